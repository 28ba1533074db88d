package com.calnobex.commons.util;

import java.io.File;

public class ApplicationUtil {

    /** A file under the program's resource folder (the "resources" folder of the working directory). */
    public static File getResourceFile(String... path) {
        File f = new File(System.getProperty("user.dir"), "resources");
        for (String p : path) {
            f = new File(f, p);
        }
        return f;
    }
}
