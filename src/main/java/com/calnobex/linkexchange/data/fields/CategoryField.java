/*
 * Declares a RecordBeanField named "categories" whose value is one Category, for owner records of
 * type R.
 */
package com.calnobex.linkexchange.data.fields;

import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.linkexchange.data.Category;

/** The project's field holding its Category. */
public class CategoryField<R> extends RecordBeanField<R, Category> {
    public CategoryField(Class<R> ownerClass) {
        super("categories", ownerClass, Category.class);
    }
}
