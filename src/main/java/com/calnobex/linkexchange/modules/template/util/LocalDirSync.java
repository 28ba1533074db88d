package com.calnobex.linkexchange.modules.template.util;

import com.calnobex.commons.io.ftp.util.Task;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;

import java.io.IOException;
import java.util.List;

/** Saves the generated link pages to the local folder, one task a page. */
public class LocalDirSync extends Operation {
    private final List<? extends Task> tasks;
    private volatile int uploadedFiles;
    private long operationTime;
    private String dirName;

    public LocalDirSync(List<? extends Task> tasks) {
        super(new LinkAssistantTemplateStringKey(""));
        this.tasks = tasks;
    }

    @Override
    protected void execute() throws Exception {
        long start = System.currentTimeMillis();
        try {
            for (Task task : tasks) {
                checkStopped();
                try {
                    task.execute(null);
                    uploadedFiles++;
                } catch (IOException e) {
                    dirName = e.getMessage();
                    log(e.toString());
                }
            }
        } finally {
            operationTime = System.currentTimeMillis() - start;
        }
    }

    @Override
    public int getTotalCount() {
        return Math.max(1, tasks.size());
    }

    @Override
    public int getFinishedCount() {
        return uploadedFiles;
    }

    public int getUploadedFiles() {
        return uploadedFiles;
    }

    /** How long the run took, in milliseconds. */
    public long getOperationTime() {
        return operationTime;
    }

    /** Whether a page could not be saved. */
    public boolean isUnsuccessful() {
        return uploadedFiles < tasks.size();
    }

    /** The file or folder a failed save named. */
    public String getDirName() {
        return dirName;
    }
}
