package com.calnobex.linkexchange.modules.template.dynatags.page;

import com.calnobex.commons.application.modules.dynatags.ParentNotFoundException;
import com.calnobex.commons.application.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.linkexchange.data.PageInfo;
import com.calnobex.linkexchange.modules.template.data.providers.PageInfoProvider;
import com.calnobex.linkexchange.modules.template.dynatags.LinkPageTag;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

/** Holds when a page comes before the page being written. */
public class IfHasPreviousPageTag extends IfTagImpl {
    private PageInfoProvider pageProvider;
    private LinkPageTag linkPageTag;

    public IfHasPreviousPageTag() {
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
        return current.getCurrentPage() > 0 && page != null;
    }
}
