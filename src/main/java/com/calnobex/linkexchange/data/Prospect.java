/*
 * Keeps a prospect's tags as one list field of its record and copies that list both when reading
 * and when writing, so callers never hold the stored list itself.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;

import java.util.ArrayList;
import java.util.List;

/** A prospect of the prospecting store, kept apart from the project's partners. */
public class Prospect extends RecordBean {
    private static final ModifiableField<Prospect, ArrayList> TAGS = new ModifiableField<>("tags", Prospect.class, ArrayList.class);

    public Prospect(Database database, Identifier id) {
        super(database, id);
    }

    public Prospect(Record parent) {
        super(parent);
    }

    /**
     * The field is declared with the raw ArrayList type, so assigning its value to List<String> is
     * an unchecked conversion.
     */
    @SuppressWarnings("unchecked")
    public List<String> getTags() {
        List<String> tags = get(TAGS);
        // An unset field gives an empty list; edits to the returned copy reach the record only
        // through setTags.
        return tags == null ? new ArrayList<>() : new ArrayList<>(tags);
    }

    /**
     * The argument is copied, so a null list throws NullPointerException.
     */
    public void setTags(List<String> tags) {
        set(TAGS, new ArrayList<>(tags));
    }
}
