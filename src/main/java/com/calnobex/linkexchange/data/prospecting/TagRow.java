package com.calnobex.linkexchange.data.prospecting;

/** A tag of the feed's tag filter and whether it is ticked. */
public class TagRow {
    private final String tag;
    private boolean selected;

    public TagRow(String tag, boolean selected) {
        this.tag = tag;
        this.selected = selected;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
