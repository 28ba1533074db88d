package com.calnobex.linkexchange.modules.template.dynatags.page;

import com.calnobex.commons.application.modules.dynatags.ParentNotFoundException;
import com.calnobex.commons.application.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.linkexchange.data.PageInfo;
import com.calnobex.linkexchange.modules.template.data.providers.PageInfoProvider;
import com.calnobex.linkexchange.modules.template.dynatags.LinkPageTag;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

/** Holds when the page loop does not reach the last page. */
public class IfHasLastPageTag extends IfTagImpl {
    private PageInfoProvider pageProvider;
    private LinkPageTag linkPageTag;

    public IfHasLastPageTag() {
        super(new LinkAssistantTemplateStringKey(""), "");
    }

    @Override
    protected void initTag() throws ParentNotFoundException {
        pageProvider = (PageInfoProvider) getTemplateOrThrowParentNotFound(PageInfoProvider.class);
        linkPageTag = (LinkPageTag) getTemplateOrThrowParentNotFound(LinkPageTag.class);
    }

    @Override
    protected boolean isTrue() {
        PageInfo page = pageProvider.getPageInfo();
        PageInfo current = linkPageTag.getPageInfo();
        return page != null && current.getPageCount() > 1 && current.getCurrentPage() < current.getPageCount() - 1;
    }
}
