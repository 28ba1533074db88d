package com.calnobex.commons.io.blex.api.inlink;

import java.util.List;

/** The URLs whose ranks are asked. */
public class InLinkRankRequest {
    private final List<String> urls;

    public InLinkRankRequest(List<String> urls) {
        this.urls = urls;
    }

    public List<String> getUrls() {
        return urls;
    }
}
