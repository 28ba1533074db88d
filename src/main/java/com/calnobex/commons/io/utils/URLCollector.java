package com.calnobex.commons.io.utils;

import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import org.htmlparser.Parser;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.tags.LinkTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/** The links of a page, resolved against its address. "Local" links lead to the page's own host ("www." aside). */
public class URLCollector {

    /** Links to other hosts. */
    public static final int URL_TYPE_REMOTE = 1;
    /** Links to other hosts over HTTP(S). */
    public static final int URL_TYPE_REMOTE_HTTP = 2;
    /** Links to the page's host over HTTP(S). */
    public static final int URL_TYPE_LOCAL_HTTP = 3;

    private final UnicodeURL base;
    private final List<UnicodeURL> urls = new ArrayList<>();

    public URLCollector(UnicodeURL base, String page) {
        this.base = base;
        try {
            NodeList links = Parser.createParser(page, null).extractAllNodesThatMatch(new NodeClassFilter(LinkTag.class));
            for (int i = 0; i < links.size(); i++) {
                String href = ((LinkTag) links.elementAt(i)).getAttribute("href");
                if (!StringUtil.isEmpty(href)) {
                    try {
                        UnicodeURL url = new UnicodeURL(base, StringUtil.decode(href.trim()));
                        urls.add(url.getRef() == null ? url : new UnicodeURL(url.toUnicodeString().substring(0, url.toUnicodeString().indexOf('#'))));
                    } catch (MalformedURLException e) {
                        // not an address: skipped
                    }
                }
            }
        } catch (ParserException e) {
            // a page that cannot be parsed has no links
        }
    }

    private boolean isOfType(UnicodeURL url, int type) {
        if (UnicodeURLUtil.isEmpty(url)) {
            return false;
        }
        boolean local = UnicodeURLUtil.getHostWithoutWWW(url).equalsIgnoreCase(UnicodeURLUtil.getHostWithoutWWW(base));
        boolean http = url.getProtocol().equalsIgnoreCase("http") || url.getProtocol().equalsIgnoreCase("https");
        switch (type) {
            case URL_TYPE_REMOTE:
                return !local;
            case URL_TYPE_REMOTE_HTTP:
                return !local && http;
            default:
                return local && http;
        }
    }

    /** The links of the type, each once, in page order. */
    public Collection<UnicodeURL> getUniqueUrls(int type) {
        Collection<UnicodeURL> result = new LinkedHashSet<>();
        for (UnicodeURL url : urls) {
            if (isOfType(url, type)) {
                result.add(url);
            }
        }
        return result;
    }

    /** The links of the type whose path (decoded in {@code charset}) holds one of the words, ignoring case. */
    public List<UnicodeURL> getUrls(int type, Collection<String> words, String charset) {
        List<UnicodeURL> result = new ArrayList<>();
        for (UnicodeURL url : getUniqueUrls(type)) {
            String path;
            try {
                path = URLDecoder.decode(url.getFile(), charset);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                path = url.getFile();
            }
            for (String word : words) {
                if (StringUtil.containsIgnoreCase(path, word)) {
                    result.add(url);
                    break;
                }
            }
        }
        return result;
    }
}
