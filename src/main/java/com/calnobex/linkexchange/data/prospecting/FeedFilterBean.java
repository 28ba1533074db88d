package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;

/** The stored filter of the prospecting feed. */
public class FeedFilterBean extends RecordBean {
    private static final ModifiableField<FeedFilterBean, TagsFeedFilterBean> TAGS_FILTER = new ModifiableField<>("tagsFilter", FeedFilterBean.class, TagsFeedFilterBean.class);

    public FeedFilterBean(Database database, Identifier id) {
        super(database, id);
    }

    public FeedFilterBean(Record parent) {
        super(parent);
        set(TAGS_FILTER, new TagsFeedFilterBean(this));
    }

    public TagsFeedFilterBean getTagsFilter() {
        return get(TAGS_FILTER);
    }
}
