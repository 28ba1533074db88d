package com.calnobex.commons.gui.locale;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.factories.FormFactory;

/**
 * A panel laid out by a JGoodies FormLayout given by its column and row specs; subclasses place their
 * components with {@link #builder} and {@link #cc}. A component placed beyond the grid widens the grid
 * with "pref" columns and rows (a row a component spans grows, so that it is given its height), so a form whose
 * specs are short (or hidden and empty) still shows all it holds.
 */
public class LocalizedForm extends LocalizedPanel {

    protected final FormBuilder builder;
    protected final CellConstraints cc = new CellConstraints();

    public LocalizedForm(String columnSpecs, String rowSpecs) {
        this(columnSpecs, rowSpecs, true);
    }

    public LocalizedForm(String columnSpecs, String rowSpecs, boolean decorate) {
        FormLayout layout = new FormLayout(columnSpecs == null ? "" : columnSpecs, rowSpecs == null ? "" : rowSpecs);
        setLayout(layout);
        builder = new FormBuilder(layout, this);
        if (decorate) {
            int gap = ScalingUtil.int_SC(8);
            setBorder(javax.swing.BorderFactory.createEmptyBorder(gap, gap, gap, gap));
        }
    }

    public FormBuilder getBuilder() {
        return builder;
    }

    /** Widens the grid with "pref" columns and rows where a component is placed beyond it. */
    @Override
    protected void addImpl(Component component, Object constraints, int index) {
        if (constraints instanceof CellConstraints && getLayout() instanceof FormLayout) {
            FormLayout layout = (FormLayout) getLayout();
            CellConstraints c = (CellConstraints) constraints;
            while (layout.getColumnCount() < c.gridX + c.gridWidth - 1) {
                layout.appendColumn(FormFactory.PREF_COLSPEC);
            }
            while (layout.getRowCount() < c.gridY + c.gridHeight - 1) {
                layout.appendRow(c.gridHeight > 1 ? new RowSpec("fill:pref:grow") : FormFactory.PREF_ROWSPEC);
            }
        }
        super.addImpl(component, constraints, index);
    }

    /** The form builder, with separators titled by string keys. */
    public static class FormBuilder extends PanelBuilder {

        FormBuilder(FormLayout layout, JPanel panel) {
            super(layout, panel);
        }

        public JComponent addSeparator(StringKey key, CellConstraints constraints) {
            return addSeparator(Texts.of(key), constraints);
        }
    }
}
