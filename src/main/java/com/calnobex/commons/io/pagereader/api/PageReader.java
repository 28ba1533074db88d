package com.calnobex.commons.io.pagereader.api;

import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;

/** Reads pages over HTTP (following redirects). */
public interface PageReader {

    /**
     * @throws com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption for an error status (4xx, 5xx)
     * @throws com.calnobex.commons.io.pagereader.api.exception.TooManyRedirectsException when redirects do not end
     */
    PageReaderContent getContent(UnicodeURL url) throws IOException, InterruptedException;
}
