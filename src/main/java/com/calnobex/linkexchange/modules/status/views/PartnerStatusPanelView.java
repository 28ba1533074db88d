/*
 * Holds a label, an empty status combo box and a "..." button; SelectStatusLayoutItemController
 * fills the box, sets its renderer and gives the button its action.
 */
package com.calnobex.linkexchange.modules.status.views;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.mvc.views.LayoutItem;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.modules.status.util.StatusStringKey;

import javax.swing.JComboBox;

/** A partner's status: label, the list of the project's statuses and a button that edits the list. */
public class PartnerStatusPanelView implements LayoutItem {

    private final LocalizedLabel statusLabel = new LocalizedLabel(new StatusStringKey("status"));
    /**
     * Starts empty; the controller adds the items from the project's status list.
     */
    private final JComboBox<Status> statusComboBox = new JComboBox<>();
    private final LocalizedButton statusButton = new LocalizedButton(new StatusStringKey("..."));

    public LocalizedLabel getStatusLabel() {
        return statusLabel;
    }

    public JComboBox<Status> getStatusComboBox() {
        return statusComboBox;
    }

    public LocalizedButton getStatusButton() {
        return statusButton;
    }
}
