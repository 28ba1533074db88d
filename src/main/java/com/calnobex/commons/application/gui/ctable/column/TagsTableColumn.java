/*
 * A raw List column under the "Tags" key, editable on every row, whose values display and sort as
 * their elements joined by comma and space.
 */
package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import java.util.Collection;
import java.util.List;

/** The tags of a record, edited in the table as one line. */
@SuppressWarnings("rawtypes")
public class TagsTableColumn<R> extends FieldTableColumn<R, List> {

    public TagsTableColumn(TypifiedField<R, List> field) {
        super(field, new CommonsStringKey("Tags"));
    }

    @Override
    public boolean isCellEditable(R record) {
        return true;
    }

    @Override
    protected String toString(List value) {
        // Null shows as empty, and [seo, News] becomes "seo, News"; each element goes through
        // String.valueOf, so a null element shows as "null".
        return value == null ? "" : String.join(", ", ((Collection<?>) value).stream().map(String::valueOf).toArray(String[]::new));
    }

    @Override
    public int compare(List o1, List o2) {
        // Sorting compares the joined text ignoring case, so a null list and an empty list compare
        // equal.
        return toString(o1).compareToIgnoreCase(toString(o2));
    }
}
