/*
 * Shows the current report's widget type names in a list on the left. The right side holds a card
 * controller that shows either the report or the running-task note. initController creates that
 * card as a sub-controller. refreshData rebuilds the left list from the report card found among
 * the providers.
 */
package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/** The chosen report's widgets on the left, the report (or the note that a task runs) on the right. */
public abstract class CommonWidgetReportSplitPaneController<C extends CommonWidgetReportTaskIsRunningCardController<?>> extends PanelController {
    private final Class<C> cardClass;
    private final DefaultListModel<String> widgets = new DefaultListModel<>();
    private final JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    private C card;

    protected CommonWidgetReportSplitPaneController(Class<C> cardClass) {
        this.cardClass = cardClass;
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        splitPane.setLeftComponent(new JScrollPane(new JList<>(widgets)));
        // The left list takes a fifth of any extra width when the pane is resized.
        splitPane.setResizeWeight(0.2);
        view.add(splitPane, BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void initController() throws Exception {
        // The right side is empty until this sub-controller is created.
        card = createSubController(cardClass);
        splitPane.setRightComponent(card.getContainer());
    }

    @Override
    protected void refreshData() throws Exception {
        // Cleared first, so a null current report leaves the list empty.
        widgets.clear();
        IWidgetReportSettings report = getNotNullProvider(CommonWidgetReportCardController.class).getCurrentReport();
        if (report != null) {
            for (IWidgetSettings widget : report.getWidgets()) {
                widgets.addElement(widget.getType().getStringKey().getString());
            }
        }
    }

    public C getCard() {
        return card;
    }
}
