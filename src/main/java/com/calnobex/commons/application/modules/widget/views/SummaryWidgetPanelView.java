/*
 * Shows a localized label beside a combo box of the given enum constants; getFactorBox hands the
 * box out for reading or setting the choice.
 */
package com.calnobex.commons.application.modules.widget.views;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import java.awt.BorderLayout;

import javax.swing.JComboBox;

/** The choice of what a summary widget sums up; the program's view fills the choices. */
public class SummaryWidgetPanelView extends LocalizedPanel {
    private final JComboBox<Enum<?>> factorBox = new JComboBox<>();

    /**
     * Constants are added in the order given, and Swing selects the first one added; with none,
     * the box is empty and has no selection.
     */
    public SummaryWidgetPanelView(Enum<?>... factors) {
        super(new BorderLayout(4, 4));
        for (Enum<?> factor : factors) {
            factorBox.addItem(factor);
        }
        add(new LocalizedLabel(new CommonsStringKey("widget.summary.factor")), BorderLayout.WEST);
        add(factorBox, BorderLayout.CENTER);
    }

    public JComboBox<Enum<?>> getFactorBox() {
        return factorBox;
    }
}
