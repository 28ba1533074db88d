/*
 * A report row that wraps one prospect. Values every prospect has are read from it directly.
 * Values only a Partner holds (status, category, placement path, verification date, notes,
 * unsafe-link value in the subclass) come through partner(), which returns null for other
 * prospects, and then fall back to null. Ranking factors are looked up in the map returned by
 * getPopularityMap, which subclasses override to choose another factor source.
 */
package com.calnobex.linkexchange.report.service.to;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.factors.FactorType;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.api.ICategory;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.data.api.IStatus;
import com.calnobex.linkexchange.report.service.IPartnerRecord;

import java.util.Date;

/** A partner as a row of the partner widgets; its factors are those of the partner's site. */
public class PartnerRecord implements IPartnerRecord {
    protected final IProspect prospect;

    public PartnerRecord(IProspect prospect) {
        this.prospect = prospect;
    }

    protected Partner partner() {
        // This returns null instead of throwing for a prospect that is not a Partner. Every
        // partner-only getter checks this result before using it.
        return prospect instanceof Partner ? (Partner) prospect : null;
    }

    protected PopularityMap getPopularityMap() {
        return prospect.getLinkinfoPopularityMap();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Comparable> ISearchEngineFactor<T> getRankingFactor(FactorType<T> type) {
        PopularityMap map = getPopularityMap();
        // A missing popularity map gives null rather than an exception. The cast is unchecked, so
        // the factor's type is trusted to match the requested FactorType.
        return map == null ? null : (ISearchEngineFactor<T>) map.getFactor(type);
    }

    @Override
    public ILinkInfo getLinkInfo() {
        return prospect.getLinkInfo();
    }

    @Override
    public IStatus getStatus() {
        return partner() != null ? partner().getStatus() : null;
    }

    @Override
    public ICategory getCategory() {
        return partner() != null ? partner().getCategory() : null;
    }

    @Override
    public String getContactName() {
        return prospect.getContactName();
    }

    @Override
    public String getEmail() {
        return prospect.getEmail();
    }

    @Override
    public String getFullPathPlacedOn() {
        return partner() != null ? partner().getFullPathPlacedOn() : null;
    }

    @Override
    public boolean isEnabled() {
        // A prospect that is not a Partner counts as enabled. Only a Partner that says it is
        // disabled returns false.
        return partner() == null || partner().isEnabled();
    }

    @Override
    public Date getVerificationDate() {
        return partner() != null ? partner().getVerificationDate() : null;
    }

    @Override
    public Date getEnterDate() {
        return prospect.getEnterDate();
    }

    @Override
    public ScanStatus getScanStatus() {
        return prospect.getScanStatus();
    }

    @Override
    public String getNotes() {
        return partner() != null ? partner().getNotes() : null;
    }

    @Override
    public String getTagsString() {
        // The tags are joined with a comma and a space: tags a and b give "a, b", and no tags give
        // an empty string.
        return String.join(", ", prospect.getTags());
    }
}
