/*
 * Declares a RecordBeanField named "statuses" whose value is a StatusList, for owner records of
 * the given class R.
 */
package com.calnobex.linkexchange.data.fields;

import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.linkexchange.data.StatusList;

/** The project's field holding its StatusList. */
public class StatusListField<R> extends RecordBeanField<R, StatusList> {
    public StatusListField(Class<R> ownerClass) {
        super("statuses", ownerClass, StatusList.class);
    }
}
