/*
 * A String column shown under the localized "Notes" key whose cells are editable on every row, so
 * the table may hand any note to its editor.
 */
package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** The notes of a record, edited in the table. */
public class NotesTableColumn<R> extends FieldTableColumn<R, String> {

    public NotesTableColumn(TypifiedField<R, String> field) {
        super(field, new CommonsStringKey("Notes"));
    }

    @Override
    public boolean isCellEditable(R record) {
        return true;
    }
}
