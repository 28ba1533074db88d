/*
 * A data-model workspace that also carries a description.
 */
package com.calnobex.commons.gui.ctable.viewsets.data;

import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.gui.ctable.filter.CompositeTableRowFilter;

import java.util.List;

public class Workspace extends com.calnobex.commons.data.table.model.Workspace {

    public Workspace(String description, List<IColumnsProperty> columnsProperties, boolean predefined,
                     String sortColumnIdentifier, boolean ascending, CompositeTableRowFilter filter) {
        super(columnsProperties, predefined, sortColumnIdentifier, ascending, filter);
        // The base constructor takes no description, so the setter gives it one once the columns,
        // sort state and filter are in place.
        setDescription(description);
    }
}
