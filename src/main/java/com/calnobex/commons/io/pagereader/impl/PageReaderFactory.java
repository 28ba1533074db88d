package com.calnobex.commons.io.pagereader.impl;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;

/** Makes page readers for the connection settings. */
public class PageReaderFactory {

    private final IConnectionSettings settings;

    private PageReaderFactory(IConnectionSettings settings) {
        this.settings = settings;
    }

    public static PageReaderFactory getInstance(IConnectionSettings settings) {
        return new PageReaderFactory(settings);
    }

    public PageReader createPageReader() {
        return new HttpPageReader(settings.getHttpSettings(), null, settings.getProxy());
    }

    /** A reader that takes pages from the settings' cache and puts the pages it reads there. */
    public PageReader createCachedPageReader() {
        return new HttpPageReader(settings.getHttpSettings(),
                settings.getCacheStorageProvider() == null ? null : settings.getCacheStorageProvider().getCache(), settings.getProxy());
    }
}
