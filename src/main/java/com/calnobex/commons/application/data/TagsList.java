/*
 * Keeps a project's tag strings as a record list in which addIfTagNotExists refuses a tag already
 * present in any letter case. addAllIfNotExists feeds each tag through it.
 */
package com.calnobex.commons.application.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;

import java.util.Collection;

/** The project's tags, each once (case aside). */
public class TagsList extends RecordList<String> {
    public TagsList(Record parent) {
        super(parent);
    }

    public TagsList(Database database, Identifier identifier) {
        super(database, identifier);
    }

    public boolean addIfTagNotExists(String tag) {
        // Linear scan, so the first stored spelling wins: with "SEO" stored, adding "seo" returns
        // false and leaves the list unchanged.
        for (String t : getList()) {
            if (t.equalsIgnoreCase(tag)) {
                return false;
            }
        }
        add(tag);
        return true;
    }

    public void addAllIfNotExists(Collection<String> tags) {
        for (String tag : tags) {
            addIfTagNotExists(tag);
        }
    }
}
