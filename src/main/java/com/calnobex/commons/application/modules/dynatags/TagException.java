package com.calnobex.commons.application.modules.dynatags;

/** A template that cannot be parsed or transformed. */
public class TagException extends Exception {
    public TagException(String message) {
        super(message);
    }

    public TagException(String message, Throwable cause) {
        super(message, cause);
    }
}
