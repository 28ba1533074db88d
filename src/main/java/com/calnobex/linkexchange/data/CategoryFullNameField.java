/*
 * Derives a field value from each Category by reading its full name, and reports the shared TYPE
 * constant as that value's type, keyed by the save name passed in.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.data.field.CalculatedStringField;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.field.types.StringType;

public class CategoryFullNameField extends CalculatedStringField<Category> {

    /** The full name's type: text that the workspace filters compare through CategoryFullNameOperations. */
    public static final ElementalType<String> TYPE = new StringType() { };

    public CategoryFullNameField(String saveName) {
        super(saveName);
    }

    @Override
    public ElementalType<String> getType() {
        return TYPE;
    }

    /**
     * Recomputed on each call from the category and never cached here; a null category throws
     * NullPointerException.
     */
    @Override
    public String getObject(Category category) {
        return category.getFullName();
    }
}
