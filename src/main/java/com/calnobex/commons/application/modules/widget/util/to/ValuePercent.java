package com.calnobex.commons.application.modules.widget.util.to;

/** A count and its share of the whole, in percent. */
public class ValuePercent {
    private final int value;
    private final double percent;

    public ValuePercent(int value, double percent) {
        this.value = value;
        this.percent = percent;
    }

    public ValuePercent(long value, double percent) {
        this((int) value, percent);
    }

    public int getValue() {
        return value;
    }

    public double getPercent() {
        return percent;
    }
}
