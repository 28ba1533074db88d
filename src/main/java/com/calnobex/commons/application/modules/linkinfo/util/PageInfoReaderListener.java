package com.calnobex.commons.application.modules.linkinfo.util;

import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;

/** Puts a read page's title and description into a link info (as its anchor text and description). */
public class PageInfoReaderListener {
    private final LinkInfo linkInfo;

    public PageInfoReaderListener(LinkInfo linkInfo) {
        this.linkInfo = linkInfo;
    }

    public void accept(String description, String title) {
        if (title != null) {
            linkInfo.setName(title.trim());
        }
        if (description != null) {
            linkInfo.setDescription(description.trim());
        }
    }
}
