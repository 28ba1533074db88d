/*
 * A range filter row: a check box and optional label, then a "from" field in cell (5,1), an
 * optional separator label in (7,1) and a "to" field in (9,1). Both fields always exist and follow
 * the check box's selection through changeState. Numbers are written in the US big-integer format,
 * parsed with it for the order check, and handed out as trimmed strings through a ValueFactory.
 */
package com.calnobex.commons.application.modules.workspace;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.FormatUtil;

import javax.swing.JTextField;
import java.text.ParseException;
import java.util.Optional;

/** A range condition: a check box that turns it on, its label, and a "from" and a "to" number. */
public class TwoValuesPredicatePanel extends AbstractPredicatePanel {
    private final LocalizedLabel separatorLabel;
    private final JTextField leftValueTextField = new JTextField(6);
    private final JTextField rightValueTextField = new JTextField(6);

    /**
     * Receives the check box state and both trimmed texts, either of which may be empty.
     */
    public interface ValueFactory<T> {
        T create(boolean enabled, String left, String right);
    }

    private TwoValuesPredicatePanel(Builder builder) {
        super(builder);
        separatorLabel = builder.separatorKey == null ? null : new LocalizedLabel(builder.separatorKey);
        this.builder.add(leftValueTextField, cc.xy(5, 1));
        if (separatorLabel != null) {
            this.builder.add(separatorLabel, cc.xy(7, 1));
        }
        this.builder.add(rightValueTextField, cc.xy(9, 1));
        // Brings the fields into line with the check box's initial state.
        changeState();
    }

    public static Builder builder() {
        return new Builder();
    }

    public Optional<LocalizedLabel> getSeparatorLabel() {
        return Optional.ofNullable(separatorLabel);
    }

    /**
     * Never empty: both fields are always created, unlike the separator label.
     */
    public Optional<JTextField> getLeftValueTextField() {
        return Optional.of(leftValueTextField);
    }

    public Optional<JTextField> getRightValueTextField() {
        return Optional.of(rightValueTextField);
    }

    /**
     * Nothing here listens to the check box, so callers run this after it changes.
     */
    public void changeState() {
        leftValueTextField.setEnabled(getCheckBox().isSelected());
        rightValueTextField.setEnabled(getCheckBox().isSelected());
    }

    /** Whether both numbers are given and the first is the greater (an empty range). */
    public boolean isFirstValueMoreSecondValue() {
        // For example, "5" and "3" give true, while "3" and "5" or "5" and "5" give false; an
        // empty side or a ParseException also gives false.
        try {
            String left = leftValueTextField.getText().trim();
            String right = rightValueTextField.getText().trim();
            return !left.isEmpty() && !right.isEmpty()
                    && FormatUtil.NUMBER_BIG_INT_FORMAT_US.parse(left).doubleValue() > FormatUtil.NUMBER_BIG_INT_FORMAT_US.parse(right).doubleValue();
        } catch (ParseException e) {
            return false;
        }
    }

    public <T> T getValue(ValueFactory<T> factory) {
        // The flag comes from the check box at call time, not from the fields' enabled state.
        return factory.create(getCheckBox().isSelected(), leftValueTextField.getText().trim(), rightValueTextField.getText().trim());
    }

    /**
     * A null clears that side; the selection is set first so that changeState sees it.
     */
    public void setValue(boolean enabled, Number left, Number right) {
        getCheckBox().setSelected(enabled);
        leftValueTextField.setText(left == null ? "" : FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(left));
        rightValueTextField.setText(right == null ? "" : FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(right));
        changeState();
    }

    public static class Builder extends AbstractBuilder<Builder> {
        private StringKey separatorKey;

        public Builder addValuesTextField(int min, int max) {
            return this;
        }

        public Builder addLongValuesTextField(long min, long max) {
            return this;
        }

        public Builder addSeparatorLabel(StringKey key) {
            separatorKey = key;
            return this;
        }

        public TwoValuesPredicatePanel build() {
            return new TwoValuesPredicatePanel(this);
        }
    }
}
