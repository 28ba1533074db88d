package com.calnobex.commons.gui.ctable.viewsets.data;

import com.calnobex.commons.data.field.Field;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The workspaces of a table, in menu order. */
public class WorkspacesList extends ArrayList<Workspace> {

    /** The workspaces whose filter has a condition on one of the fields. */
    public Collection<com.calnobex.commons.data.table.model.Workspace> getWorkspaceUseFieldsInFilters(Field<?, ?>[] fields) {
        List<com.calnobex.commons.data.table.model.Workspace> result = new ArrayList<>();
        for (Workspace workspace : this) {
            for (Field<?, ?> field : fields) {
                if (workspace.usesInFilter(field.getKey())) {
                    result.add(workspace);
                    break;
                }
            }
        }
        return result;
    }
}
