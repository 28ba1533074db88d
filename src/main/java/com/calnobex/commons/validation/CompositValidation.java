/*
 * Chains validations: validate passes the same component and value to each one in array order, and
 * the first that throws stops the rest, with its ValidationException going to the caller.
 */
package com.calnobex.commons.validation;

import javax.swing.JComponent;

/** Runs its validations in order; the first refusal wins. */
public class CompositValidation implements Validation {

    private final Validation[] validations;

    public CompositValidation(Validation... validations) {
        this.validations = validations;
    }

    public void validate(JComponent component, Object value) throws ValidationException {
        for (Validation validation : validations) {
            validation.validate(component, value);
        }
    }
}
