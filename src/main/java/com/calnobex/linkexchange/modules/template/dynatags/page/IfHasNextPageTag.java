package com.calnobex.linkexchange.modules.template.dynatags.page;

import com.calnobex.linkexchange.data.PageInfo;

/** Holds when a page follows the page being written. */
public class IfHasNextPageTag extends AbstractIfPageTag {
    @Override
    protected boolean isTrue(PageInfo page, PageInfo current) {
        return current.getCurrentPage() < current.getPageCount() - 1 && page != null;
    }
}
