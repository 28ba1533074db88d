/*
 * Keeps the given connection settings and builds readers from their HTTP settings and proxy. These
 * readers get no cache, so each call reads the page anew.
 */
package com.calnobex.commons.io.pagereader;

import com.calnobex.commons.io.pagereader.impl.HttpPageReader;

/** The older page reader factory: a reader that reads every page anew. */
public class PageReaderFactory {

    private final com.calnobex.commons.io.pagereader.api.IConnectionSettings settings;

    private PageReaderFactory(com.calnobex.commons.io.pagereader.api.IConnectionSettings settings) {
        this.settings = settings;
    }

    public static PageReaderFactory getInstance(com.calnobex.commons.io.pagereader.api.IConnectionSettings settings) {
        return new PageReaderFactory(settings);
    }

    public PageReader createPageReaderForNonSearchEngine() {
        // The null cache makes HttpPageReader skip both the cache lookup and the store.
        return new HttpPageReader(settings.getHttpSettings(), null, settings.getProxy());
    }
}
