package com.calnobex.commons.application.data;

/** A project file the user had open. */
public class ProjectHistory implements IProjectHistory {
    private final String path;

    public ProjectHistory(String path) {
        this.path = path;
    }

    @Override
    public String getPath() {
        return path;
    }
}
