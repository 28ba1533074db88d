/*
 * Keeps the status of an error answer so that callers can choose by it; the robots reader, for
 * example, treats 5xx differently from 4xx. The message reads like "HTTP 404 " followed by the
 * address.
 */
package com.calnobex.commons.io.pagereader.api.exception;

import java.io.IOException;

/** The server answered with an error status. */
public class HttpResponseIOExeption extends IOException {

    private final int responseCode;

    public HttpResponseIOExeption(int responseCode, String url) {
        super("HTTP " + responseCode + " " + url);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
