package com.calnobex.commons.util;

import java.util.regex.Pattern;

public class StringURLUtil {

    /**
     * Case-insensitive; the protocol, port and path are optional, and matches() requires the whole
     * trimmed text to fit.
     */
    private static final Pattern HTTP_ADDRESS = Pattern.compile("(?i)(https?://)?(" + RegPatternUtil.HOST_REGEX + ")(:\\d+)?(/\\S*)?");

    /** Drops a leading "www." (any case) from a host or from a URL after its protocol. */
    public static String removeWWW(String s) {
        int start = s.indexOf("://") + 3;
        if (start < 3) {
            start = 0;
        }
        return s.regionMatches(true, start, "www.", 0, 4) ? s.substring(0, start) + s.substring(start + 4) : s;
    }

    public static String removeProtocol(String s) {
        int i = s.indexOf("://");
        return i < 0 ? s : s.substring(i + 3);
    }

    public static String removeProtocolAndSlash(String s) {
        s = removeProtocol(s);
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    public static boolean isValideHttpAddress(String s) {
        return s != null && HTTP_ADDRESS.matcher(s.trim()).matches();
    }
}
