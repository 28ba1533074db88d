/*
 * Builds a panel of column check boxes, a sorting column list with an ascending box, and one text
 * field per filter. It then copies a table widget's settings into those controls and back again.
 * createView must run before refreshData and collectData, since it fills the maps and the sorting
 * list that they iterate. The subclass supplies the available columns and filters. The settings
 * are the ones the enclosing settings dialog provides, cast to a table of WidgetColumn.
 */
package com.calnobex.commons.application.modules.widget.controllers.settings.table;

import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.settings.filter.WidgetFilterSettingsId;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/** Edits a table widget's settings: the columns shown, the sorting column and order, and the filters' texts. */
public abstract class FilteredTableWidgetSettingsPanelController extends PanelController {
    /**
     * Insertion order follows getAvailableColumns. That fixes both the order of the check boxes
     * and the order in which collectData rebuilds the visible columns.
     */
    private final Map<WidgetColumn, JCheckBox> columnBoxes = new LinkedHashMap<>();
    private final Map<WidgetFilterSettingsId, JTextField> filterFields = new LinkedHashMap<>();
    private final JComboBox<WidgetColumn> sortingBox = new JComboBox<>();
    private final LocalizedCheckBox ascendingBox = new LocalizedCheckBox(new CommonsStringKey("widget.settings.ascending"));

    protected abstract WidgetColumn[] getAvailableColumns();

    public abstract WidgetFilterSettingsId[] getAvailableFilters();

    @Override
    protected LocalizedPanel createView() {
        // Zero rows means as many rows as needed, with two check boxes to a row.
        LocalizedPanel columns = new LocalizedPanel(new GridLayout(0, 2));
        for (WidgetColumn column : getAvailableColumns()) {
            JCheckBox box = new JCheckBox(new CommonsStringKey("widget.column." + column.name()).getString());
            columnBoxes.put(column, box);
            columns.add(box);
            // Filled in the same loop, so the sorting list holds exactly the available columns, in
            // the same order.
            sortingBox.addItem(column);
        }
        LocalizedPanel other = new LocalizedPanel(new GridLayout(0, 2, 4, 4));
        other.add(new LocalizedLabel(new CommonsStringKey("widget.settings.sorting")));
        other.add(sortingBox);
        other.add(ascendingBox);
        // An empty cell beside the ascending box, so each filter's label and field start a new row
        // of the two-column grid.
        other.add(new LocalizedPanel());
        for (WidgetFilterSettingsId filter : getAvailableFilters()) {
            JTextField field = new JTextField(20);
            filterFields.put(filter, field);
            other.add(new LocalizedLabel(new CommonsStringKey("widget.filter." + filter.name())));
            other.add(field);
        }
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        view.add(new JScrollPane(columns), BorderLayout.CENTER);
        view.add(other, BorderLayout.SOUTH);
        return view;
    }

    @SuppressWarnings("unchecked")
    protected TableWidgetSettings<WidgetColumn> getSettings() {
        return (TableWidgetSettings<WidgetColumn>) getNotNullProvider(WidgetSettingsDialogController.class).getWidgetSettings();
    }

    @Override
    protected void refreshData() throws Exception {
        TableWidgetSettings<WidgetColumn> settings = getSettings();
        columnBoxes.forEach((column, box) -> box.setSelected(settings.getVisibleColumns().contains(column)));
        sortingBox.setSelectedItem(settings.getSortingColumn());
        ascendingBox.setSelected(settings.isSortingAsc());
        filterFields.forEach((filter, field) -> field.setText(settings.getViewContext().getFilter().get(filter)));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void collectData() {
        TableWidgetSettings<WidgetColumn> settings = getSettings();
        // The visible list is emptied and refilled in place rather than replaced, so the settings
        // must hand out their own modifiable list. Example: with columns A, B and C available and
        // C and A ticked, the list becomes [A, C], whatever order the settings held before.
        List<WidgetColumn> visible = (List<WidgetColumn>) settings.getVisibleColumns();
        visible.clear();
        columnBoxes.forEach((column, box) -> {
            if (box.isSelected()) {
                visible.add(column);
            }
        });
        settings.setSortingColumn((WidgetColumn) sortingBox.getSelectedItem());
        settings.setSortingAsc(ascendingBox.isSelected());
        // Filter texts are trimmed on the way back, so " foo " is stored as foo, and refreshData
        // later shows the stored text.
        filterFields.forEach((filter, field) -> settings.getViewContext().getFilter().put(filter, field.getText().trim()));
    }
}
