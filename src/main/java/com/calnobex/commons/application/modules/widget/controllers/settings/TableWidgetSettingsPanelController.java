/*
 * Edits a table widget's title, whether the title is shown, and which columns are visible, within
 * the enclosing settings dialog. Everything else is left to the subclass's refreshAdditionalData
 * and collectAdditionalData, which run after the shared fields. The view maps each column to a
 * check box: refresh ticks every visible column and always the main one, and collect rebuilds the
 * visible list from the ticked boxes. WidgetColumnManagerImpl passes the subclass's column choices
 * on to the view.
 */
package com.calnobex.commons.application.modules.widget.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.views.settings.TableWidgetSettingsPanelView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.util.List;

/** Edits a table widget's title and shown columns; the program's subclass edits its other settings. */
public abstract class TableWidgetSettingsPanelController extends PanelController {
    /**
     * Set in createView. Both refreshData and collectData read it.
     */
    private TableWidgetSettingsPanelView view;

    protected abstract TableWidgetSettingsPanelView createTableWidgetSettingsPanelView();

    protected abstract void refreshAdditionalData();

    protected abstract void collectAdditionalData();

    protected abstract WidgetColumn getMainColumn();

    protected abstract WidgetColumn[] getAvailableColumns();

    @Override
    protected LocalizedPanel createView() {
        view = createTableWidgetSettingsPanelView();
        return view;
    }

    private TableWidgetSettings<?> getTableSettings() {
        // The dialog's settings must be table widget settings, or this cast throws a
        // ClassCastException.
        return (TableWidgetSettings<?>) getNotNullProvider(WidgetSettingsDialogController.class).getWidgetSettings();
    }

    @Override
    protected void refreshData() throws Exception {
        TableWidgetSettings<?> settings = getTableSettings();
        view.getTitleField().setText(settings.getTitle());
        view.getShowTitleCheckBox().setSelected(settings.isShowTitle());
        // The main column's box is ticked even when that column is missing from the visible list.
        // Columns are compared by identity.
        view.getColumnBoxes().forEach((column, box) -> box.setSelected(column == getMainColumn() || settings.getVisibleColumns().contains(column)));
        refreshAdditionalData();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void collectData() {
        TableWidgetSettings<?> settings = getTableSettings();
        settings.setTitle(view.getTitleField().getText());
        settings.setShowTitle(view.getShowTitleCheckBox().isSelected());
        // The settings' own list is cleared and refilled in place, so it must accept additions.
        List<WidgetColumn> visible = (List<WidgetColumn>) settings.getVisibleColumns();
        visible.clear();
        // The visible columns take the order in which the view's box map iterates.
        view.getColumnBoxes().forEach((column, box) -> {
            if (box.isSelected()) {
                visible.add(column);
            }
        });
        // Runs after the shared fields are stored.
        collectAdditionalData();
    }

    /** What the view offers: the table's columns and its main one. */
    public interface WidgetColumnManager {
        WidgetColumn[] getAvailableColumns();

        WidgetColumn getMainColumn();
    }

    /**
     * Forwards to the controller's protected column methods, so the view can reach them.
     */
    public static class WidgetColumnManagerImpl implements WidgetColumnManager {
        private final TableWidgetSettingsPanelController controller;

        public WidgetColumnManagerImpl(TableWidgetSettingsPanelController controller) {
            this.controller = controller;
        }

        @Override
        public WidgetColumn[] getAvailableColumns() {
            return controller.getAvailableColumns();
        }

        @Override
        public WidgetColumn getMainColumn() {
            return controller.getMainColumn();
        }
    }
}
