package com.calnobex.commons.io.searchengine.spider;

import com.calnobex.commons.util.UnicodeURL;

import java.util.Locale;

/** Which found URLs the spider follows. */
public interface SpiderFilter {
    /** Pages of the same site that are no images, archives or other files. */
    SpiderFilter HTML_PAGES = url -> {
        String path = url.getPath() == null ? "" : url.getPath().toLowerCase(Locale.ENGLISH);
        int dot = path.lastIndexOf('.');
        String ext = dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "";
        return ext.isEmpty() || ext.matches("s?html?|php\\d?|aspx?|jsp|cgi|pl|cfm");
    };

    boolean accept(UnicodeURL url);
}
