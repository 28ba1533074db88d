package com.calnobex.commons.util;

import java.util.regex.Pattern;

public class RegPatternUtil {

    /** A host name of dot-separated labels (letters in any script), or "localhost", or an IPv4 address. */
    static final String HOST_REGEX = "([\\p{L}\\p{N}]([\\p{L}\\p{N}-]*[\\p{L}\\p{N}])?\\.)+[\\p{L}\\p{N}-]{2,}\\.?|localhost|\\d{1,3}(\\.\\d{1,3}){3}";

    public static final String URL_REGEX_OPTIONAL_PROTOCOL = "(?i)([a-z][a-z0-9+.-]*://)?(" + HOST_REGEX + ")(:\\d+)?([/?#]\\S*)?";

    public static boolean isValidRegEx(String regex, String s) {
        return s != null && Pattern.compile(regex, Pattern.UNICODE_CHARACTER_CLASS).matcher(s.trim()).matches();
    }
}
