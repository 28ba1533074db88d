/*
 * Turns a prospect's list of contact e-mails into one comma-separated string for its table cell.
 */
package com.calnobex.linkexchange.modules.partners.views.table.column;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

/** All contact e-mails found for a prospect, in one line. */
public class ContactEmailsTableColumn extends CustomizableTableColumn<Partner, String> {

    public ContactEmailsTableColumn(Controller controller) {
        super("contactEmails", new PartnersStringKey(""));
    }

    @Override
    public String getValueAt(Partner partner) {
        // A null prospect or a null e-mail holder gives null, not an empty string; two addresses a
        // and b come out as "a, b".
        return partner == null || partner.getContactEmails() == null ? null : String.join(", ", partner.getContactEmails().getList());
    }
}
