package com.calnobex.linkexchange.modules.prospects.data.providers;

import com.calnobex.linkexchange.data.Status;

import java.util.List;

/** The status and tags new prospects get. */
public interface ProspectStatusAndTagsSettingsProvider {
    Status getStatus();

    void setStatus(Status status);

    List<String> getTags();

    void setTags(List<String> tags);
}
