/*
 * A modifiable field holding Workspaces; WebProject.setWorkspaces finds fields of this class to
 * store the project's workspaces.
 */
package com.calnobex.commons.application.data.fields;

import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.gui.ctable.viewsets.data.Workspaces;

public class WorkspacesField<R> extends ModifiableField<R, Workspaces> {
    public WorkspacesField(String name, Class<R> ownerClass) {
        super(name, ownerClass, Workspaces.class);
    }
}
