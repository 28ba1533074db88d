package com.calnobex.commons.application.gui.ctable.renderer;

import java.awt.Color;

/** A 0-100 rank cell; its colour goes from red (low) through orange to green (high). */
public class BlexPageRankTableCellRenderer extends ValueTableCellRenderer {

    static final Color BAD_COLOR = new Color(0xE5, 0x39, 0x35);
    static final Color NORMAL_COLOR = new Color(0xFB, 0x8C, 0x00);
    static final Color GOOD_COLOR = new Color(0x43, 0xA0, 0x47);

    public static Color getColorByValue(int value) {
        return value < 30 ? BAD_COLOR : value < 60 ? NORMAL_COLOR : GOOD_COLOR;
    }
}
