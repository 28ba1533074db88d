/*
 * Wraps a plain text field as a filter value editor, where the value is exactly the field's text.
 */
package com.calnobex.commons.application.data.operations.operation.gui;

import javax.swing.JComponent;
import javax.swing.JTextField;

/** A filter value typed as text. */
public class TextFieldValueFieldEditComponent extends JTextField implements ValueFieldEditComponent {
    @Override
    public JComponent getComponent() {
        return this;
    }

    @Override
    public String getData() {
        // Returns the text as typed, with no trimming or conversion.
        return getText();
    }

    @Override
    public void setData(String data) {
        // A null argument empties the field.
        setText(data);
    }
}
