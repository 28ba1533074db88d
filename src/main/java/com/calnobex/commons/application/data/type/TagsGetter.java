package com.calnobex.commons.application.data.type;

public interface TagsGetter {
    /** The tags as one line. */
    String getTagsString();
}
