/*
 * Base of project root records, adding to RecordBean a project id that is made on first request.
 */
package com.calnobex.commons.application.data;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.RecordBean;

/** The root record of a project file. */
public abstract class Project extends RecordBean {
    private transient ProjectId projectId;

    protected Project() {
    }

    protected Project(Database database, Identifier identifier) {
        super(database, identifier);
    }

    public ProjectId getProjectId() {
        // The field is transient, so it is null after construction and after Java deserialization;
        // a new id is made here on first request.
        if (projectId == null) {
            projectId = new ProjectId();
        }
        return projectId;
    }
}
