package com.calnobex.commons.util;

import java.net.MalformedURLException;
import java.util.Collection;
import java.util.LinkedHashSet;

public class UnicodeURLUtil {

    private static final String WWW = "www.";

    public static boolean isEmpty(UnicodeURL url) {
        // Counts null, or a URL with no host such as a file URL, as empty.
        return url == null || url.getUnicodeHost().isEmpty();
    }

    public static String getStringOrEmpty(UnicodeURL url) {
        return url == null ? "" : url.toUnicodeString();
    }

    /** The URL given by the user; "http://" is put in front when it names no protocol. Null for an empty text. */
    public static UnicodeURL getURLHttp(String s) throws MalformedURLException {
        return getURL(s, "http://");
    }

    public static UnicodeURL getURLHttps(String s) throws MalformedURLException {
        return getURL(s, "https://");
    }

    public static UnicodeURL getURL(String s) throws MalformedURLException {
        return getURLHttp(s);
    }

    public static UnicodeURL getNotEmptyURLHttp(String s) throws MalformedURLException {
        UnicodeURL url = getURLHttp(s);
        if (isEmpty(url)) {
            throw new MalformedURLException(s);
        }
        return url;
    }

    private static UnicodeURL getURL(String s, String protocol) throws MalformedURLException {
        // A null, empty or blank text gives null rather than an exception; getNotEmptyURLHttp
        // turns that null into a MalformedURLException.
        if (StringUtil.isEmpty(s) || s.trim().isEmpty()) {
            return null;
        }
        s = s.trim();
        return new UnicodeURL(s.contains("://") ? s : protocol + s);
    }

    /** The home page (protocol, host and port) of the URL's site. */
    public static UnicodeURL getDomain(UnicodeURL url) {
        try {
            // Resolving "/" drops the path, query and anchor but keeps the protocol, host and
            // port.
            return new UnicodeURL(url, "/");
        } catch (MalformedURLException e) {
            // Rethrown unchecked, so callers need not catch a checked exception for an already
            // parsed URL.
            throw new IllegalArgumentException(e);
        }
    }

    public static UnicodeURL getHomePage(UnicodeURL url) {
        return getDomain(url);
    }

    public static Collection<UnicodeURL> getUniqueHomePages(Collection<UnicodeURL> urls) {
        // A LinkedHashSet keeps the first-seen order and drops home pages that UnicodeURL.equals
        // finds equal, for example two pages of one site.
        Collection<UnicodeURL> pages = new LinkedHashSet<>();
        for (UnicodeURL url : urls) {
            pages.add(getHomePage(url));
        }
        return pages;
    }

    /** True when {@code url} is the home page of {@code site}'s host, also as an index page ("/index.html"). */
    public static boolean isHomePageIncludeIndex(UnicodeURL site, UnicodeURL url) {
        if (!removeWWW(site.getUnicodeHost()).equalsIgnoreCase(removeWWW(url.getUnicodeHost()))) {
            return false;
        }
        String path = url.getFile();
        // getFile includes the query, so "/INDEX.php" matches but "/index.html?x=1" does not.
        return path.equals("/") || path.matches("(?i)/(index|default)\\.\\w+");
    }

    /** Same host (case aside, "www." aside when {@code ignoreWww}) and the same path, protocol and final slash aside. */
    public static boolean isSameUrls(UnicodeURL a, UnicodeURL b, boolean ignoreWww) {
        if (a == null || b == null) {
            // Two nulls count as the same URL; one null against a URL does not.
            return a == b;
        }
        String hostA = a.getUnicodeHost();
        String hostB = b.getUnicodeHost();
        if (ignoreWww) {
            hostA = removeWWW(hostA);
            hostB = removeWWW(hostB);
        }
        // Ports, anchors and protocols are not compared. Stripping the final slash makes "/a/"
        // match "/a".
        return hostA.equalsIgnoreCase(hostB)
                && removeProtocolAndSlash(a.getFile()).equals(removeProtocolAndSlash(b.getFile()));
    }

    public static boolean isSecureProtocol(UnicodeURL url) {
        return "https".equalsIgnoreCase(url.getProtocol());
    }

    /** The last label of the host ("de" for "www.example.de"). */
    public static String getTld(UnicodeURL url) {
        String host = url.getUnicodeHost();
        // Without a dot the whole host comes back lowercased, e.g. "localhost".
        return host.substring(host.lastIndexOf('.') + 1).toLowerCase();
    }

    public static String removeWWW(String s) {
        return StringURLUtil.removeWWW(s);
    }

    public static UnicodeURL removeWWW(UnicodeURL url) throws MalformedURLException {
        String host = url.getUnicodeHost();
        String rest = url.toUnicodeString().substring(url.getProtocol().length() + 3 + host.length());
        return new UnicodeURL(url.getProtocol() + "://" + removeWWW(host) + rest);
    }

    public static String getHostWithoutWWW(UnicodeURL url) {
        return removeWWW(url.getUnicodeHost());
    }

    public static String removeProtocol(UnicodeURL url) {
        return StringURLUtil.removeProtocol(url.toUnicodeString());
    }

    public static String removeProtocolAndSlash(String s) {
        return StringURLUtil.removeProtocolAndSlash(s);
    }
}
