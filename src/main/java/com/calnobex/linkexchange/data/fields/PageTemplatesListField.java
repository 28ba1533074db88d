/*
 * Declares a RecordBeanField named "pageTemplates" whose value is a PageTemplatesList, for owner
 * records of type R given by class.
 */
package com.calnobex.linkexchange.data.fields;

import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.linkexchange.data.PageTemplatesList;

/** The project's field holding its PageTemplatesList. */
public class PageTemplatesListField<R> extends RecordBeanField<R, PageTemplatesList> {
    public PageTemplatesListField(Class<R> ownerClass) {
        super("pageTemplates", ownerClass, PageTemplatesList.class);
    }
}
