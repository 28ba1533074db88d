package com.calnobex.commons.io.utils;

import com.belprime.sps.rankedkeywords.client.impl.RankedKeywordsClientImpl;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Map;

/** Sends the ranked-keywords client's requests through the program's page reader (its proxy and timeouts); the reader sends no extra headers. */
public class PageReaderHttpClient implements RankedKeywordsClientImpl.HttpClient {
    private final PageReader pageReader;

    public PageReaderHttpClient(PageReader pageReader) {
        this.pageReader = pageReader;
    }

    @Override
    public String get(String url, Map<String, String> headers) throws IOException {
        try {
            return pageReader.getContent(new UnicodeURL(url)).createPage();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException(url);
        }
    }
}
