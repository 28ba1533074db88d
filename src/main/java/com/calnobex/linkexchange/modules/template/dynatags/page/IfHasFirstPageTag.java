package com.calnobex.linkexchange.modules.template.dynatags.page;

import com.calnobex.linkexchange.data.PageInfo;

/** Holds when the page loop does not reach the first page. */
public class IfHasFirstPageTag extends AbstractIfPageTag {
    @Override
    protected boolean isTrue(PageInfo page, PageInfo current) {
        return page != null && current.getPageCount() > 1 && current.getCurrentPage() > 0;
    }
}
