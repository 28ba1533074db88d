/*
 * Base form for one filter row. From a builder's settings, the constructor places a check box in
 * cell (1,1) and, when a label key was given, a localized label in cell (3,1); subclasses add
 * their value fields to later cells. The self-typed builder lets chained calls on a subclass
 * builder keep returning that subclass type.
 */
package com.calnobex.commons.application.modules.workspace;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JCheckBox;
import javax.swing.border.Border;
import java.util.Optional;

/** A filter condition's row: a check box that turns it on and its label; the values follow in the row. */
public abstract class AbstractPredicatePanel extends LocalizedForm {
    private final JCheckBox checkBox;
    private final LocalizedLabel checkBoxLabel;

    /**
     * this.builder is the inherited builder field, not the parameter of the same name; both specs
     * are passed on as set, and are null if never defined.
     */
    protected AbstractPredicatePanel(AbstractBuilder<?> builder) {
        super(builder.columnSpec, builder.rowSpec, false);
        setOpaque(false);
        checkBox = CheckBoxDecorator.decorateGreenStyle(new JCheckBox());
        checkBox.setName(builder.checkBoxName);
        this.builder.add(checkBox, cc.xy(1, 1));
        // With no key there is no label, which is why getCheckBoxLabel returns an Optional.
        checkBoxLabel = builder.checkBoxLabelKey == null ? null : new LocalizedLabel(builder.checkBoxLabelKey);
        if (checkBoxLabel != null) {
            this.builder.add(checkBoxLabel, cc.xy(3, 1));
        }
    }

    public JCheckBox getCheckBox() {
        return checkBox;
    }

    public Optional<LocalizedLabel> getCheckBoxLabel() {
        return Optional.ofNullable(checkBoxLabel);
    }

    public void setPanelBorder(Border border) {
        setBorder(border);
    }

    public abstract static class AbstractBuilder<B extends AbstractBuilder<B>> {
        private String columnSpec;
        private String rowSpec;
        private String checkBoxName;
        private StringKey checkBoxLabelKey;

        public B defineColumnSpec(String spec) {
            columnSpec = spec;
            return self();
        }

        public B defineRowSpec(String spec) {
            rowSpec = spec;
            return self();
        }

        public B addCheckBox(String name) {
            checkBoxName = name;
            return self();
        }

        public B addCheckBoxLabel(StringKey key) {
            checkBoxLabelKey = key;
            return self();
        }

        /**
         * The unchecked cast holds because each subclass builder names itself as B.
         */
        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }
    }
}
