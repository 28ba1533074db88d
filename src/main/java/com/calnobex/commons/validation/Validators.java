/*
 * Collects one Validation per component and runs them in registration order. validate reads each
 * enabled component's current value through valueOf and passes it with the component, so the first
 * ValidationException stops the run and reaches the caller. valueOf is also used by
 * ComboBoxValidator.
 */
package com.calnobex.commons.validation;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.text.JTextComponent;

/** The validations a panel controller runs on its components before its own validate(). */
public class Validators {

    /**
     * A LinkedHashMap keeps registration order. Adding a component again replaces its validation
     * but keeps its original place.
     */
    private final Map<JComponent, Validation> validations = new LinkedHashMap<>();

    public void addValidator(JComponent component, Validation validation) {
        validations.put(component, validation);
    }

    public void validate() throws ValidationException {
        for (Map.Entry<JComponent, Validation> entry : validations.entrySet()) {
            // Disabled components are skipped, so their values are never checked.
            if (entry.getKey().isEnabled()) {
                entry.getValue().validate(entry.getKey(), valueOf(entry.getKey()));
            }
        }
    }

    /**
     * Text components give their text. An editable combo box gives its editor's item, so typed
     * text counts before it is committed. Spinners give their value, and buttons give their
     * selected state as a Boolean. Any other component gives null.
     */
    static Object valueOf(JComponent component) {
        if (component instanceof JTextComponent) {
            return ((JTextComponent) component).getText();
        }
        if (component instanceof JComboBox) {
            JComboBox comboBox = (JComboBox) component;
            return comboBox.isEditable() ? comboBox.getEditor().getItem() : comboBox.getSelectedItem();
        }
        if (component instanceof JSpinner) {
            return ((JSpinner) component).getValue();
        }
        if (component instanceof AbstractButton) {
            return ((AbstractButton) component).isSelected();
        }
        return null;
    }
}
