/*
 * Extracts the charset name from a Content-Type header value.
 */
package com.calnobex.commons.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtils {

    /**
     * Case-insensitive, with spaces around = and an opening quote allowed: text/html; Charset =
     * "UTF-8" yields UTF-8.
     */
    private static final Pattern CHARSET = Pattern.compile("(?i)charset\\s*=\\s*[\"']?([^\\s;\"']+)");

    /** The charset named in a Content-Type value, or null. */
    public static String getCharsetFromContentType(String contentType) {
        Matcher m = CHARSET.matcher(StringUtil.getStringOrEmpty(contentType));
        return m.find() ? m.group(1) : null;
    }

    public static String getEncodingFromContentType(String contentType) {
        return getCharsetFromContentType(contentType);
    }
}
