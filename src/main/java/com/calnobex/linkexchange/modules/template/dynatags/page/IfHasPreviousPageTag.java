package com.calnobex.linkexchange.modules.template.dynatags.page;

import com.calnobex.linkexchange.data.PageInfo;

/** Holds when a page comes before the page being written. */
public class IfHasPreviousPageTag extends AbstractIfPageTag {
    @Override
    protected boolean isTrue(PageInfo page, PageInfo current) {
        return current.getCurrentPage() > 0 && page != null;
    }
}
