/*
 * File extensions for HTML pages, without the leading dot.
 */
package com.calnobex.commons.util;

public class Extensions {

    public static final String HTM_EXT = "htm";
    public static final String HTML_EXT = "html";
}
