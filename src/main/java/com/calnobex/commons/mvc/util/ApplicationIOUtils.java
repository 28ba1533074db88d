package com.calnobex.commons.mvc.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public final class ApplicationIOUtils {

    private static File userTMPDir;

    private ApplicationIOUtils() {
    }

    /**
     * The program's temporary folder of this user, made anew for the run in the system's one (which holds others'
     * files too) under a name no one can foresee, open to this user alone.
     */
    public static synchronized File getUserTMPDir() {
        if (userTMPDir == null) {
            try {
                userTMPDir = Files.createTempDirectory("app-tmp-" + System.getProperty("user.name")).toFile();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return userTMPDir;
    }
}
