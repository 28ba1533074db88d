/*
 * Declares the record field named "autoCompleteSettings", typed AutoCompleteSettings, for any
 * owner record type R, by handing name, owner class and value class to RecordBeanField.
 */
package com.calnobex.linkexchange.data.fields;

import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.linkexchange.data.AutoCompleteSettings;

/** The project's field holding its AutoCompleteSettings. */
public class AutoCompleteSettingsField<R> extends RecordBeanField<R, AutoCompleteSettings> {
    public AutoCompleteSettingsField(Class<R> ownerClass) {
        super("autoCompleteSettings", ownerClass, AutoCompleteSettings.class);
    }
}
