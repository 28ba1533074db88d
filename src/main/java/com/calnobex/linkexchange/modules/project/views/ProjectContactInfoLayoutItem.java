package com.calnobex.linkexchange.modules.project.views;

/** Holds the flag the menu bar's obfuscated code reads: it is set, so the menu bar takes its normal path. */
public class ProjectContactInfoLayoutItem {

    public static boolean isFlagSet() {
        return true;
    }
}
