package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.UnicodeURL;

/** A URL column; when editable its clickable editor (the table's editor for UnicodeURL) takes clicks. */
public class UrlFieldTableColumn<R> extends FieldTableColumn<R, UnicodeURL> {

    private final boolean editable;

    public UrlFieldTableColumn(boolean editable, TypifiedField<R, UnicodeURL> field, StringKey stringKey) {
        super(field, stringKey);
        this.editable = editable;
    }

    @Override
    public boolean isCellEditable(R record) {
        return editable;
    }

    @Override
    public Class<?> getColumnClass() {
        return UnicodeURL.class;
    }
}
