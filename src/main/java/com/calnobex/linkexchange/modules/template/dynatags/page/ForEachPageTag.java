/*
 * A loop tag that asks the enclosing LinkPageTag for up to max pages and repeats its body for
 * each. It exposes the current page to nested tags through PageInfoProvider, which is how
 * AbstractPageTag and AbstractIfPageTag subclasses reach it.
 */
package com.calnobex.linkexchange.modules.template.dynatags.page;

import com.calnobex.commons.application.modules.dynatags.ParentNotFoundException;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.linkexchange.data.PageInfo;
import com.calnobex.linkexchange.modules.template.data.providers.PageInfoProvider;
import com.calnobex.linkexchange.modules.template.dynatags.LinkPageTag;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

/** Writes its body for each page around the page being written, as many as its max parameter allows. */
public class ForEachPageTag extends ForEachTagImpl implements PageInfoProvider {
    public static final String MAX = "max";
    private LinkPageTag linkPageTag;
    private PageInfo page;

    public ForEachPageTag() {
        super(new LinkAssistantTemplateStringKey(""), "");
    }

    @Override
    protected void initTag() throws ParentNotFoundException {
        linkPageTag = (LinkPageTag) getTemplateOrThrowParentNotFound(LinkPageTag.class);
    }

    @Override
    protected Iterable<?> getItems() throws TagException {
        String max = getParameter(MAX);
        try {
            // An absent or empty max means no limit (Integer.MAX_VALUE). A max of "3" asks the
            // link-page tag for 3 pages.
            return linkPageTag.getPages(max == null || max.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(max));
        } catch (NumberFormatException e) {
            // Non-numeric input such as "abc" becomes a TagException reading "max: abc".
            throw new TagException(MAX + ": " + max);
        }
    }

    @Override
    protected void setItem(Object item) throws TagException {
        // The page is stored on every pass, before the var check, so nested page tags see it even
        // without a var parameter. The base setItem is called only when var is given.
        page = (PageInfo) item;
        if (getParameter(VAR) != null) {
            super.setItem(item);
        }
    }

    @Override
    public PageInfo getPageInfo() {
        return page;
    }
}
