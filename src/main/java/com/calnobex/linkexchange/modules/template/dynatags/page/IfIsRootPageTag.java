/*
 * True only inside the page loop, when the page being written reports the loop's page as its root
 * page.
 */
package com.calnobex.linkexchange.modules.template.dynatags.page;

import com.calnobex.linkexchange.data.PageInfo;

/** Holds for the first (root) page. */
public class IfIsRootPageTag extends AbstractIfPageTag {
    @Override
    protected boolean isTrue(PageInfo page, PageInfo current) {
        return page != null && current.isRootPage(page);
    }
}
