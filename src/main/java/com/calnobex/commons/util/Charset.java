/*
 * Names the UTF-8 charset as a string, for APIs taking charset names.
 */
package com.calnobex.commons.util;

public class Charset {

    public static final String UTF8 = "UTF-8";
}
