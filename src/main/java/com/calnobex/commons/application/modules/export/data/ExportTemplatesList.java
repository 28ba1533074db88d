package com.calnobex.commons.application.modules.export.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.RecordList;

/** The project's saved export templates (the template text of each export the user keeps). */
public class ExportTemplatesList extends RecordList<String> {
    public ExportTemplatesList(Record parent) {
        super(parent);
    }

    public ExportTemplatesList(Database database, Identifier identifier) {
        super(database, identifier);
    }

    /** The export templates a project keeps (in its export-templates field), or null where it keeps none. */
    public static ExportTemplatesList of(RecordBean project) {
        for (Object value : project.getValues().values()) {
            if (value instanceof ExportTemplatesList) {
                return (ExportTemplatesList) value;
            }
        }
        return null;
    }
}
