/*
 * Stores a prospecting method's additional settings as a record bean holding one TagList field.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;

/** The stored additional settings of a prospecting search method: the tags of what it finds. */
public class AdditionalStorageSettings extends RecordBean {
    private static final ModifiableField<AdditionalStorageSettings, TagList> TAG_LIST = new ModifiableField<>("tagList", AdditionalStorageSettings.class, TagList.class);

    /**
     * Builds on an existing identifier in a database and sets no field itself, unlike the parent
     * constructor.
     */
    public AdditionalStorageSettings(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * Creates the bean under parent and gives it a fresh TagList built with this bean as its
     * owner.
     */
    public AdditionalStorageSettings(Record parent) {
        super(parent);
        set(TAG_LIST, new TagList(this));
    }

    public TagList getTagList() {
        return get(TAG_LIST);
    }
}
