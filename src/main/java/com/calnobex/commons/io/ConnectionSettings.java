package com.calnobex.commons.io;

/** Connection settings of the older page reader; the stub holds the defaults (no proxy). */
public class ConnectionSettings {

    public static ConnectionSettings createConnectionSettingsStub() {
        return new ConnectionSettings();
    }
}
