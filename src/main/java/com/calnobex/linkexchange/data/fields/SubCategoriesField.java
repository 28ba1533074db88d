/*
 * Declares a RecordBeanField named "subCategories" whose value is a Category, the same value type
 * CategoryField stores under "categories".
 */
package com.calnobex.linkexchange.data.fields;

import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.linkexchange.data.Category;

/** The project's field holding its Category. */
public class SubCategoriesField<R> extends RecordBeanField<R, Category> {
    public SubCategoriesField(Class<R> ownerClass) {
        super("subCategories", ownerClass, Category.class);
    }
}
