package com.calnobex.commons.application.gui.filechooser;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * A file chooser that opens in the user's home folder when the last folder is gone; making one never fails
 * for a folder the platform cannot read.
 */
public class SafeFileChooser extends JFileChooser {

    private SafeFileChooser(File directory) {
        super(directory);
    }

    public static SafeFileChooser create() {
        try {
            return new SafeFileChooser(null);
        } catch (RuntimeException e) {
            return new SafeFileChooser(new File(System.getProperty("user.home")));
        }
    }

    @Override
    public void setSelectedFile(File file) {
        if (file != null && file.getParentFile() != null && !file.getParentFile().isDirectory()) {
            file = new File(System.getProperty("user.home"), file.getName());
        }
        super.setSelectedFile(file);
    }
}
