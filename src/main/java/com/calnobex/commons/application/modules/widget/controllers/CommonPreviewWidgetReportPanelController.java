/*
 * Shows a combo of the card's reports and an edit button above a split pane that shows the chosen
 * report. initController fills the card with the default reports when it has none, then creates
 * the split pane. refreshData refills the combo from the card. Choosing a report makes it the
 * card's current report and invalidates the split pane.
 */
package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JComboBox;

/** The reports tab's preview: the choice of report, a button to edit it, and the report itself. */
public abstract class CommonPreviewWidgetReportPanelController<S extends CommonWidgetReportSplitPaneController<?>> extends PanelController {
    private final Class<S> splitPaneClass;
    private final JComboBox<IWidgetReportSettings> reportsBox = new JComboBox<>();
    /**
     * Created in initController, and used by the combo's listener to reload the report.
     */
    private S splitPane;
    /**
     * True while refreshData refills the combo, so the selection events this fires are not taken
     * as the user's choice.
     */
    private boolean filling;

    protected CommonPreviewWidgetReportPanelController(Class<S> splitPaneClass) {
        this.splitPaneClass = splitPaneClass;
    }

    /** The reports a project starts with. */
    protected abstract List<IWidgetReportSettings> createDefaultWidgetReportSettings();

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        LocalizedPanel bar = new LocalizedPanel(new FlowLayout(FlowLayout.LEFT));
        bar.add(reportsBox);
        LocalizedButton edit = new LocalizedButton(new CommonsStringKey("report.edit"), "EditReportButton");
        // Switches the card to the editor of the current report.
        edit.addActionListener(e -> getCard().showEdit());
        bar.add(edit);
        view.add(bar, BorderLayout.NORTH);
        reportsBox.addActionListener(e -> {
            // Ignores events fired while filling or when nothing is selected. A real choice
            // becomes the card's current report, and the split pane reloads.
            if (!filling && reportsBox.getSelectedItem() != null) {
                getCard().setCurrentReport((IWidgetReportSettings) reportsBox.getSelectedItem());
                splitPane.invalidateData();
            }
        });
        return view;
    }

    @Override
    protected void initController() throws Exception {
        CommonWidgetReportCardController<?, ?> card = getCard();
        // Defaults are added only when the card has no reports yet.
        if (card.getReports().isEmpty()) {
            card.getReports().addAll(createDefaultWidgetReportSettings());
            // With two or more defaults the second becomes current; with one, that one does.
            card.setCurrentReport(card.getReports().size() > 1 ? card.getReports().get(1) : card.getReports().get(0));
        }
        // The split pane is created after the reports exist, and fills the center of this panel.
        splitPane = createSubController(splitPaneClass);
        getContainer().add(splitPane.getContainer(), BorderLayout.CENTER);
    }

    @Override
    protected void refreshData() throws Exception {
        CommonWidgetReportCardController<?, ?> card = getCard();
        filling = true;
        reportsBox.removeAllItems();
        for (IWidgetReportSettings report : card.getReports()) {
            reportsBox.addItem(report);
        }
        // Selects the card's current report again. The filling flag stops this selection from
        // re-setting it.
        reportsBox.setSelectedItem(card.getCurrentReport());
        filling = false;
    }

    public S getSplitPane() {
        return splitPane;
    }

    protected CommonWidgetReportCardController<?, ?> getCard() {
        return getNotNullProvider(CommonWidgetReportCardController.class);
    }
}
