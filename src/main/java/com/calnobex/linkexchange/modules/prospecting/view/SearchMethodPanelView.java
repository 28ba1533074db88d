package com.calnobex.linkexchange.modules.prospecting.view;

import java.awt.Color;

/** Shared looks and flags of the prospecting search panels. */
public final class SearchMethodPanelView {
    public static final Color BACKGROUND = Color.WHITE;

    // flags read by the prospecting views; these values give the views their normal path
    private static int flowFlag = 1;
    private static int setterFlag;
    private static int constructionFlag = 1;

    private SearchMethodPanelView() {
    }

    public static int getFlowFlag() {
        return flowFlag;
    }

    public static int setterFlag() {
        return setterFlag;
    }

    public static int constructionFlag() {
        return constructionFlag;
    }
}
