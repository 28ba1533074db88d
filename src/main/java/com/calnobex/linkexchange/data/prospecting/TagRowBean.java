/*
 * Keeps one row of the feed's tag filter as a database record. The tag and its ticked state are
 * written only by the constructor that takes a parent, and this class gives no way to change them
 * afterwards.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.StringValueField;

/** A tag of the feed's tag filter and whether it is ticked. */
public class TagRowBean extends RecordBean {
    /**
     * The strings are the stored field names, so renaming them loses rows already saved.
     */
    private static final StringValueField<TagRowBean> TAG = new StringValueField<>("tag", TagRowBean.class);
    private static final BooleanValueField<TagRowBean> SELECTED = new BooleanValueField<>("selected", TagRowBean.class);

    public TagRowBean(Database database, Identifier id) {
        super(database, id);
    }

    public TagRowBean(Record parent, String tag, boolean selected) {
        super(parent);
        set(TAG, tag);
        set(SELECTED, selected);
    }

    public String getTag() {
        return get(TAG);
    }

    public boolean isSelected() {
        return get(SELECTED);
    }
}
