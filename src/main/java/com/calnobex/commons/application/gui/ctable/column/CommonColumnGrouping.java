package com.calnobex.commons.application.gui.ctable.column;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Puts the columns of a table into categories by column key; a column no category names goes to the default one. */
public abstract class CommonColumnGrouping {

    private final IColumnCategory defaultCategory;
    private Map<IColumnCategory, List<String>> groups;

    protected CommonColumnGrouping(IColumnCategory defaultCategory) {
        this.defaultCategory = defaultCategory;
    }

    protected abstract void buildGroups(Map<IColumnCategory, List<String>> preMap);

    public Map<IColumnCategory, List<String>> getGroups() {
        if (groups == null) {
            groups = new LinkedHashMap<>();
            buildGroups(groups);
        }
        return groups;
    }

    public IColumnCategory getCategory(String columnKey) {
        for (Map.Entry<IColumnCategory, List<String>> group : getGroups().entrySet()) {
            if (group.getValue().contains(columnKey)) {
                return group.getKey();
            }
        }
        return defaultCategory;
    }
}
