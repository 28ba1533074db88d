/*
 * Keeps one password string in a database record, read and written through the record's field
 * mechanism.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.StringValueField;

/** Link-submission settings: the password filled into link-exchange forms. */
public class AutoCompleteSettings extends RecordBean {
    /**
     * Stored under the key "password"; getPassword and setPassword use only this field.
     */
    public static final StringValueField<AutoCompleteSettings> PASSWORD = new StringValueField<>("password", AutoCompleteSettings.class);

    /**
     * Opens the record with this id in the database.
     */
    public AutoCompleteSettings(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * Makes the settings as a record held under the given parent record.
     */
    public AutoCompleteSettings(Record parent) {
        super(parent);
    }

    public String getPassword() {
        return get(PASSWORD);
    }

    public void setPassword(String password) {
        set(PASSWORD, password);
    }
}
