/*
 * Records the file a project is kept in, fixed once built, and shows that file's path as its text.
 */
package com.calnobex.commons.model.projectlocation;

import java.io.File;

/** Where a project is kept: its file. */
public class ProjectLocation implements ProjectLocationInfo {
    private final File file;

    public ProjectLocation(File file) {
        this.file = file;
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public String toString() {
        return file.getPath();
    }
}
