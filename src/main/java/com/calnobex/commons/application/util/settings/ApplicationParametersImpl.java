package com.calnobex.commons.application.util.settings;

import com.calnobex.commons.application.data.LastEditProjects;
import com.calnobex.commons.application.data.ProjectHistory;
import com.calnobex.commons.io.searchengine.searchengines.data.mozapi.IMozApiKeysSettings;
import com.calnobex.commons.io.searchengine.searchengines.data.mozapi.MozApiKeys;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Properties;

/**
 * The application's settings, kept in a properties file (in the user's home, by the program's choice). The
 * recent projects are kept as {@code opened.N} and {@code closed.N} paths, the proxy as {@code proxy.host} and
 * {@code proxy.port}, the Moz API keys as {@code mozApiKey.N}; subclasses keep their own values.
 */
public class ApplicationParametersImpl {
    private final File file;
    private final Properties properties = new Properties();
    private final LastEditProjects lastEditProjects = new LastEditProjects();
    private final MozApiKeys mozApiKeys = new MozApiKeys();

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
        mozApiKeys.getKeys().clear();
        for (int i = 0; properties.containsKey("mozApiKey." + i); i++) {
            mozApiKeys.getKeys().add(properties.getProperty("mozApiKey." + i));
        }
    }

    public void save() throws IOException {
        removeKeys("opened.");
        removeKeys("closed.");
        writePaths("opened.", lastEditProjects.getOpenedProjects());
        writePaths("closed.", lastEditProjects.getClosedProjects());
        removeKeys("mozApiKey.");
        for (int i = 0; i < mozApiKeys.getKeys().size(); i++) {
            properties.setProperty("mozApiKey." + i, mozApiKeys.getKeys().get(i));
        }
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

    /** The user's Moz API keys. */
    public IMozApiKeysSettings getMozApiSettings() {
        return () -> mozApiKeys;
    }

    /** The proxy every page is read through: an HTTP proxy at the host and port set, or none while no host is set. */
    public Proxy getProxy() {
        String host = getProxyHost();
        return host.isEmpty() ? Proxy.NO_PROXY : new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, getProxyPort()));
    }

    public String getProxyHost() {
        return getProperty("proxy.host", "");
    }

    public int getProxyPort() {
        return Integer.parseInt(getProperty("proxy.port", "8080"));
    }

    public void setProxy(String host, int port) {
        setProperty("proxy.host", host);
        setProperty("proxy.port", String.valueOf(port));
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
