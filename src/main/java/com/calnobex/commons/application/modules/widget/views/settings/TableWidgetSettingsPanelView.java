/*
 * Builds one check box per column the manager offers, three to a row, and keys them by column so
 * other code can read and set which columns are shown.
 */
package com.calnobex.commons.application.modules.widget.views.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.TableWidgetSettingsPanelController.WidgetColumnManager;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JCheckBox;

/** The columns of a table widget, each shown or not (the main column always is); subclasses add more below. */
public class TableWidgetSettingsPanelView extends TitledWidgetSettingsPanelView {
    private final Map<WidgetColumn, JCheckBox> columnBoxes = new LinkedHashMap<>();

    public TableWidgetSettingsPanelView(WidgetColumnManager manager) {
        LocalizedPanel columns = new LocalizedPanel(new GridLayout(0, 3));
        for (WidgetColumn column : manager.getAvailableColumns()) {
            // The label is the string key "widget.column." plus the column's enum name.
            JCheckBox box = new JCheckBox(new CommonsStringKey("widget.column." + column.name()).getString());
            // Only the main column's box is disabled; its checked state is left to other code.
            box.setEnabled(column != manager.getMainColumn());
            columnBoxes.put(column, box);
            columns.add(box);
        }
        // content is the parent's one-column grid, so this block sits under the title settings.
        content.add(columns);
    }

    public Map<WidgetColumn, JCheckBox> getColumnBoxes() {
        return columnBoxes;
    }
}
