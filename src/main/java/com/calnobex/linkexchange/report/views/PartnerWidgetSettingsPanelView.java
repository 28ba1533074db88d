/*
 * A table widget settings panel that adds a row with a check box and a number spinner. The row
 * sets whether the table is limited and to how many partners. The check box enables the spinner,
 * and the two setLimit overloads load the state and the count separately.
 */
package com.calnobex.linkexchange.report.views;

import com.calnobex.commons.application.modules.widget.controllers.settings.TableWidgetSettingsPanelController.WidgetColumnManager;
import com.calnobex.commons.application.modules.widget.views.settings.TableWidgetSettingsPanelView;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.awt.FlowLayout;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** The partners table widget's columns, and how many partners it shows at most. */
public class PartnerWidgetSettingsPanelView extends TableWidgetSettingsPanelView {
    private final LocalizedCheckBox limitCheckBox = new LocalizedCheckBox(new LinkAssistantStringKey("report.partners.limit"));
    private final JSpinner limitSpinner;

    public PartnerWidgetSettingsPanelView(WidgetColumnManager manager, int defaultLimit) {
        super(manager);
        // The spinner allows 1 up to Integer.MAX_VALUE in steps of 1. SpinnerNumberModel throws
        // IllegalArgumentException when defaultLimit is outside that range, for example 0.
        limitSpinner = new JSpinner(new SpinnerNumberModel(defaultLimit, 1, Integer.MAX_VALUE, 1));
        LocalizedPanel limit = new LocalizedPanel(new FlowLayout(FlowLayout.LEFT));
        limit.add(limitCheckBox);
        limit.add(limitSpinner);
        // This listener keeps the spinner enabled only while the box is checked, for clicks by the
        // user. A programmatic setSelected fires no action event, so setLimit(boolean) sets the
        // spinner's state itself.
        limitCheckBox.addActionListener(e -> limitSpinner.setEnabled(limitCheckBox.isSelected()));
        // The row goes into the content panel inherited from TableWidgetSettingsPanelView, below
        // the column settings it already holds.
        content.add(limit);
    }

    public void setLimit(boolean limited) {
        limitCheckBox.setSelected(limited);
        limitSpinner.setEnabled(limited);
    }

    public void setLimit(int count) {
        limitSpinner.setValue(count);
    }

    public boolean isLimit() {
        return limitCheckBox.isSelected();
    }

    public int getLimit() {
        // The model holds Integer values, so the cast holds; the spinner's value is returned even
        // when the box is unchecked.
        return (Integer) limitSpinner.getValue();
    }
}
