/*
 * Lets the user edit the current report's widget list. A button bar adds, edits, removes and moves
 * widgets, and the list shows each widget's type name in report order. Each action changes the
 * report's widget list in place, then calls invalidateData so refreshData rebuilds the list. The
 * actions rely on rows in the Swing list having the same indexes as the report's widgets. The done
 * button switches the card back to the preview.
 */
package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/** Edits the chosen report's widgets: adds, removes, moves them, and opens a widget's settings dialog. */
public abstract class CommonEditWidgetReportPanelController extends PanelController {
    /**
     * Holds one type name per widget, in the order of report.getWidgets(). refreshData refills it.
     */
    private final DefaultListModel<String> model = new DefaultListModel<>();
    private final JList<String> list = new JList<>(model);

    /** The settings dialog of the widget type, or null when the type has no settings to edit. */
    protected abstract <T extends WidgetSettingsDialogController<IWidgetSettings>> Class<T> getEditWidgetDialog(WidgetType type);

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        LocalizedPanel bar = new LocalizedPanel(new FlowLayout(FlowLayout.LEFT));
        addButton(bar, "report.widget.add", this::addWidget);
        addButton(bar, "report.widget.edit", this::editWidget);
        addButton(bar, "report.widget.remove", this::removeWidget);
        addButton(bar, "report.widget.up", () -> moveWidget(-1));
        addButton(bar, "report.widget.down", () -> moveWidget(1));
        // Done returns to the preview card, which the card invalidates so it shows the edited
        // widgets.
        addButton(bar, "report.done", () -> getCard().showPreview());
        view.add(bar, BorderLayout.NORTH);
        view.add(new JScrollPane(list), BorderLayout.CENTER);
        return view;
    }

    private static void addButton(LocalizedPanel bar, String key, Runnable action) {
        LocalizedButton button = new LocalizedButton(new CommonsStringKey(key));
        button.addActionListener(e -> action.run());
        bar.add(button);
    }

    @Override
    protected void refreshData() throws Exception {
        // The selection is saved before clearing, because clear drops it.
        int selected = list.getSelectedIndex();
        model.clear();
        IWidgetReportSettings report = getCard().getCurrentReport();
        for (IWidgetSettings widget : report != null ? report.getWidgets() : Collections.<IWidgetSettings>emptyList()) {
            model.addElement(widget.getType().getStringKey().getString());
        }
        // Keeps the old row, capped at the new last row. For example, if row 4 was selected and 3
        // widgets are left, row 2 is selected. With no selection, or an empty list, the index is
        // -1 and nothing is selected.
        list.setSelectedIndex(Math.min(selected, model.size() - 1));
    }

    private void addWidget() {
        IWidgetReportSettings report = getCard().getCurrentReport();
        JComboBox<String> types = new JComboBox<>();
        List<WidgetType> supported = getCard().getSupportedWidgetTypes();
        for (WidgetType type : supported) {
            types.addItem(type.getStringKey().getString());
        }
        // The type combo is built first, and the report is checked afterwards. A null report, or
        // any answer but OK, leaves the report unchanged.
        if (report == null || JOptionPane.showConfirmDialog(getContainer(), types, null, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        // Items were added to the combo in the order of supported, so the combo's index picks the
        // matching type.
        WidgetType type = supported.get(types.getSelectedIndex());
        // Inserts after the selected widget, or at the end when nothing is selected. For example,
        // with row 1 selected the new widget goes to index 2.
        int index = list.getSelectedIndex() < 0 ? report.getWidgets().size() : list.getSelectedIndex() + 1;
        // The new widget's id is the type's default id, an underscore and the current time in
        // milliseconds. Its settings use the report's localization.
        report.getWidgets().add(index, getCard().createWidgetSettingsClassFactory()
                .createDefaultWidgetSettings(type, type.getDefaultId() + "_" + System.currentTimeMillis(), report.getLocalization()));
        invalidateData();
        list.setSelectedIndex(index);
    }

    private void editWidget() {
        IWidgetReportSettings report = getCard().getCurrentReport();
        int index = list.getSelectedIndex();
        // Without a report and a selected row there is nothing to edit.
        if (report == null || index < 0) {
            return;
        }
        IWidgetSettings settings = report.getWidgets().get(index);
        Class<? extends WidgetSettingsDialogController<IWidgetSettings>> dialogClass = getEditWidgetDialog(settings.getType());
        // When getEditWidgetDialog returns null the type has no dialog, and editing does nothing.
        if (dialogClass != null) {
            WidgetSettingsDialogController<IWidgetSettings> dialog = createDialog(dialogClass);
            // The dialog gets the same settings object the report's list holds, so its changes go
            // straight into the report.
            dialog.setWidgetSettings(settings);
            // The preview uses the application controller's widget preview factory for the project
            // service. The report supplies the colours and language.
            dialog.setPreview(((ReportApplicationControllerImpl) getApplicationController())
                    .getWidgetPreviewFactory(getNotNullProvider(ProjectServiceProvider.class).getProjectService()), report);
            dialog.show();
        }
    }

    private void removeWidget() {
        IWidgetReportSettings report = getCard().getCurrentReport();
        if (report != null && list.getSelectedIndex() >= 0) {
            // Removes by index. Widgets below move up one, and refreshData keeps the same row
            // selected, or the new last row.
            report.getWidgets().remove(list.getSelectedIndex());
            invalidateData();
        }
    }

    private void moveWidget(int step) {
        IWidgetReportSettings report = getCard().getCurrentReport();
        int index = list.getSelectedIndex();
        // Moves past either end are ignored. For example, moving up from row 0 gives -1 and does
        // nothing.
        if (report == null || index < 0 || index + step < 0 || index + step >= report.getWidgets().size()) {
            return;
        }
        // The swap happens in the report's own list, so the new order is stored at once.
        Collections.swap(report.getWidgets(), index, index + step);
        invalidateData();
        list.setSelectedIndex(index + step);
    }

    /**
     * Looks up the card that owns the reports among the providers. Each action reads the current
     * report through it afresh.
     */
    protected CommonWidgetReportCardController<?, ?> getCard() {
        return getNotNullProvider(CommonWidgetReportCardController.class);
    }
}
