package com.calnobex.commons.application.modules.io.searchengine.views.model;

import com.calnobex.commons.application.modules.io.searchengine.views.SelectSearchEnginesTreeTableModel;
import com.calnobex.commons.gui.StateSelectBox;
import com.calnobex.commons.searchengine.api.SearchEngineType;

/** Which engines of a tree are ticked, and whether a tick on a group is allowed. */
public abstract class SelectSearchEnginesComponentModel {
    public abstract boolean isSelected(SearchEngineType type);

    public abstract void setSelected(SearchEngineType type, boolean selected, boolean deep);

    public abstract boolean testSelection(SelectSearchEnginesTreeTableModel.SEGroup group, StateSelectBox.State state, boolean deep);

    public abstract boolean testSelection(SelectSearchEnginesTreeTableModel.SEGroups groups, StateSelectBox.State state, boolean deep);
}
