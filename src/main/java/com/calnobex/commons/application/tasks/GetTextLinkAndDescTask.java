/*
 * Fetches a page through the non-search-engine page reader and pulls the title and meta
 * description out of its raw HTML with regular expressions. The result is a pair, title first and
 * description second, that goes to the acceptor given at construction.
 */
package com.calnobex.commons.application.tasks;

import com.calnobex.commons.io.pagereader.PageReaderFactory;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads a page and gives its title (the text of a link to it) and its meta description; either may be null. */
public class GetTextLinkAndDescTask extends IndeterminateOperationWithResult<Pair<String, String>> {
    /**
     * Lazy and DOTALL: takes the first title element, even one spanning lines or whose tag has
     * attributes.
     */
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /**
     * Each meta tag is matched whole, then tested separately for name and content, so attribute
     * order does not matter.
     */
    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * The name must end right after "description", so name="descriptionx" is rejected while
     * name=description> is accepted.
     */
    private static final Pattern DESCRIPTION = Pattern.compile("name\\s*=\\s*[\"']?description[\"'\\s>/]", Pattern.CASE_INSENSITIVE);
    /**
     * Group 2 holds a double-quoted value and group 3 a single-quoted one; an unquoted content
     * value is not matched.
     */
    private static final Pattern CONTENT = Pattern.compile("content\\s*=\\s*(\"([^\"]*)\"|'([^']*)')", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final IConnectionSettings settings;
    private final UnicodeURL url;

    public GetTextLinkAndDescTask(IConnectionSettings settings, UnicodeURL url, OperationResultAcceptor<Pair<String, String>> acceptor) {
        super(IStringKey.EMPTY, acceptor);
        this.settings = settings;
        this.url = url;
    }

    @Override
    protected Pair<String, String> executeAndReturn() throws Exception {
        String page = PageReaderFactory.getInstance(settings).createPageReaderForNonSearchEngine().getContent(url).createPage();
        Matcher title = TITLE.matcher(page);
        // The inner text passes through trimHTML, then decode, then trimExt; a page with no title
        // gives null.
        String text = title.find() ? StringUtil.trimExt(StringUtil.decode(StringUtil.trimHTML(title.group(1)))) : null;
        String description = null;
        // Stops at the first description tag that has content; a description tag without content
        // is skipped.
        for (Matcher meta = META.matcher(page); description == null && meta.find(); ) {
            Matcher content = CONTENT.matcher(meta.group());
            if (DESCRIPTION.matcher(meta.group()).find() && content.find()) {
                description = StringUtil.trimExt(StringUtil.decode(content.group(2) != null ? content.group(2) : content.group(3)));
            }
        }
        return Pair.create(text, description);
    }
}
