/*
 * Keeps one system icon per file name extension, built by asking the file system view about a
 * temporary file with that extension. The extension includes the dot and is lower-cased. The map
 * is a plain HashMap with no synchronization.
 */
package com.calnobex.commons.application.gui.ctable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

/** The system icon of a file type, by file name extension, made once per extension. */
public class FileIconsCache {

    private final Map<String, Icon> icons = new HashMap<>();

    public Icon createIconByFilename(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        // For example, "Report.PDF" gives ".pdf" and "a.tar.gz" gives ".gz". A null name or a name
        // without a dot shares the "" entry.
        String extension = dot < 0 ? "" : fileName.substring(dot).toLowerCase();
        return icons.computeIfAbsent(extension, this::createIcon);
    }

    private Icon createIcon(String extension) {
        try {
            // The temporary file only carries the suffix; it is deleted in the finally block once
            // the icon has been read.
            File file = File.createTempFile("icon", extension);
            try {
                return FileSystemView.getFileSystemView().getSystemIcon(file);
            } finally {
                file.delete();
            }
        } catch (IOException e) {
            // If the file cannot be created, the look and feel's generic file icon is cached
            // instead.
            return UIManager.getIcon("FileView.fileIcon");
        }
    }
}
