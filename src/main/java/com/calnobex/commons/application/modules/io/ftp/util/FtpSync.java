/*
 * Runs a list of FTP tasks as one Operation: it connects, changes to the remote folder, runs each
 * task in turn and disconnects even when a task fails. The static builders make those tasks from a
 * FileRecords and a map of remote names to local files. syncMaps compares each file's checksum
 * with the recorded one, while createUpdateTasks re-uploads every file. Each task updates the
 * shared FileRecords right after its own transfer, so a run that stops midway keeps records of
 * what was done.
 */
package com.calnobex.commons.application.modules.io.ftp.util;

import com.calnobex.commons.application.modules.io.ftp.data.FileRecords;
import com.calnobex.commons.io.ftp.FTPClientPlugin;
import com.calnobex.commons.io.ftp.util.Task;
import com.calnobex.commons.io.utils.SumChecker;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Brings a remote folder in line with local files: the upload tasks put new and changed files, the delete tasks
 * remove files uploaded before that are no longer there; the file records keep the check sums of what was put.
 */
public class FtpSync extends Operation {
    private final List<? extends Task> tasks;
    private final String remoteDir;
    private final FTPClientPlugin client;
    /**
     * The counters are volatile so readers on other threads see current values; execute is their
     * only writer.
     */
    private volatile int uploadedFiles;
    private volatile int finished;
    private long operationTime;

    public FtpSync(List<? extends Task> tasks, String remoteDir, FTPClientPlugin client) {
        super(new FtpStringKey(""));
        this.tasks = tasks;
        this.remoteDir = remoteDir;
        this.client = client;
        // The client's log lines go into this operation's log from construction on, before execute
        // connects.
        client.setLog(this::log);
    }

    @Override
    protected void execute() throws Exception {
        long start = System.currentTimeMillis();
        try {
            client.connect();
            client.changeDir(remoteDir);
            for (Task task : tasks) {
                // A stop is checked between tasks; whatever ends the loop, the finally block still
                // disconnects.
                checkStopped();
                task.execute(client);
                if (task.isUpload()) {
                    uploadedFiles++;
                }
                finished++;
            }
        } finally {
            client.disconnect();
            // Timed in finally, so the time is set whether the run ends normally or by an
            // exception.
            operationTime = System.currentTimeMillis() - start;
        }
    }

    @Override
    public int getTotalCount() {
        // At least 1, so an empty task list still has a nonzero total.
        return Math.max(1, tasks.size());
    }

    @Override
    public int getFinishedCount() {
        // Once the state reports finished, the full total is returned; with no tasks, 0 of 1
        // becomes 1 of 1.
        return getOperationState().isFinished() ? getTotalCount() : finished;
    }

    public int getUploadedFiles() {
        return uploadedFiles;
    }

    /** How long the run took, in milliseconds. */
    public long getOperationTime() {
        return operationTime;
    }

    /** The tasks that make the remote folder hold the local files: puts of new or changed ones, removals of gone ones. */
    public static List<Task> syncMaps(FileRecords records, Map<String, File> files, SumChecker sumChecker) throws IOException {
        List<Task> tasks = new ArrayList<>();
        for (Map.Entry<String, File> file : files.entrySet()) {
            String sum = sumChecker.getSum(file.getValue());
            // A name with no record (null) or a different sum gets an UploadTask carrying the new
            // sum, and an equal sum is skipped. Example: records {a=1} and files a (sum 2) and b
            // (sum 3) give uploads of a and b.
            if (!sum.equals(records.getSum(file.getKey()))) {
                tasks.add(new UploadTask(file.getKey(), file.getValue(), sum, records));
            }
        }
        // Every recorded name missing from files gets a DeleteTask, after all uploads in the list.
        // Continuing the example, records {a=1, c=4} also give a delete of c.
        for (String name : records.getSums().keySet()) {
            if (!files.containsKey(name)) {
                tasks.add(new DeleteTask(name, records));
            }
        }
        return tasks;
    }

    /** Puts of all the files again (their recorded sums stay). */
    public static List<Task> createUpdateTasks(FileRecords records, Map<String, File> files) {
        List<Task> tasks = new ArrayList<>();
        for (Map.Entry<String, File> file : files.entrySet()) {
            // Each task carries the sum already recorded, so the put after upload rewrites the
            // same sum, or removes the entry when the name had none, since put treats null as
            // removal.
            tasks.add(new UploadTask(file.getKey(), file.getValue(), records.getSum(file.getKey()), records));
        }
        return tasks;
    }

    static class UploadTask extends Task {
        private final File file;
        private final String sum;
        private final FileRecords records;

        UploadTask(String name, File file, String sum, FileRecords records) {
            super(name);
            this.file = file;
            this.sum = sum;
            this.records = records;
        }

        @Override
        public void execute(FTPClientPlugin client) throws IOException {
            // The record is written only after upload returns; if upload throws, the old sum stays
            // and the next syncMaps picks the file again.
            client.upload(getName(), file);
            records.put(getName(), sum);
        }
    }

    static class DeleteTask extends Task {
        private final FileRecords records;

        DeleteTask(String name, FileRecords records) {
            super(name);
            this.records = records;
        }

        @Override
        public boolean isUpload() {
            return false;
        }

        @Override
        public void execute(FTPClientPlugin client) throws IOException {
            // The record is dropped only after the delete returns, by putting null.
            client.delete(getName());
            records.put(getName(), null);
        }
    }
}
