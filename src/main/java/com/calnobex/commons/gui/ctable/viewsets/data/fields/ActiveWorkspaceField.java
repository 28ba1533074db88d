package com.calnobex.commons.gui.ctable.viewsets.data.fields;

import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.gui.ctable.viewsets.data.Workspace;

/** The active workspace as older project files kept it. */
public class ActiveWorkspaceField<R> extends ModifiableField<R, Workspace> {

    public ActiveWorkspaceField(Class<R> ownerClass) {
        super(ownerClass, Workspace.class);
    }
}
