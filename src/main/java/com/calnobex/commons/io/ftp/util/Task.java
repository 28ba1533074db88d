package com.calnobex.commons.io.ftp.util;

import com.calnobex.commons.io.ftp.FTPClientPlugin;

import java.io.IOException;

/** One step of an upload: a file to put or remove. */
public abstract class Task {
    private final String name;

    protected Task(String name) {
        this.name = name;
    }

    /** The file's name in the destination folder. */
    public String getName() {
        return name;
    }

    /** Whether the step puts a file (and so counts as an uploaded file). */
    public boolean isUpload() {
        return true;
    }

    /** Does the step; the client is connected in the destination folder (null for local destinations). */
    public abstract void execute(FTPClientPlugin client) throws IOException;
}
