package com.calnobex.commons.mvc.util;

import java.io.File;

public final class ApplicationIOUtils {

    private ApplicationIOUtils() {
    }

    /** The program's temporary folder of this user (in the system's one, which holds others' files too). */
    public static File getUserTMPDir() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "app-tmp-" + System.getProperty("user.name"));
        dir.mkdirs();
        return dir;
    }
}
