/*
 * Holds a project's root record, its file, two version numbers and the counter from which record
 * ids are handed out.
 */
package com.calnobex.commons.data;

import java.io.File;

/** The record store of one project: hands out record ids and knows its root record and file. */
public class Database {
    private long nextId = 1;
    private Record rootRecord;
    private File file;
    private int commonVersion;
    private int appVersion;

    /**
     * Synchronized so that concurrent callers never get the same id; ids start at 1 and increase.
     */
    public synchronized Identifier createIdentifier() {
        return new Identifier(nextId++);
    }

    /**
     * Moves the counter past an id read from a file, so new ids never repeat one: reading id 7
     * while the counter is 3 makes it 8, while reading 2 leaves it at 3.
     */
    synchronized void used(Identifier id) {
        if (id.getId() >= nextId) {
            nextId = id.getId() + 1;
        }
    }

    public Record getRootRecord() {
        return rootRecord;
    }

    /**
     * Returns the root only when it is an instance of the given type, otherwise null.
     */
    public Record getRootRecord(Class<? extends Record> type) {
        return type.isInstance(rootRecord) ? rootRecord : null;
    }

    public void setRootRecord(Record rootRecord) {
        this.rootRecord = rootRecord;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getCommonVersion() {
        return commonVersion;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setVersions(int commonVersion, int appVersion) {
        this.commonVersion = commonVersion;
        this.appVersion = appVersion;
    }
}
