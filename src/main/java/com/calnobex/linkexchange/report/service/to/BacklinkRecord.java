/*
 * A backlink row that reuses the partner row and swaps its factor source for the backlink page's
 * popularity map. It also adds the scan result and the backlink, found and assigned link
 * information. Values that exist only for partners fall back to null, or to the scan result, when
 * the wrapped prospect is not a Partner.
 */
package com.calnobex.linkexchange.report.service.to;

import com.calnobex.commons.application.data.IScanResult;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.report.service.IBacklinkRecord;

/** A partner's backlink as a row of the backlink widgets; its factors are those of the backlink page. */
public class BacklinkRecord extends PartnerRecord implements IBacklinkRecord {

    public BacklinkRecord(IProspect prospect) {
        super(prospect);
    }

    @Override
    protected PopularityMap getPopularityMap() {
        // This override is what makes getRankingFactor, inherited from PartnerRecord, read the
        // backlink page's factors instead of the site's.
        return prospect.getBacklinkPopularityMap();
    }

    @Override
    public IScanResult getScanResult() {
        return prospect.getScanResult();
    }

    @Override
    public Double getUnsafeLinkValue() {
        return partner() != null ? partner().getUnsafeLinkValue() : null;
    }

    @Override
    public ILinkInfo getIBacklinkInfo() {
        return prospect.getBacklinkInfo();
    }

    @Override
    public ILinkInfo getFoundAnchor() {
        // For a Partner, the partner's found anchor is returned even when it is null, with no
        // fallback. For any other prospect, the link info from the scan result is used, or null
        // when there is no scan result.
        return partner() != null ? partner().getFoundAnchor() : prospect.getScanResult() == null ? null : prospect.getScanResult().getLinkInfo();
    }

    @Override
    public ILinkInfo getAssignedILinkInfo() {
        return prospect.getAssignedLinkInfo();
    }
}
