package com.calnobex.linkexchange.modules.prospects.views.research;

import com.calnobex.commons.gui.MultiCheckComboBox;
import com.calnobex.linkexchange.modules.browser.util.autocomplete.AutoCompleteFormDescription;

import java.awt.Component;
import java.util.stream.Collectors;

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
        Object text = index >= 0 ? ((AutoCompleteFormDescription) value).getProgramName()
                : comboBox.getCheckedItems().stream().map(item -> ((AutoCompleteFormDescription) item).getProgramName())
                        .collect(Collectors.joining(", "));
        return super.getListCellRendererComponent(list, text, index, selected, focus);
    }
}
