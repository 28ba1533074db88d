package com.calnobex.commons.validation;

import javax.swing.JComponent;

/** Checks one value taken from a component. */
public interface Validation {

    void validate(JComponent component, Object value) throws ValidationException;
}
