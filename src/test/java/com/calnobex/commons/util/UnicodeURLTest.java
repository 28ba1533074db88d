/*
 * Checks URL conversion and comparison. A Unicode host and its IDN ASCII form make equal URLs, and
 * typed addresses get a scheme and a home path. The same-URL and same-host checks ignore www only
 * when told to.
 */
package com.calnobex.commons.util;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The URL rules: unicode and IDN host forms, normalising, "www" and domain comparison. */
class UnicodeURLTest {

    @Test
    void unicodeAndAsciiHostFormsAreOneUrl() throws Exception {
        UnicodeURL unicode = new UnicodeURL("http://пример.рф/a?b=1");
        UnicodeURL ascii = new UnicodeURL("http://xn--e1afmkfd.xn--p1ai/a?b=1");
        assertEquals("http://xn--e1afmkfd.xn--p1ai/a?b=1", unicode.toAsciiString());
        assertEquals("http://пример.рф/a?b=1", ascii.toUnicodeString());
        // The path is made ASCII as well as the host: its non-ASCII letter and the space are
        // percent-encoded.
        assertEquals("http://xn--e1afmkfd.xn--p1ai/%D1%8F%20x", new UnicodeURL("http://пример.рф/я x").toAsciiString());
        assertEquals(unicode, ascii);
        // Host case and an empty path do not matter for equality.
        assertEquals(new UnicodeURL("http://Example.COM"), new UnicodeURL("http://example.com/"));
    }

    @Test
    void typedAddressGetsProtocolAndHomePage() throws Exception {
        // Surrounding blanks are trimmed, http is added when no scheme is given and an empty path
        // becomes the home page. An empty input gives null.
        assertEquals("http://example.com/", UnicodeURLUtil.getURLHttp(" example.com ").toUnicodeString());
        assertEquals("https://example.com/x", UnicodeURLUtil.getURLHttp("https://example.com/x").toUnicodeString());
        assertEquals("https://example.com/", UnicodeURLUtil.getURLHttps("example.com").toUnicodeString());
        // getDomain keeps the scheme, the host with its www and the port, and drops the path,
        // query and fragment.
        assertEquals("http://www.example.com:8080/",
                UnicodeURLUtil.getDomain(new UnicodeURL("http://www.example.com:8080/a/b.html?c#d")).toUnicodeString());
        assertNull(UnicodeURLUtil.getURLHttp(""));
        // Lines split on both CRLF and LF, are trimmed, and blank ones are dropped.
        assertEquals(java.util.Arrays.asList("a.com", "b.com"), StringUtil.splitNotEmptyLines("a.com\r\n\n  b.com \n"));
    }

    @Test
    void sameUrlsIgnoreWwwOnlyWhenAsked() throws Exception {
        UnicodeURL www = new UnicodeURL("http://WWW.example.com/page/");
        UnicodeURL bare = new UnicodeURL("https://example.com/page");
        // With www ignored, the scheme and the trailing slash do not make the URLs differ either,
        // but a different path does.
        assertTrue(UnicodeURLUtil.isSameUrls(www, bare, true));
        assertFalse(UnicodeURLUtil.isSameUrls(www, bare, false));
        assertFalse(UnicodeURLUtil.isSameUrls(bare, new UnicodeURL("https://example.com/other"), true));
        assertEquals("example.com", UnicodeURLUtil.getHostWithoutWWW(www).toLowerCase());
        assertEquals("http://example.com/page/", UnicodeURLUtil.removeWWW(www).toUnicodeString().toLowerCase());
        // An index.html on the www form of the host counts as the home page of the bare site,
        // while the /page address does not.
        assertTrue(UnicodeURLUtil.isHomePageIncludeIndex(bare, new UnicodeURL("http://www.example.com/index.html")));
        assertFalse(UnicodeURLUtil.isHomePageIncludeIndex(bare, bare));
    }
}
