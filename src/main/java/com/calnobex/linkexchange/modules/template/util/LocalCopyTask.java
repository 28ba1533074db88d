/*
 * A Task that ignores the FTP client it is given. It copies the file named by the task's name from
 * one folder to the same name in another.
 */
package com.calnobex.linkexchange.modules.template.util;

import com.calnobex.commons.io.ftp.FTPClientPlugin;
import com.calnobex.commons.io.ftp.util.Task;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Copies one generated page from the temporary folder to the local web root. */
public class LocalCopyTask extends Task {
    private final File from;
    private final File to;

    public LocalCopyTask(String name, File from, File to) {
        super(name);
        this.from = from;
        this.to = to;
    }

    @Override
    public void execute(FTPClientPlugin client) throws IOException {
        // Creates the target folder and any parents first, because Files.copy fails when the
        // destination's parent does not exist.
        to.mkdirs();
        // REPLACE_EXISTING overwrites a copy left by an earlier run instead of throwing
        // FileAlreadyExistsException.
        Files.copy(new File(from, getName()).toPath(), new File(to, getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
