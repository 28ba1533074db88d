/*
 * A workspace built from a column layout, a predefined flag, a sort column and direction, and a
 * row filter.
 */
package com.calnobex.commons.application.data.ctable;

import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.gui.ctable.filter.CompositeTableRowFilter;
import com.calnobex.commons.gui.ctable.viewsets.data.Workspace;

import java.util.List;

public class WorkspaceImpl extends Workspace {

    public WorkspaceImpl(List<IColumnsProperty> columnsProperties, boolean predefined, String sortColumnIdentifier,
                         boolean ascending, CompositeTableRowFilter filter) {
        // Passes null as the first argument to Workspace, which this class offers no way to set.
        super(null, columnsProperties, predefined, sortColumnIdentifier, ascending, filter);
    }
}
