package com.calnobex.linkexchange.modules.mail.util;

/** Opens a URL clicked in a message, in the program's browser or the system's. */
public interface URLClickHandler {
    void handleURL(boolean systemBrowser, String url);
}
