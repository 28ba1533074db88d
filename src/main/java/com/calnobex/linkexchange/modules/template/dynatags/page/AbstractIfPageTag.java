package com.calnobex.linkexchange.modules.template.dynatags.page;

import com.calnobex.commons.application.modules.dynatags.ParentNotFoundException;
import com.calnobex.commons.application.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.linkexchange.data.PageInfo;
import com.calnobex.linkexchange.modules.template.data.providers.PageInfoProvider;
import com.calnobex.linkexchange.modules.template.dynatags.LinkPageTag;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

/** A condition on the pages: the page loop's page and the page being written. */
public abstract class AbstractIfPageTag extends IfTagImpl {
    private PageInfoProvider pageProvider;
    private LinkPageTag linkPageTag;

    protected AbstractIfPageTag() {
        super(new LinkAssistantTemplateStringKey(""), "");
    }

    @Override
    protected void initTag() throws ParentNotFoundException {
        pageProvider = (PageInfoProvider) getTemplateOrThrowParentNotFound(PageInfoProvider.class);
        linkPageTag = (LinkPageTag) getTemplateOrThrowParentNotFound(LinkPageTag.class);
    }

    @Override
    protected boolean isTrue() {
        return isTrue(pageProvider.getPageInfo(), linkPageTag.getPageInfo());
    }

    /** page: the page loop's page (null outside the loop); current: the page being written. */
    protected abstract boolean isTrue(PageInfo page, PageInfo current);
}
