/*
 * Declares a RecordBeanField named "defaultPageTemplate" whose value is a TemplateSettings, for
 * owner records of the given class R.
 */
package com.calnobex.linkexchange.data.fields;

import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.linkexchange.data.TemplateSettings;

/** The project's field holding its TemplateSettings. */
public class TemplateSettingsField<R> extends RecordBeanField<R, TemplateSettings> {
    public TemplateSettingsField(Class<R> ownerClass) {
        super("defaultPageTemplate", ownerClass, TemplateSettings.class);
    }
}
