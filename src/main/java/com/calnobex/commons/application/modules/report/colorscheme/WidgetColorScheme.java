package com.calnobex.commons.application.modules.report.colorscheme;

import java.awt.Color;

/** The colours of a report's charts. */
public class WidgetColorScheme {
    private static final Color[] SECTORS = {new Color(0x4CAF50), new Color(0xF44336), new Color(0x9E9E9E),
            new Color(0x2196F3), new Color(0xFF9800), new Color(0x9C27B0), new Color(0x00BCD4), new Color(0x795548)};

    public static final WidgetColorScheme DEFAULT = new WidgetColorScheme();

    /** The colour of the pie sector of the index. */
    public Color getWidgetPieChartSector(int index) {
        return SECTORS[index % SECTORS.length];
    }

    public Color getWidgetChartLine() {
        return SECTORS[3];
    }
}
