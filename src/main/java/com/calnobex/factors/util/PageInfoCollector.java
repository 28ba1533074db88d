/*
 * Downloads one page through the page reader built from the given connection settings, then uses
 * the HTML parser to take the page's first title and its description meta tag. The static collect
 * method is the only entry point, and download or parse failures reach the caller as exceptions.
 */
package com.calnobex.factors.util;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import org.htmlparser.Parser;
import org.htmlparser.Tag;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

import java.io.IOException;

/** Reads a page and takes its title and meta description. */
public class PageInfoCollector {
    /**
     * Only the static method is meant for use, so no instances are made.
     */
    private PageInfoCollector() {
    }

    /** The page's title (A) and meta description (B); null where the page has none. */
    public static Pair<String, String> collect(IConnectionSettings settings, UnicodeURL url) throws IOException, InterruptedException, ParserException {
        String page = PageReaderFactory.getInstance(settings).createPageReader().getContent(url).createPage();
        // Each extraction runs a new parser over the same downloaded text.
        NodeList titles = Parser.createParser(page, null).extractAllNodesThatMatch(new TagNameFilter("TITLE"));
        // Only the first TITLE counts, with its plain text trimmed; a page without one gives null.
        String title = titles.size() == 0 ? null : titles.elementAt(0).toPlainTextString().trim();
        String description = null;
        NodeList metas = Parser.createParser(page, null).extractAllNodesThatMatch(new TagNameFilter("META"));
        // The loop stops once a description is found. A description META without a content
        // attribute leaves description null, so the search goes on to later META tags.
        for (int i = 0; i < metas.size() && description == null; i++) {
            Tag meta = (Tag) metas.elementAt(i);
            // A META without a name attribute never matches, because equalsIgnoreCase(null) is
            // false.
            if ("description".equalsIgnoreCase(meta.getAttribute("name"))) {
                description = meta.getAttribute("content");
            }
        }
        return new Pair<>(title, description);
    }
}
