/*
 * A settings dialog for the partners progress graph widget. The dialog gives its content pane as
 * the nested PanelController class. That controller adds a period combo box and a check box to the
 * titled settings view. On refresh, the controller copies the widget settings into the two
 * controls after the base class fills the title. On collect, it writes the controls back after the
 * base class has stored the title.
 */
package com.calnobex.linkexchange.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.application.modules.widget.controllers.settings.TitledWidgetSettingsPanelController;
import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;
import com.calnobex.commons.application.modules.widget.views.settings.TitledWidgetSettingsPanelView;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.linkexchange.report.settings.PartnersProgressGraphWidgetSettings;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import javax.swing.JComboBox;

/** The settings of the partners progress graph: its title, the period it covers, and whether it shows the change. */
public class PartnersProgressGraphWidgetSettingsDialogController extends WidgetSettingsDialogController<PartnersProgressGraphWidgetSettings> {

    public PartnersProgressGraphWidgetSettingsDialogController() {
        // The string key gives the dialog's title. The second argument is a fixed name string
        // passed to the base dialog.
        super(new LinkAssistantStringKey("report.progressGraph.settings"), "PartnersProgressGraphWidgetSettingsDialog");
    }

    @Override
    protected void initController() {
        setContentPane(PanelController.class);
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        // The size comes from a constant of the base class; the dialog gets the same size as the
        // verification settings dialog.
        dialog.setSize(SCALED_470_X_200);
    }

    public static class PanelController extends TitledWidgetSettingsPanelController<TitledWidgetSettingsPanelView> {
        /**
         * The combo box lists every GraphPeriod constant, in declaration order.
         */
        private final JComboBox<GraphPeriod> periodBox = new JComboBox<>(GraphPeriod.values());
        private final LocalizedCheckBox differenceBox = new LocalizedCheckBox(new LinkAssistantStringKey("report.progressGraph.difference"));

        @Override
        protected TitledWidgetSettingsPanelView createTitledWidgetSettingsPanelView() {
            TitledWidgetSettingsPanelView view = new TitledWidgetSettingsPanelView();
            // Both controls are added with BorderLayout positions, the period box in SOUTH and the
            // check box in CENTER, into the view created here.
            view.add(periodBox, java.awt.BorderLayout.SOUTH);
            view.add(differenceBox, java.awt.BorderLayout.CENTER);
            return view;
        }

        @Override
        protected void refreshData() throws Exception {
            // The base class runs first so the title is loaded before the graph-specific controls.
            super.refreshData();
            // The widget settings must be PartnersProgressGraphWidgetSettings; any other type
            // makes this cast throw ClassCastException. The same holds in collectData.
            PartnersProgressGraphWidgetSettings settings = (PartnersProgressGraphWidgetSettings) getWidgetSettings();
            periodBox.setSelectedItem(settings.getGraphPeriod());
            differenceBox.setSelected(settings.isShowDifferenceAndCurrentValue());
        }

        @Override
        protected void collectData() {
            // The base class runs first, then the period and the difference flag are copied from
            // the controls back into the same settings object that refreshData read.
            super.collectData();
            PartnersProgressGraphWidgetSettings settings = (PartnersProgressGraphWidgetSettings) getWidgetSettings();
            settings.setGraphPeriod((GraphPeriod) periodBox.getSelectedItem());
            settings.setShowDifferenceAndCurrentValue(differenceBox.isSelected());
        }
    }
}
