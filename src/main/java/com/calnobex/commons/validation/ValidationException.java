package com.calnobex.commons.validation;

import java.awt.Component;

/** Thrown when a value the user entered is refused; names the component to focus. */
public class ValidationException extends Exception {

    private final transient Component component;

    public ValidationException() {
        this(null, null);
    }

    public ValidationException(String message) {
        this(message, null);
    }

    public ValidationException(String message, Component component) {
        super(message);
        this.component = component;
    }

    public Component getComponent() {
        return component;
    }
}
