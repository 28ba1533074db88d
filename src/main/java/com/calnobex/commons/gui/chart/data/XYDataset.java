package com.calnobex.commons.gui.chart.data;

import java.awt.Color;
import java.util.Date;
import java.util.TreeMap;

/** One line of a chart over time: a value per date, and its colour. */
public class XYDataset<V extends Number> extends TreeMap<Date, V> {
    private final Color color;

    public XYDataset(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
