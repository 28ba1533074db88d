package com.calnobex.linkexchange.modules.template.dynatags.page;

import com.calnobex.linkexchange.data.PageInfo;

/** Holds inside the page loop for the page being written. */
public class IfIsCurrentPageTag extends AbstractIfPageTag {
    @Override
    protected boolean isTrue(PageInfo page, PageInfo current) {
        return page != null && page.getCurrentPage() == current.getCurrentPage();
    }
}
