/*
 * Redirect limit exceeded; the message is the address originally asked for.
 */
package com.calnobex.commons.io.pagereader.api.exception;

import java.io.IOException;

public class TooManyRedirectsException extends IOException {

    public TooManyRedirectsException(String url) {
        super(url);
    }
}
