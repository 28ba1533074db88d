package com.calnobex.commons.util.os;

import com.calnobex.commons.util.UnicodeURL;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;

/** The operating system: its kind, its environment, and opening files and addresses with the programs it names. */
public class Platform {

    private static final String OS = System.getProperty("os.name", "").toLowerCase();

    public static boolean isWindows() {
        return OS.startsWith("windows");
    }

    public static boolean isOSX() {
        return OS.startsWith("mac");
    }

    public static String getEnviromentVariable(String name, String defaultValue) {
        String value = System.getenv(name);
        return value == null ? defaultValue : value;
    }

    public static void openURL(UnicodeURL url) {
        openURL(url.toAsciiString());
    }

    /** Opens the address in the system browser; does nothing where there is none. */
    public static void openURL(String url) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(URI.create(url));
            }
        } catch (IOException | IllegalArgumentException e) {
            org.slf4j.LoggerFactory.getLogger(Platform.class).warn("cannot open " + url, e);
        }
    }

    public static void open(File file) throws IOException {
        Desktop.getDesktop().open(file);
    }
}
