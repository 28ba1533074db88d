package com.calnobex.commons.validation;

import javax.swing.JComboBox;

/** Validates the value shown in a combo box (its editor text when editable). */
public class ComboBoxValidator {

    private final JComboBox comboBox;
    private final Validation validation;

    public ComboBoxValidator(JComboBox comboBox, Validation validation) {
        this.comboBox = comboBox;
        this.validation = validation;
    }

    public void validate() throws ValidationException {
        validation.validate(comboBox, Validators.valueOf(comboBox));
    }
}
