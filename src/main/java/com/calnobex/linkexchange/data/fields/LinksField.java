/*
 * Declares a RecordBeanField of Partners whose name the caller supplies, so one owner type can
 * hold several partner fields.
 */
package com.calnobex.linkexchange.data.fields;

import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.linkexchange.data.Partners;

/** The project's field holding its partners. */
public class LinksField<R> extends RecordBeanField<R, Partners> {
    public LinksField(String name, Class<R> ownerClass) {
        super(name, ownerClass, Partners.class);
    }
}
