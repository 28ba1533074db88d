package com.calnobex.commons.mvc.util;

import java.io.File;

public final class ApplicationIOUtils {

    private ApplicationIOUtils() {
    }

    /** The user's temporary folder. */
    public static File getUserTMPDir() {
        return new File(System.getProperty("java.io.tmpdir"));
    }
}
