package com.calnobex.linkexchange.data.service;

import java.util.List;

/** Adds tags to the project's list of tags. */
public interface TagsService {
    void addTags(List<String> tags);
}
