/*
 * A base for empty tags that print facts about a page. initTag locates a page provider, such as
 * ForEachPageTag, and the enclosing LinkPageTag, and fails with ParentNotFoundException if either
 * is absent. Subclasses therefore work only inside both.
 */
package com.calnobex.linkexchange.modules.template.dynatags.page;

import com.calnobex.commons.application.modules.dynatags.EmptyTag;
import com.calnobex.commons.application.modules.dynatags.ParentNotFoundException;
import com.calnobex.linkexchange.data.PageInfo;
import com.calnobex.linkexchange.modules.template.data.providers.PageInfoProvider;
import com.calnobex.linkexchange.modules.template.dynatags.LinkPageTag;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

/** A tag that writes something of the pages: inside the page loop and the link-page tag. */
public abstract class AbstractPageTag extends EmptyTag {
    private PageInfoProvider pageProvider;
    private LinkPageTag linkPageTag;

    protected AbstractPageTag() {
        super(new LinkAssistantTemplateStringKey(""), "");
    }

    @Override
    protected void initTag() throws ParentNotFoundException {
        pageProvider = (PageInfoProvider) getTemplateOrThrowParentNotFound(PageInfoProvider.class);
        linkPageTag = (LinkPageTag) getTemplateOrThrowParentNotFound(LinkPageTag.class);
    }

    /** The page loop's page. */
    protected PageInfo getPageInfo() {
        // Asked on every call rather than stored, because the provider's page changes on each loop
        // pass.
        return pageProvider.getPageInfo();
    }

    /**
     * Gives subclasses access to values that belong to the whole set of pages, such as the first
     * link page used by FirstLinkPageTag.
     */
    protected LinkPageTag getLinkPageTag() {
        return linkPageTag;
    }
}
