package com.calnobex.commons.application.modules.datagroup.data.settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Settings that are a choice among the group's options. */
public class SelectableDataGroupSettings<S extends DataGroupSetting> implements DataGroupSettings {
    private List<S> selected = new ArrayList<>();

    public SelectableDataGroupSettings() {
    }

    public SelectableDataGroupSettings(Collection<S> selected) {
        this.selected = new ArrayList<>(selected);
    }

    public List<S> getSelectedDataGroupSettings() {
        return selected;
    }

    /** The options to choose from (by default the chosen ones). */
    public List<S> getAvailableDataGroupSettings() {
        return selected;
    }

    public void setSelectedDataGroupSettings(Collection<S> selected) {
        this.selected = new ArrayList<>(selected);
    }
}
