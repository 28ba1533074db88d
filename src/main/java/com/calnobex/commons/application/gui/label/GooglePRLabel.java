package com.calnobex.commons.application.gui.label;

/** The name of the icon that shows a PageRank value. */
public final class GooglePRLabel {

    private GooglePRLabel() {
    }

    public static String getIconName(Object value) {
        int rank = value instanceof Number ? ((Number) value).intValue() : -1;
        return rank < 0 || rank > 10 ? "pr_na" : "pr_" + rank;
    }
}
