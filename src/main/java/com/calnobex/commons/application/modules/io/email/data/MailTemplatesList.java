/*
 * Holds the mail templates as a record list and answers whether a name is already taken.
 */
package com.calnobex.commons.application.modules.io.email.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;

/** The mail templates of a mail box. */
public class MailTemplatesList extends RecordList<MailTemplate> {
    public MailTemplatesList(Record parent) {
        super(parent);
    }

    protected MailTemplatesList(Database database, Identifier id) {
        super(database, id);
    }

    public void addMailTemplate(MailTemplate template) {
        add(template);
    }

    public boolean isNameExists(String name) {
        // The match is exact and case-sensitive over all templates, so "Offer" and "offer" count
        // as different names; an empty list gives false.
        return stream().anyMatch(t -> t.getName().equals(name));
    }
}
