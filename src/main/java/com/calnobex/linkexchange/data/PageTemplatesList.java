/*
 * Stores the project's template settings as a record list and checks new template names against
 * those already present.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;

import java.util.List;

/** The project's link-page templates. */
public class PageTemplatesList extends RecordList<TemplateSettings> {
    public PageTemplatesList(Database database, Identifier id) {
        super(database, id);
    }

    public PageTemplatesList(Record parent) {
        super(parent);
    }

    public List<TemplateSettings> getTemplates() {
        return getList();
    }

    public boolean isNameExists(String name) {
        for (TemplateSettings t : this) {
            // Names match ignoring case, so "Main" clashes with "main"; a null name or an empty
            // list gives false.
            if (name != null && name.equalsIgnoreCase(t.getName())) {
                return true;
            }
        }
        return false;
    }
}
