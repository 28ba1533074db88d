/*
 * Builds the root of the engine selection tree from a flat list of engine types. Engines are
 * grouped by name into one SEGroup per distinct name, and the groups appear in the order their
 * names first occur. Each type becomes an SEngineNode under its group. When a component model is
 * given, the node is ticked if the model reports the type as selected.
 */
package com.calnobex.commons.application.modules.io.searchengine.views;

import com.calnobex.commons.application.modules.io.searchengine.views.model.SelectSearchEnginesComponentModel;
import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SelectSearchEnginesTreeTable {
    private SelectSearchEnginesTreeTable() {
    }

    /** Groups the engines by name, in list order; a node is ticked when the model (if any) says so. */
    public static SelectSearchEnginesTreeTableModel.SEGroups initSeGroups(SelectSearchEnginesComponentModel model, List<SearchEngineType> types,
                                                                         boolean checkable) {
        SelectSearchEnginesTreeTableModel.SEGroups groups = new SelectSearchEnginesTreeTableModel.SEGroups();
        Map<String, SelectSearchEnginesTreeTableModel.SEGroup> byName = new LinkedHashMap<>();
        for (SearchEngineType type : types) {
            // The group is created and added to the root only the first time its name is seen.
            // Types [A/us, B, A/de] give group A holding us and de, then group B.
            SelectSearchEnginesTreeTableModel.SEGroup group = byName.computeIfAbsent(type.getName(), name -> {
                SelectSearchEnginesTreeTableModel.SEGroup g = new SelectSearchEnginesTreeTableModel.SEGroup(name);
                groups.add(g);
                return g;
            });
            // Each list entry gets its own node, so a type listed twice appears twice in its
            // group.
            SelectSearchEnginesTreeTableModel.SEngineNode node = new SelectSearchEnginesTreeTableModel.SEngineNode(type);
            group.add(node);
            // With a null model, as setData passes, every node stays unticked.
            if (model != null && model.isSelected(type)) {
                node.setSelected(true);
            }
        }
        return groups;
    }
}
