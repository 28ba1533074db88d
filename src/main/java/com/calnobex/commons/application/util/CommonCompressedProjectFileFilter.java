package com.calnobex.commons.application.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** The project files in a file chooser: files with the program's extension (any file when it has none or it is hidden). */
public class CommonCompressedProjectFileFilter extends FileFilter {
    private final String extension;

    public CommonCompressedProjectFileFilter(String extension) {
        this.extension = extension != null ? extension : "";
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || extension.isEmpty() || f.getName().endsWith("." + extension);
    }

    @Override
    public String getDescription() {
        return "*." + extension;
    }
}
