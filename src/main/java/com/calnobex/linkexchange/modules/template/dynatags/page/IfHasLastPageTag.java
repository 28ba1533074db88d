package com.calnobex.linkexchange.modules.template.dynatags.page;

import com.calnobex.linkexchange.data.PageInfo;

/** Holds when the page loop does not reach the last page. */
public class IfHasLastPageTag extends AbstractIfPageTag {
    @Override
    protected boolean isTrue(PageInfo page, PageInfo current) {
        return page != null && current.getPageCount() > 1 && current.getCurrentPage() < current.getPageCount() - 1;
    }
}
