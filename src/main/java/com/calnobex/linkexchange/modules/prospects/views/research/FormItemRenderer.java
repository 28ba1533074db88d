/*
 * Renders either one dropdown row or the closed box of a multi-check combo by turning the items
 * into a comma-separated string of program names and passing that string to the default renderer.
 */
package com.calnobex.linkexchange.modules.prospects.views.research;

import com.calnobex.commons.gui.MultiCheckComboBox;
import com.calnobex.linkexchange.modules.browser.util.autocomplete.AutoCompleteFormDescription;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Shows a link-exchange script by its program name; the closed box lists the checked ones. */
class FormItemRenderer extends DefaultListCellRenderer {
    private final MultiCheckComboBox<?> comboBox;

    FormItemRenderer(MultiCheckComboBox<?> comboBox) {
        this.comboBox = comboBox;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
        List<String> names = new ArrayList<>();
        // A negative index, which Swing uses for a combo's closed display, shows all checked
        // items; a row index shows only its own item. Every item must be an
        // AutoCompleteFormDescription, or the cast fails.
        for (Object item : index >= 0 ? Collections.singletonList(value) : comboBox.getCheckedItems()) {
            names.add(((AutoCompleteFormDescription) item).getProgramName());
        }
        // Checked "A" and "B" render as "A, B"; with nothing checked the text is empty.
        return super.getListCellRendererComponent(list, String.join(", ", names), index, selected, focus);
    }
}
