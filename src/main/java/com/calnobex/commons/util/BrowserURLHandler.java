package com.calnobex.commons.util;

/** Opens a URL in the built-in browser or, when {@code systemBrowser}, in the system one. */
public interface BrowserURLHandler {

    void showURL(boolean systemBrowser, UnicodeURL url);
}
