package com.calnobex.commons.application.modules.workspace;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.FormatUtil;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.border.Border;
import java.util.Optional;
import java.util.function.BiFunction;

/** A filter condition: a check box that turns it on, its label and a number field. */
public class PredicatePanel extends LocalizedForm {
    private final JCheckBox checkBox;
    private final LocalizedLabel checkBoxLabel;
    private final JTextField valueTextField;

    public PredicatePanel(Builder builder) {
        super(builder.columnSpec, builder.rowSpec, false);
        setOpaque(false);
        checkBox = CheckBoxDecorator.decorateGreenStyle(new JCheckBox());
        checkBox.setName(builder.checkBoxName);
        this.builder.add(checkBox, cc.xy(1, 1));
        checkBoxLabel = builder.checkBoxLabelKey == null ? null : new LocalizedLabel(builder.checkBoxLabelKey);
        if (checkBoxLabel != null) {
            this.builder.add(checkBoxLabel, cc.xy(3, 1));
        }
        valueTextField = builder.valueName == null ? null : new JTextField(6);
        if (valueTextField != null) {
            valueTextField.setName(builder.valueName);
            this.builder.add(valueTextField, cc.xy(5, 1));
        }
        updateStateImpl(false);
    }

    public JCheckBox getCheckBox() {
        return checkBox;
    }

    public Optional<LocalizedLabel> getCheckBoxLabel() {
        return Optional.ofNullable(checkBoxLabel);
    }

    public Optional<JTextField> getValueTextField() {
        return Optional.ofNullable(valueTextField);
    }

    public void setPanelBorder(Border border) {
        setBorder(border);
    }

    public boolean isActivate() {
        return checkBox.isSelected();
    }

    public boolean isNotEmpty() {
        return valueTextField != null && !valueTextField.getText().trim().isEmpty();
    }

    public void changeState() {
        updateStateImpl(checkBox.isSelected());
    }

    protected void updateStateImpl(boolean enableCheckBox) {
        if (valueTextField != null) {
            valueTextField.setEnabled(enableCheckBox);
        }
    }

    public void setValue(boolean enabled, Number value, Number unused) {
        checkBox.setSelected(enabled);
        if (valueTextField != null) {
            valueTextField.setText(value == null ? "" : FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(value));
        }
        changeState();
    }

    /** The value text given to the function (twice, as a one-value condition). */
    public <T> T getValue(BiFunction<String, String, T> function) {
        String text = valueTextField == null ? "" : valueTextField.getText().trim();
        return function.apply(text, text);
    }

    public static class Builder {
        private String columnSpec;
        private String rowSpec;
        private String checkBoxName;
        private StringKey checkBoxLabelKey;
        private String valueName;

        public Builder defineColumnSpec(String spec) {
            columnSpec = spec;
            return this;
        }

        public Builder defineRowSpec(String spec) {
            rowSpec = spec;
            return this;
        }

        public Builder addCheckBox(String name) {
            checkBoxName = name;
            return this;
        }

        public Builder addCheckBoxLabel(StringKey key) {
            checkBoxLabelKey = key;
            return this;
        }

        public Builder addBigIntValueTextField(String name, int min, int max) {
            valueName = name;
            return this;
        }

        public PredicatePanel build() {
            return new PredicatePanel(this);
        }
    }
}
