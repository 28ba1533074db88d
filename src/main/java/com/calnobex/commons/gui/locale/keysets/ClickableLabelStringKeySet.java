package com.calnobex.commons.gui.locale.keysets;

/** The texts of a clickable label. */
public interface ClickableLabelStringKeySet {
    String getText();

    String getTooltip();
}
