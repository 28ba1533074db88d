/*
 * Each SEGroup is labelled with its engine's name. Each SEngineNode's label is the engine's
 * country id, or its name when it has no country id, so under a named group only the countries are
 * repeated.
 */
package com.calnobex.commons.application.modules.io.searchengine.views;

import com.calnobex.commons.application.gui.treetable.SelectableTreeTableModel;
import com.calnobex.commons.searchengine.api.SearchEngineType;

/** Engines in a tree: the root holds a group per engine, each group the engine's countries. */
public class SelectSearchEnginesTreeTableModel extends SelectableTreeTableModel {

    public SelectSearchEnginesTreeTableModel(SEGroups groups, boolean checkable) {
        super(groups);
    }

    public static class SEGroups extends CheckNode<String> {
        public SEGroups() {
            // The root's label is an empty string; SEarchEnginesRendererComponent hides the root,
            // so the label does not show.
            super("");
        }

        public SEGroup get(int index) {
            // Casts the child, so the root must hold only SEGroup children, as initSeGroups builds
            // it.
            return (SEGroup) getChildAt(index);
        }
    }

    public static class SEGroup extends CheckNode<String> {
        public SEGroup(String name) {
            super(name);
        }
    }

    public static class SEngineNode extends CheckNode<SearchEngineType> {
        public SEngineNode(SearchEngineType type) {
            super(type);
        }

        @Override
        public String toString() {
            // An engine with country id "de" shows "de"; one without a country id shows its name.
            return getUserObject().getCountryId() == null ? getUserObject().getName() : getUserObject().getCountryId();
        }
    }
}
