package com.calnobex.commons.io.pagereader.api;

import com.calnobex.commons.util.HtmlUtils;
import com.calnobex.commons.util.UnicodeURL;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** A read page: the address it was read from at last (after redirects), its headers of note and its bytes. */
public class PageReaderContent {

    private final UnicodeURL url;
    private final int responseCode;
    private final String contentType;
    private final String xRobotsTag;
    private final byte[] data;

    public PageReaderContent(UnicodeURL url, int responseCode, String contentType, String xRobotsTag, byte[] data) {
        this.url = url;
        this.responseCode = responseCode;
        this.contentType = contentType;
        this.xRobotsTag = xRobotsTag;
        this.data = data;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getContentType() {
        return contentType;
    }

    public String getXRobotsTag() {
        return xRobotsTag;
    }

    public byte[] getData() {
        return data;
    }

    /** The page as text, in the charset of its Content-Type, else of its meta tag, else UTF-8. */
    public String createPage() {
        String charset = HtmlUtils.getCharsetFromContentType(contentType);
        if (charset == null) {
            charset = HtmlUtils.getCharsetFromContentType(new String(data, 0, Math.min(data.length, 2048), StandardCharsets.ISO_8859_1));
        }
        try {
            return new String(data, charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset));
        } catch (IllegalArgumentException e) {
            return new String(data, StandardCharsets.UTF_8);
        }
    }
}
