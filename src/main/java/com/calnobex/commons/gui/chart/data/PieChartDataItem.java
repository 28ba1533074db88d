package com.calnobex.commons.gui.chart.data;

import java.awt.Color;

/** One sector of a pie chart: its colour and its share in percent. */
public class PieChartDataItem {
    private final Color color;
    private final double percent;

    public PieChartDataItem(Color color, double percent) {
        this.color = color;
        this.percent = percent;
    }

    public Color getColor() {
        return color;
    }

    public double getPercent() {
        return percent;
    }
}
