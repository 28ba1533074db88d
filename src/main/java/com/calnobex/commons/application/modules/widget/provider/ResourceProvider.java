package com.calnobex.commons.application.modules.widget.provider;

import java.io.File;

/** Where a report's widgets put their images, and how the report refers to them. */
public class ResourceProvider {
    private final File rootResourceFolder;

    public ResourceProvider(File rootResourceFolder) {
        this.rootResourceFolder = rootResourceFolder;
    }

    public File getRootResourceFolder() {
        return rootResourceFolder;
    }

    /** The report's reference to a file of the resource folder (the report lies in that folder). */
    public String getPath(String path) {
        File file = new File(path);
        return file.isAbsolute() ? rootResourceFolder.toPath().relativize(file.toPath()).toString().replace('\\', '/') : path;
    }
}
