package com.calnobex.commons.application.util.settings;

import com.calnobex.commons.application.data.LastEditProjects;
import com.calnobex.commons.application.data.ProjectHistory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Properties;

/**
 * The application's settings, kept in a properties file (in the user's home, by the program's choice). The
 * recent projects are kept as {@code opened.N} and {@code closed.N} paths; subclasses keep their own values.
 */
public class ApplicationParametersImpl {
    private final File file;
    private final Properties properties = new Properties();
    private final LastEditProjects lastEditProjects = new LastEditProjects();

    public ApplicationParametersImpl(File file) {
        this.file = file;
    }

    public void load() throws IOException {
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            }
        }
        readPaths("opened.", lastEditProjects.getOpenedProjects());
        readPaths("closed.", lastEditProjects.getClosedProjects());
    }

    public void save() throws IOException {
        removeKeys("opened.");
        removeKeys("closed.");
        writePaths("opened.", lastEditProjects.getOpenedProjects());
        writePaths("closed.", lastEditProjects.getClosedProjects());
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        }
    }

    private void readPaths(String prefix, List<ProjectHistory> list) {
        list.clear();
        for (int i = 0; properties.containsKey(prefix + i); i++) {
            list.add(new ProjectHistory(properties.getProperty(prefix + i)));
        }
    }

    private void writePaths(String prefix, List<ProjectHistory> list) {
        for (int i = 0; i < list.size(); i++) {
            properties.setProperty(prefix + i, list.get(i).getPath());
        }
    }

    public LastEditProjects getLastEditProjects() {
        return lastEditProjects;
    }

    public File getFile() {
        return file;
    }

    protected String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    protected void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    protected void removeKeys(String prefix) {
        properties.keySet().removeIf(key -> ((String) key).startsWith(prefix));
    }

    /** Keys of the values whose key starts with the prefix, the prefix taken away. */
    protected List<String> getKeys(String prefix) {
        List<String> keys = new java.util.ArrayList<>();
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                keys.add(key.substring(prefix.length()));
            }
        }
        return keys;
    }
}
