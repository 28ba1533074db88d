package com.calnobex.commons.gui;

import javax.swing.JFileChooser;

public final class FileChooserFactory {

    private FileChooserFactory() {
    }

    /** A file chooser opened in the given folder, or in the user's home folder for none. */
    public static JFileChooser createFileChooser(String directory) {
        return new JFileChooser(directory);
    }
}
