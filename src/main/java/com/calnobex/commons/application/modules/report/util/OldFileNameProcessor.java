package com.calnobex.commons.application.modules.report.util;

/** Makes a text usable as a file name of a report's folder. */
public final class OldFileNameProcessor {

    private OldFileNameProcessor() {
    }

    public static String removeWrongFileNameCharacters(String name) {
        return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }
}
