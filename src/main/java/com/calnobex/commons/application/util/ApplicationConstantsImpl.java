package com.calnobex.commons.application.util;

import java.io.IOException;

/** An application's constants: which application it is; each application makes its own instance once. */
public class ApplicationConstantsImpl {

    private final ApplicationInfo applicationInfo;

    public ApplicationConstantsImpl(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    /** A new instance of the application's constants class. */
    protected static <T extends ApplicationConstantsImpl> T getInstance(Class<T> constantsClass) throws IOException {
        try {
            return constantsClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }
}
