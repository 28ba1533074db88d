package com.calnobex.commons.application.util;

/** The page names that show a site keeps a links (resources) page, by which imported sites can be filtered. */
public final class FilterSiteWithResourcePages {

    public static final String[] PAGE_NAMES = {"links", "resources"};

    private FilterSiteWithResourcePages() {
    }
}
