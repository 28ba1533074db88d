/*
 * Turns a page's title and meta description into a PageInfo and records it in the given update
 * result under the extra page-info factor type, stamped with the current time. Each accept call
 * adds one such value.
 */
package com.calnobex.linkexchange.modules.partners.util;

import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.linkexchange.util.ProspectUpdateDataResult;

import java.util.Date;

/** Keeps a read page's title and meta description as the prospect's page-info factor of an update. */
public class PageInfoCollectorAcceptor {
    private final ProspectUpdateDataResult updateResult;

    public PageInfoCollectorAcceptor(ProspectUpdateDataResult updateResult) {
        this.updateResult = updateResult;
    }

    /**
     * The description comes first and the title second, so swapping them at a call site stores
     * each text in the other's place.
     */
    public void accept(String description, String title) throws InterruptedException {
        PageInfo pageInfo = new PageInfo();
        pageInfo.setTitle(title);
        pageInfo.setMetaDescription(description);
        updateResult.addLinkInfoFactorValue(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE, pageInfo, new Date());
    }
}
