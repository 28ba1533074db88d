/*
 * Describes a modifiable field named exportTemplatesList whose value is an ExportTemplatesList,
 * for whatever owner class the caller passes in.
 */
package com.calnobex.commons.application.modules.export.data.fields;

import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;
import com.calnobex.commons.data.field.ModifiableField;

public class ExportTemplatesListField<R> extends ModifiableField<R, ExportTemplatesList> {
    public ExportTemplatesListField(Class<R> ownerClass) {
        super("exportTemplatesList", ownerClass, ExportTemplatesList.class);
    }
}
