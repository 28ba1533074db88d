package com.calnobex.commons.gui.ctable.viewsets.data.fields;

import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.gui.ctable.viewsets.data.WorkspacesList;

/** The workspaces list as older project files kept it, before the workspaces set. */
public class WorkspacesListField<R> extends ModifiableField<R, WorkspacesList> {

    public WorkspacesListField(Class<R> ownerClass) {
        super(ownerClass, WorkspacesList.class);
    }
}
