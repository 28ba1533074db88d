package com.calnobex.linkexchange.data.model.prospecting;

import java.util.ArrayList;
import java.util.List;

/** What a prospecting search adds to what it finds: the tags, and whether full URLs are kept (else domains). */
public class AdditionalSettings {
    private List<String> tags = new ArrayList<>();
    private boolean exactUrls;

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public boolean isExactUrls() {
        return exactUrls;
    }

    public void setExactUrls(boolean exactUrls) {
        this.exactUrls = exactUrls;
    }
}
