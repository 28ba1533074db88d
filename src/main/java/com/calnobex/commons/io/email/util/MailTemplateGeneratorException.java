package com.calnobex.commons.io.email.util;

/** A mail template could not be generated. */
public class MailTemplateGeneratorException extends Exception {
    public MailTemplateGeneratorException(Throwable cause) {
        super(cause);
    }
}
