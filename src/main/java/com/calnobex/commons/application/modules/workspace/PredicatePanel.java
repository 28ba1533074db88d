/*
 * A filter row with at most one text field, in cell (5,1), created only when the builder got a
 * value name. The field is enabled only while the check box is selected, a state that changeState
 * and setValue reapply. Values are written in the US big-integer format and read back as trimmed
 * text.
 */
package com.calnobex.commons.application.modules.workspace;

import com.calnobex.commons.util.FormatUtil;

import javax.swing.JTextField;
import java.util.Optional;
import java.util.function.BiFunction;

/** A filter condition: a check box that turns it on, its label and a number field. */
public class PredicatePanel extends AbstractPredicatePanel {
    private final JTextField valueTextField;

    public PredicatePanel(Builder builder) {
        super(builder);
        valueTextField = builder.valueName == null ? null : new JTextField(6);
        if (valueTextField != null) {
            valueTextField.setName(builder.valueName);
            this.builder.add(valueTextField, cc.xy(5, 1));
        }
        // The field starts disabled whatever the check box shows.
        updateStateImpl(false);
    }

    public Optional<JTextField> getValueTextField() {
        return Optional.ofNullable(valueTextField);
    }

    public boolean isActivate() {
        return getCheckBox().isSelected();
    }

    public boolean isNotEmpty() {
        // False when there is no field or it holds only spaces.
        return valueTextField != null && !valueTextField.getText().trim().isEmpty();
    }

    /**
     * No listener is added here, so callers must invoke this after the check box changes.
     */
    public void changeState() {
        updateStateImpl(getCheckBox().isSelected());
    }

    protected void updateStateImpl(boolean enableCheckBox) {
        if (valueTextField != null) {
            valueTextField.setEnabled(enableCheckBox);
        }
    }

    /**
     * A null value clears the field; the check box is set before changeState reads it.
     */
    public void setValue(boolean enabled, Number value, Number unused) {
        getCheckBox().setSelected(enabled);
        if (valueTextField != null) {
            valueTextField.setText(value == null ? "" : FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(value));
        }
        changeState();
    }

    /** The value text given to the function (twice, as a one-value condition). */
    public <T> T getValue(BiFunction<String, String, T> function) {
        // With no field, the function receives two empty strings.
        String text = valueTextField == null ? "" : valueTextField.getText().trim();
        return function.apply(text, text);
    }

    public static class Builder extends AbstractBuilder<Builder> {
        private String valueName;

        public Builder addBigIntValueTextField(String name, int min, int max) {
            valueName = name;
            return this;
        }

        public PredicatePanel build() {
            return new PredicatePanel(this);
        }
    }
}
