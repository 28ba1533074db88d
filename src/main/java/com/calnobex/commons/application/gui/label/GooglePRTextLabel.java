package com.calnobex.commons.application.gui.label;

/** The text of a PageRank value (0 to 10); an unknown value gives an empty text. */
public final class GooglePRTextLabel {

    private GooglePRTextLabel() {
    }

    public static String getText(int value) {
        return value < 0 || value > 10 ? "" : String.valueOf(value);
    }
}
