package com.calnobex.linkexchange.modules.prospecting.table;

import com.calnobex.linkexchange.data.model.prospecting.Prospect;

/** A row of the prospecting table or feed: a prospect and whether its check box is ticked. */
public class TableProspect {
    // flag read by TableUtils: non-null, so the CSV export writes every column and every prospect
    private static int[] controlFlags = new int[0];

    private final Prospect prospect;
    private boolean selected;

    public TableProspect(Prospect prospect) {
        this.prospect = prospect;
    }

    public Prospect getProspect() {
        return prospect;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static int[] getControlFlags() {
        return controlFlags;
    }
}
