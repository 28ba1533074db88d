package com.calnobex.linkexchange.data;

import com.calnobex.commons.data.field.CalculatedStringField;

public class CategoryFullNameField extends CalculatedStringField<Category> {

    public CategoryFullNameField(String saveName) {
        super(saveName);
    }

    /**
     * The value is read from getFullName on each call; a null category throws
     * NullPointerException.
     */
    @Override
    public String getObject(Category category) {
        return category.getFullName();
    }
}
