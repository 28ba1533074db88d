/*
 * Holds six label-and-text-field pairs and three buttons for one backlink check. It lays nothing
 * out and wires no actions, so the code that places it sets the field texts and attaches listeners
 * through the getters.
 */
package com.calnobex.linkexchange.modules.scan.views;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.mvc.views.LayoutItem;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import javax.swing.JTextField;

/** A partner's backlink check: status and date of the last scan, the link found there and the link assigned, with the scan and (re)assign buttons. */
public class ScanStatusLinkPanelView implements LayoutItem {

    /**
     * Label texts come from the partners bundle by key; each label pairs with the text field
     * declared right after it.
     */
    private final LocalizedLabel scanStatusLabel = new LocalizedLabel(new PartnersStringKey("scanStatus"));
    /**
     * Read-only: code writes the values with setText, and the user can select and copy them but
     * not type over them.
     */
    private final JTextField scanStatusTextField = readOnlyField();
    private final LocalizedLabel scanDateLabel = new LocalizedLabel(new PartnersStringKey("scanDate"));
    private final JTextField scanDateTextField = readOnlyField();
    private final LocalizedLabel anchorTextLabel = new LocalizedLabel(new PartnersStringKey("anchorText"));
    private final JTextField anchorTextTextField = readOnlyField();
    private final LocalizedLabel anchorURLLabel = new LocalizedLabel(new PartnersStringKey("anchorURL"));
    private final JTextField anchorURLTextField = readOnlyField();
    private final LocalizedLabel assignedTextLabel = new LocalizedLabel(new PartnersStringKey("assignedText"));
    private final JTextField assignedTextTextField = readOnlyField();
    private final LocalizedLabel assignedURLLabel = new LocalizedLabel(new PartnersStringKey("assignedURL"));
    private final JTextField assignedURLTextField = readOnlyField();
    /**
     * None of the three buttons has a listener here; pressing one does nothing until the owner
     * adds one.
     */
    private final LocalizedButton scanLinkButton = new LocalizedButton(new PartnersStringKey("scanLink"));
    private final LocalizedButton assignNewLinkInfoButton = new LocalizedButton(new PartnersStringKey("assignNewLinkInfo"));
    private final LocalizedButton reAssignLinkInfoButton = new LocalizedButton(new PartnersStringKey("reAssignLinkInfo"));

    /**
     * Every field initializer calls this and gets a new field each time, because a Swing component
     * can sit in only one container and each row needs its own.
     */
    private static JTextField readOnlyField() {
        JTextField field = new JTextField();
        field.setEditable(false);
        return field;
    }

    /**
     * Each getter returns the same instance for the view's whole life, since every member is final
     * and created once with the view.
     */
    public LocalizedLabel getScanStatusLabel() {
        return scanStatusLabel;
    }

    public JTextField getScanStatusTextField() {
        return scanStatusTextField;
    }

    public LocalizedLabel getScanDateLabel() {
        return scanDateLabel;
    }

    public JTextField getScanDateTextField() {
        return scanDateTextField;
    }

    public LocalizedLabel getAnchorTextLabel() {
        return anchorTextLabel;
    }

    public JTextField getAnchorTextTextField() {
        return anchorTextTextField;
    }

    public LocalizedLabel getAnchorURLLabel() {
        return anchorURLLabel;
    }

    public JTextField getAnchorURLTextField() {
        return anchorURLTextField;
    }

    public LocalizedLabel getAssignedTextLabel() {
        return assignedTextLabel;
    }

    public JTextField getAssignedTextTextField() {
        return assignedTextTextField;
    }

    public LocalizedLabel getAssignedURLLabel() {
        return assignedURLLabel;
    }

    public JTextField getAssignedURLTextField() {
        return assignedURLTextField;
    }

    public LocalizedButton getScanLinkButton() {
        return scanLinkButton;
    }

    public LocalizedButton getAssignNewLinkInfoButton() {
        return assignNewLinkInfoButton;
    }

    public LocalizedButton getReAssignLinkInfoButton() {
        return reAssignLinkInfoButton;
    }
}
