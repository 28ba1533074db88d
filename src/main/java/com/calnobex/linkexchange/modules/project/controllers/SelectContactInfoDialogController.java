/*
 * Runs an OK/Cancel dialog for picking one email address from a set. initController installs a
 * SelectContactInfoPanelController as the content pane and gives it a double-click action around
 * this dialog. setEmails and getSelectedEmail just forward to that panel, so both need
 * initController to have run first.
 */
package com.calnobex.linkexchange.modules.project.controllers;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.Set;

public class SelectContactInfoDialogController extends OkCancelDialogController {
    private SelectContactInfoPanelController panelController;
    /**
     * Used in reverse order in the constructor: keys[2] and keys[1] are wrapped in
     * LinkAssistantStringKey, and keys[0] is passed as is.
     */
    private static final String[] keys = { decode(""), decode(""), decode("") };

    public SelectContactInfoDialogController() {
        super(new LinkAssistantStringKey(keys[2]), new LinkAssistantStringKey(keys[1]), keys[0]);
    }

    protected void initController() {
        this.panelController = (SelectContactInfoPanelController)this.setContentPane(SelectContactInfoPanelController.class);
        this.panelController.setDoubleClickAction(new ContactInfoDoubleClickAction(this));
    }

    protected void viewCreated(LocalizedDialog view) {
        // Sets the dialog's golden height to 250.
        view.setGoldenHeight(250, 0);
    }

    protected void refreshData() {
    }

    public void setEmails(Set<String> emails) {
        // The panel stores the set and reloads its list on the next refresh.
        this.panelController.setEmails(emails);
    }

    public String getSelectedEmail() {
        // Returns whatever the panel's list has selected at the time of the call.
        return this.panelController.getSelectedEmail();
    }

    // Reverses the XOR masking of string constants.
    private static String decode(String encoded) {
        // Same reversible scheme as the other controllers, with this class's own five keys by
        // index modulo 5.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 118;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
