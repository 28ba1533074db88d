package com.calnobex.commons.gui.locale;

import java.awt.Component;

import javax.swing.JComponent;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.jgoodies.forms.factories.FormFactory;

/** A form built line by line: each line's components go into the builder's current row. */
public class LinedLocalizedForm extends LocalizedForm {

    public LinedLocalizedForm(String columnSpecs) {
        this(columnSpecs, false);
    }

    public LinedLocalizedForm(String columnSpecs, boolean decorate) {
        super(columnSpecs, "", decorate);
    }

    /** Appends a gap row of the given spec (none for an empty spec) and a content row, and moves to the latter. */
    public void appendTwoRow(String gapRowSpec) {
        if (gapRowSpec != null && !gapRowSpec.isEmpty()) {
            builder.appendRow(gapRowSpec);
        }
        builder.appendRow(FormFactory.PREF_ROWSPEC);
        builder.setRow(builder.getLayout().getRowCount());
    }

    /** Places the components in the current row, one in every other column. */
    public void addLine(Component[] components) {
        for (int i = 0; i < components.length; i++) {
            builder.add(components[i], cc.xy(1 + 2 * i, builder.getRow()));
        }
    }

    /** Places a label and its component in the current row; answers the component. */
    public JComponent addLabelComponent(StringKey labelKey, JComponent component) {
        builder.add(new LocalizedLabel(labelKey), cc.xy(1, builder.getRow()));
        builder.add(component, cc.xyw(3, builder.getRow(), Math.max(1, builder.getColumnCount() - 2)));
        return component;
    }
}
