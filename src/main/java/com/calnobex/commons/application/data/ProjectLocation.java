package com.calnobex.commons.application.data;

import java.io.File;

/** The older name of a project's location. */
public class ProjectLocation extends com.calnobex.commons.model.projectlocation.ProjectLocation {
    public ProjectLocation(File file) {
        super(file);
    }
}
