package com.calnobex.commons.model.scheduler.alerts.conditions;

/** An alert condition: whether it is on, and the count from which it fires. */
public class Condition implements java.io.Serializable {
    private final boolean selected;
    private final int value;

    public Condition(boolean selected, int value) {
        this.selected = selected;
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getValue() {
        return value;
    }
}
