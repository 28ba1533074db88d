/*
 * Form for the contact step of the add-partner wizard, filled from a contact-info layout item. The
 * name goes on the first row, and the e-mails with their lookup button on the second.
 */
package com.calnobex.linkexchange.modules.partners.views;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedTextField;

/** Add-partner wizard: the contact's name and e-mails. */
public class AddPartnerContactInfoPanelView extends LocalizedForm {

    private LocalizedTextField contactNameTextField;

    public AddPartnerContactInfoPanelView() {
        super("right:pref, 4dlu, fill:pref:grow, 4dlu, pref", "pref, 4dlu, pref");
    }

    public void add(PartnerContactInfoLayoutItem item) {
        builder.add(item.getContactNameLabel(), cc.xy(1, 1));
        // Kept for the controller; getContactNameTextField returns null until add has been called.
        contactNameTextField = item.getContactNameTextField();
        // The name spans the field and button columns, since its row has no button.
        builder.add(contactNameTextField, cc.xyw(3, 1, 3));
        builder.add(item.getContactEmailLabel(), cc.xy(1, 3));
        builder.add(item.getContactEmailsComboBox(), cc.xy(3, 3));
        builder.add(item.getGetContactInfoButton(), cc.xy(5, 3));
    }

    public LocalizedTextField getContactNameTextField() {
        return contactNameTextField;
    }
}
