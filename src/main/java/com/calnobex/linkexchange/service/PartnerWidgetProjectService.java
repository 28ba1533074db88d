/*
 * Builds the numbers, lists and chart data behind a link-exchange project's partner report
 * widgets. The constructor first keeps the project partners that match the report tags, then keeps
 * the subset whose link check found a link. Partner widgets (statuses, verification, progress
 * graph) read the first list, and backlink widgets (anchors, keywords, domains, distributions)
 * read the second. On each call, partners are wrapped as record views by converter classes that
 * receive this service, then passed with extractors to RecordAnalyzeUtil. The service also serves
 * as its own factor-type settings, reporting which search engine factors the project tracks.
 */
package com.calnobex.linkexchange.service;

import com.calnobex.commons.application.data.ScanResult;
import com.calnobex.commons.application.modules.factors.data.DomainStrengthUtil;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistory;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineFactorList;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.service.IAnchorTextsSummaryWidgetService;
import com.calnobex.commons.application.modules.widget.service.IAnchorTextsSummaryWidgetService.AnchorType;
import com.calnobex.commons.application.modules.widget.service.IAnchorUrlsSummaryWidgetService;
import com.calnobex.commons.application.modules.widget.service.IAnchorUrlsSummaryWidgetService.AnchorUrlType;
import com.calnobex.commons.application.modules.widget.service.IContryDistributionTldsWidgetService;
import com.calnobex.commons.application.modules.widget.service.IDofollowVsNofollowWidgetService;
import com.calnobex.commons.application.modules.widget.service.IGooglePrDistributionWidgetService;
import com.calnobex.commons.application.modules.widget.service.ILinkingDomainsWidgetService;
import com.calnobex.commons.application.modules.widget.service.IMozPaDaDistributionWidgetService;
import com.calnobex.commons.application.modules.widget.service.ITopAnchorTextWidgetService;
import com.calnobex.commons.application.modules.widget.service.ITopAnchorUrlsWidgetService;
import com.calnobex.commons.application.modules.widget.service.ITopKeywordsWidgetService;
import com.calnobex.commons.application.modules.widget.settings.IFactorTypeSettings;
import com.calnobex.commons.application.modules.widget.util.RecordAnalyzeUtil;
import com.calnobex.commons.application.modules.widget.util.extractor.FactorValueExtractor;
import com.calnobex.commons.application.modules.widget.util.to.AnchorAltTextResult;
import com.calnobex.commons.application.modules.widget.util.to.AnchorUrlResult;
import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;
import com.calnobex.commons.application.modules.widget.util.to.KeywordsResult;
import com.calnobex.commons.application.modules.widget.util.to.LinkingDomain;
import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;
import com.calnobex.commons.application.modules.widget.util.to.analyze.CountryResult;
import com.calnobex.commons.application.modules.widget.util.to.analyze.DofollowNofollowDistribution;
import com.calnobex.commons.application.modules.widget.util.to.analyze.HomepageLinksDistribution;
import com.calnobex.commons.application.modules.widget.util.to.analyze.MozAuthorityDistribution;
import com.calnobex.commons.application.modules.widget.util.to.analyze.PRDistribution;
import com.calnobex.commons.application.modules.widget.util.to.analyze.TLDResult;
import com.calnobex.commons.gui.chart.data.XYChartData;
import com.calnobex.commons.gui.chart.data.XYDataset;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.io.searchengine.searchengines.data.mozapi.IMozApiKeysSettings;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.io.utils.BinaryFile;
import com.calnobex.commons.util.DateUtil;
import com.calnobex.commons.util.MathUtil;
import com.calnobex.commons.util.Precondition;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.util.Util;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.StatusList;
import com.calnobex.linkexchange.util.LALinkingDomainFactory;
import com.calnobex.linkexchange.util.extractor.LABackLinksUrlExtractor;
import com.calnobex.linkexchange.util.extractor.LAScanResultExtractor;
import com.calnobex.linkexchange.util.extractor.PartnerCountryExtractor;
import com.calnobex.linkexchange.util.to.PartnerStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class PartnerWidgetProjectService implements IPartnersVerificationWidgetService,
        IPartnerWidgetService, IPartnerStatusesWidgetService,
        IPartnersProgressGraphWidgetService, IPartnerSummaryWidgetService,
        IAnchorTextsSummaryWidgetService, ITopAnchorTextWidgetService,
        ITopKeywordsWidgetService, IAnchorUrlsSummaryWidgetService,
        ITopAnchorUrlsWidgetService, IContryDistributionTldsWidgetService,
        IGooglePrDistributionWidgetService, IMozPaDaDistributionWidgetService,
        IDofollowVsNofollowWidgetService, LABackLinksWidgetService,
        ILinkingDomainsWidgetService, IFactorTypeSettings {


    /**
     * Source of the domain, thumbnail, popularity history, status list and the full partner list,
     * which getPartnersDifference reads without tag filtering.
     */
    private LinkAssistantProject project;

    /**
     * Project partners kept by the report tag filter; the base and denominator for all
     * partner-level counts and percentages.
     */
    private List<Partner> partners;
    /**
     * Verified subset of partners, built in the constructor; the base and denominator for every
     * backlink, anchor and keyword figure.
     */
    private List<Partner> records;

    private IMozApiKeysSettings mozApiKeysSettings;
    /**
     * Taken from the project once at construction; isFactorTypeActive answers from this list.
     */
    private UseSearchEngineFactorList useSearchEngineFactorList;

    public PartnerWidgetProjectService(IWidgetReportSettings settings,
                                       LinkAssistantProject project, IMozApiKeysSettings mozApiKeysSettings) {
        this.project = project;
        this.mozApiKeysSettings = mozApiKeysSettings;
        useSearchEngineFactorList = project.getUseSearchEngineFactorList();
        this.partners = RecordAnalyzeUtil.filterByTags(project.getPartners(),
                settings.getTags());
        // Must run after partners is assigned, since records is derived from the tag-filtered list
        // rather than from all project partners.
        this.records = filterVerifiedPartners(partners);
    }

    // Keeps partners whose link was found, including cheating-nofollow and robots-noindex ones
    private static List<Partner> filterVerifiedPartners(
            Iterable<Partner> partners) {
        List<Partner> result = new ArrayList<Partner>();
        for (Partner partner : partners) {
            ScanResult scanResult = partner.getScanResult();
            ScanStatus scanStatus = scanResult.getScanStatus();

            if (scanResult.isYesStatus()
                    || scanStatus == ScanStatus.SCAN_STATUS_CHEATING_NOFOLLOW
                    || scanStatus == ScanStatus.SCAN_STATUS_NOINDEX_ROBOTS) {
                result.add(partner);
            }
        }

        return result;
    }

    @Override
    public UnicodeURL getProjectUrl() {
        return project.getDomain();
    }

    @Override
    public BinaryFile getProjectThumbnail() {
        return project.getDomainThumbnail();
    }

    @Override
    public String getProjectTitle() {
        // Walks popularity history, then the last ranking factor, then its PageInfo value; a
        // missing link at any step yields null instead of a title.
        PopularityHistory pageInfoPopularityHistory = project
                .getPopularityHistoryMap().getPopularityHistory(
                        SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);

        if (pageInfoPopularityHistory == null) {
            return null;
        }

        SearchEngineFactor lastRankingFactor = pageInfoPopularityHistory
                .getLastRankingFactor();

        if (lastRankingFactor == null) {
            return null;
        }

        // The cast relies on the extra page info factor storing a PageInfo value.
        PageInfo pageInfo = (PageInfo) lastRankingFactor.getFactorValue();

        if (pageInfo == null) {
            return null;
        }

        return pageInfo.getTitle();
    }

    @Override
    public List<IPartnerRecord> getPartners() {
        // A new wrapped list is built on every call, so callers get a fresh read-only snapshot
        // over all tag-filtered partners.
        return Collections.unmodifiableList(Util.transform(partners,
                new PartnerRecordConverter(this)));
    }

    /**
     * Same as getPartners but over verified records and with the backlink converter; used for the
     * IP and C-block counts.
     */
    private List<IPartnerRecord> getRecordPartners() {
        return Collections.unmodifiableList(Util.transform(records,
                new BacklinkPartnerRecordConverter(this)));
    }

    @Override
    public int getPartnersCount() {
        return partners.size();
    }

    @Override
    public double getPartnersCountPercent(int partnerCount) {
        // Uses the same backlink percent helper as getBacklinksCountPercent, so partner and
        // backlink counts share one scale.
        return RecordAnalyzeUtil.getBacklinksPercent(partnerCount);
    }

    @Override
    public int getBacklinksCount() {
        return records.size();
    }

    @Override
    public Date getReportCreationDate() {
        // Returns the current time on every call, so two calls in one report can differ.
        return new Date();
    }

    @Override
    public double getBacklinksCountPercent(int backlinksCount) {
        return RecordAnalyzeUtil.getBacklinksPercent(backlinksCount);
    }

    @Override
    public int getLinkingDomainsCount() {
        // Counts distinct linking domains among verified records only; unverified partners do not
        // count.
        return RecordAnalyzeUtil.getUniqueDomainsCount(records,
                new LinkingDomainUrlExtractor(this));
    }

    @Override
    public int getIPsCount() {
        // IP and C-block counts use the same domain IP factor and differ only in the settings
        // object passed to the extractor.
        return RecordAnalyzeUtil.getUniqueIPsCount(getRecordPartners(),
                new FactorValueExtractor(
                        SearchEngineFactorsList.DOMAIN_IP_FACTOR_TYPE,
                        new IpsCountFactorSettings(this)));
    }

    @Override
    public int getCBlocksCount() {
        return RecordAnalyzeUtil.getUniqueIPsCount(getRecordPartners(),
                new FactorValueExtractor(
                        SearchEngineFactorsList.DOMAIN_IP_FACTOR_TYPE,
                        new CBlocksCountFactorSettings(this)));
    }

    @Override
    public double getDomainStrength() {
        // The project's own domain strength, computed from its popularity history; the Moz setting
        // picks the metric used in place of PR.
        return DomainStrengthUtil.getStrength(
                project.getPopularityHistoryMap(),
                mozApiKeysSettings.isUseInsteadPR());
    }

    @Override
    public double getDomainStrengthPercent(double domainStrength) {
        // Maps the -1 marker to 0 and scales the rest by ten, so a strength of 7.5 becomes 75.
        return domainStrength == -1 ? 0 : domainStrength * 10;
    }

    @Override
    public Integer getPartnersDifference(GraphPeriod graphPeriod) {
        Date date;

        // All time starts at the project's entrance date; any other period uses its own start
        // date.
        if (graphPeriod == GraphPeriod.ALL_TIME) {
            date = project.getEntranceDate();
        } else {
            date = graphPeriod.getDate();
        }
        Date startDay = DateUtil.getStartDay(date);

        int count = 0;
        // Groups all project partners, not the tag-filtered list, by the day they were entered.
        for (Map.Entry<Date, List<Partner>> entry : groupPartnersByStartDay(
                project.getPartners()).entrySet()) {
            Date currDate = entry.getKey();
            // Counts partners entered on or before the period's start day; the same day counts as
            // before.
            if (startDay.equals(currDate) || currDate.before(startDay)) {
                count += entry.getValue().size();
            }
        }

        // Partners added after the start day: with 10 partners of which 4 entered by the start
        // day, the result is 6. When none entered by then, null is returned instead of a number.
        return count != 0 ? project.getPartners().size() - count : null;
    }

    @Override
    public XYChartData<Number> getPartnersProgressGraphChartData(GraphPeriod graphPeriod) {
        // Tag-filtered partners grouped by entry day in ascending date order; lastKey below needs
        // at least one partner, since an empty TreeMap throws NoSuchElementException.
        NavigableMap<Date, List<Partner>> datePartnersMap = groupPartnersByStartDay(this.partners);

        XYDataset dataset = new XYDataset(UiUtil.PREDEFINED_COLORS[0]);

        int count = 0;
        // Running total per day makes the series cumulative: 2 partners on day 1 and 1 on day 3
        // give points 2 and 3.
        for (Map.Entry<Date, List<Partner>> entry : datePartnersMap.entrySet()) {
            count += entry.getValue().size();
            dataset.put(entry.getKey(), count);
        }

        Date today = DateUtil.getToday();
        // Adds a point for today carrying the last total, so the line stays flat up to the current
        // date instead of stopping at the last entry day.
        if (DateUtil.getStartDay(datePartnersMap.lastKey()).before(today)) {
            dataset.put(today, count);
        }

        Date date;
        // The start date only sets the visible period; the dataset still holds every day since the
        // first partner.
        if (graphPeriod == GraphPeriod.ALL_TIME) {
            date = project.getEntranceDate();
        } else {
            date = graphPeriod.getDate();
        }

        return new XYChartData.Builder().
                addSeriesDataset(dataset).setStartDatePeriod(date).build();
    }

    /**
     * TreeMap keys are day starts, so partners entered at different times of the same day share
     * one entry, and iteration runs oldest first.
     */
    private static NavigableMap<Date, List<Partner>> groupPartnersByStartDay(
            Iterable<Partner> partners) {
        NavigableMap<Date, List<Partner>> result = new TreeMap<Date, List<Partner>>();
        for (Partner partner : partners) {
            // Normalising to the start of the day is what merges same-day partners under one key.
            Date date = DateUtil.getStartDay(partner.getEnterDate());
            List<Partner> partnersForDate = result.get(date);
            if (partnersForDate == null) {
                partnersForDate = new ArrayList<Partner>();
                result.put(date, partnersForDate);
            }
            partnersForDate.add(partner);
        }
        return result;
    }

    @Override
    public List<PartnerStatus> getStatuses() {
        List<PartnerStatus> partnerStatuses = new ArrayList<>();
        StatusList statusList = project.getStatusList();
        // Every status percent uses the tag-filtered partner total as its denominator; a partner
        // can count under more than one status if status.getPartners returns it for each.
        int partnerCount = partners.size();

        // Output order follows the project's status list, one PartnerStatus per status, including
        // statuses that match no partner.
        for (Status status : statusList) {
            List<Partner> statusPartners = status
                    .getPartners(partners);

            partnerStatuses
                    .add(new PartnerStatus(status.getDescription(), new ValuePercent(statusPartners.size(),
                            MathUtil.getPercent(partnerCount, statusPartners.size()))));
        }

        return partnerStatuses;
    }

    @Override
    public double formatStatusPercent(double percent) {
        // Percents are already on the scale the widget shows, so they pass through unchanged.
        return percent;
    }

    @Override
    public List<Double> getPartnersVerificationData() {
        List<Double> values = new ArrayList<Double>();
        // One value per VerificationStatus, in enum declaration order, which the chart relies on
        // to match colours and labels.
        for (VerificationStatus verificationStatus : VerificationStatus
                .values()) {
            ValuePercent valuePercent = getVerificationStatusValuePercent(verificationStatus);
            values.add(valuePercent.getPercent());
        }
        return values;
    }

    @Override
    public ValuePercent getVerificationStatusValuePercent(
            VerificationStatus verificationStatus) {
        // A verification status can group several scan statuses; a partner matching any of them is
        // counted once.
        List<Partner> filteredPartners = filterPartnersByScanStatus(partners,
                verificationStatus.getScanStatuses());
        return new ValuePercent(filteredPartners.size(),
                MathUtil.getPercent(partners.size(), filteredPartners.size()));
    }

    @Override
    public ValuePercent getScanStatusValuePercent(ScanStatus scanStatus) {
        List<Partner> filteredPartners = filterPartnersByScanStatus(partners,
                scanStatus);
        // Count and percent of tag-filtered partners whose scan result has exactly this status.
        return new ValuePercent(filteredPartners.size(),
                MathUtil.getPercent(partners.size(), filteredPartners.size()));
    }

    private static List<Partner> filterPartnersByScanStatus(
            Iterable<Partner> partners, final ScanStatus... scanStatuses) {
        // The varargs let one call match a single scan status or a group of them.
        return Util.filter(partners, new ScanStatusPrecondition(scanStatuses));
    }

    /**
     * Passed as settings to FactorValueExtractor and the Moz distribution calculations, so factors
     * the project does not track are ignored there.
     */
    @Override
    public boolean isFactorTypeActive(SearchEngineFactorType<? extends Comparable> searchEngineFactorType) {
        return useSearchEngineFactorList.contains(searchEngineFactorType);
    }

    public List<TLDResult> getTLDDistribution(int maxElements) {
        // The distribution covers verified records only; Util.subList limits it to at most
        // maxElements entries.
        return Util.subList(RecordAnalyzeUtil
                .calcTldDistribution(getRecords(), new LABackLinksUrlExtractor()), maxElements);
    }

    public List<CountryResult> getCountryDistributions(int maxElements) {
        // Country comes from the partner extractor, while the URL extractor supplies the backlink
        // URL used to group entries.
        return Util.subList(RecordAnalyzeUtil.calcCountryDistributions(
                getRecords(), new PartnerCountryExtractor<>(),
                new LABackLinksUrlExtractor()), maxElements);
    }

    public boolean hasRecords() {
        return !records.isEmpty();
    }

    @Override
    public boolean hasPartners() {
        return !partners.isEmpty();
    }

    @Override
    public boolean hasPartnersWithCheckedAnchors() {
        // Scans all tag-filtered partners and stops at the first one whose scan result holds link
        // info.
        for (Partner partner : partners) {
            if (partner.getScanResult().getLinkInfo() != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<PRDistribution> getPagesPRDistributions() {
        // Page PR reads the backlink page's factor, and the domain variant below reads the linking
        // domain's factor; both are limited to verified records.
        return RecordAnalyzeUtil.calcGooglePrDistributions(getRecords(), new FactorValueExtractor(
                SearchEngineFactorsList.PAGE_GOOGLE_PR, this), new LABackLinksUrlExtractor());
    }

    @Override
    public List<PRDistribution> getDomainsPRDistributions() {
        return RecordAnalyzeUtil.calcGooglePrDistributions(getRecords(), new FactorValueExtractor(
                SearchEngineFactorsList.DOMAIN_GOOGLE_PR, this), new LABackLinksUrlExtractor());
    }

    public List<MozAuthorityDistribution> getPageAuthorityDistribution() {
        // This service is passed as factor settings, so page and domain authority are only read
        // when the project tracks those factors.
        return RecordAnalyzeUtil.calcMozPageAuthorityDistribution(getRecords(), new LABackLinksUrlExtractor(), this);
    }

    public List<MozAuthorityDistribution> getDomainAuthorityDistribution() {
        return RecordAnalyzeUtil.calcMozDomainAuthorityDistribution(getRecords(), new LABackLinksUrlExtractor(), this);
    }

    public DofollowNofollowDistribution getDofollowNofollowDistribution() {
        // Dofollow and nofollow are read from each record's scan result, not from its URL.
        return RecordAnalyzeUtil.calcDofollowNofollowDistribution(getRecords(), new LAScanResultExtractor());
    }

    public HomepageLinksDistribution getHomepageLinksDistribution() {
        return RecordAnalyzeUtil.calcHomepageLinksDistribution(getRecords(), new LABackLinksUrlExtractor());
    }

    @Override
    public List<IBacklinkRecord> getRecords() {
        // A new read-only list is built on each call, so the distribution methods above rebuild it
        // every time they run.
        return Collections.unmodifiableList(Util.transform(records, new BacklinkRecordConverter(this)));
    }

    @Override
    public List<LinkingDomain> getLinkingDomains() {
        // Linking domains are generated from verified records, with this service supplying factor
        // settings.
        return LALinkingDomainFactory.generatedLinkingDomains(getRecords(), this);
    }

    public boolean hasAnchorsRecords() {
        // Same test as hasRecords; anchor widgets are shown only when verified records exist.
        return !records.isEmpty();
    }

    public boolean hasRecordsWithCheckedAnchors() {
        // Unlike hasPartnersWithCheckedAnchors, this only looks at verified records.
        for (Partner partner : records) {
            if (partner.getScanResult().getLinkInfo() != null) {
                return true;
            }
        }
        return false;
    }

    public int getUniqueAnchorsCount() {
        // Unique anchors and keywords are counted over verified records, with extractors that read
        // through this service.
        return RecordAnalyzeUtil.getUniqueAnchorsCount(records, new AnchorTextExtractor(this));
    }

    public int getUniqueKeywordsCount() {
        return RecordAnalyzeUtil.getUniqueKeywordsCount(records, new KeywordsExtractor(this));
    }

    public List<Double> getAnchorTypeChartData() {
        List<Double> values = new ArrayList<>();
        // One percent per AnchorType in enum order; a record can fall under more than one type, so
        // the values need not add up to 100.
        for (AnchorType anchorType : AnchorType.values()) {
            ValuePercent valuePercent = getAnchorTypeValuePercent(anchorType);
            values.add(valuePercent.getPercent());
        }
        return values;
    }

    public ValuePercent getAnchorTypeValuePercent(AnchorType anchorType) {

        // Each type maps to a scan-result condition built with a null argument; switching on a
        // null anchorType throws NullPointerException before the default branch is reached.
        switch (anchorType) {
            case WITH_ANCHOR_ALT_TEXT:
                return countRecordsMatching(new AnchorAltTextPrecondition(null));
            case WITH_ALT_TEXT:
                return countRecordsMatching(new AltTextPrecondition(null));
            case WITH_ANCHOR_TEXT:
                return countRecordsMatching(new AnchorTextPrecondition(null));
            default:
                // Reached only by AnchorType values added without a case here.
                throw new IllegalArgumentException("" + anchorType);
        }
    }

    /**
     * Counts verified records whose scan result passes the condition; the percent is relative to
     * all verified records.
     */
    private ValuePercent countRecordsMatching(Precondition<ScanResult> precondition) {
        List<Partner> filteredRecords = new ArrayList<>();
        for (Partner partner : records) {
            if (precondition.accept(partner.getScanResult())) {
                filteredRecords.add(partner);
            }
        }
        return new ValuePercent(filteredRecords.size(), MathUtil.getPercent(records.size(), filteredRecords.size()));
    }

    public List<AnchorAltTextResult> getDomainsTopAnchorTexts(boolean isShortView, int viewSize) {
        List<AnchorAltTextResult> topAnchorTextses = RecordAnalyzeUtil.getDomainsTopAnchorAltTexts(
                records, new DomainsTopAnchorTextsUrlExtractor(this), new DomainsTopAnchorTextsAnchorExtractor(this));
        // Short view trims the ranked list to viewSize entries; full view returns all of them.
        return isShortView ? Util.subList(topAnchorTextses, viewSize) : topAnchorTextses;
    }

    public List<AnchorAltTextResult> getPagesTopAnchorTexts(boolean isShortView, int viewSize) {
        // Pages and domains variants differ only in the URL extractor, which sets whether anchors
        // are grouped per linking page or per linking domain.
        List<AnchorAltTextResult> topAnchorTextses = RecordAnalyzeUtil.getPagesTopAnchorAltTexts(records,
                new PagesTopAnchorTextsUrlExtractor(this), new PagesTopAnchorTextsAnchorExtractor(this));
        return isShortView ? Util.subList(topAnchorTextses, viewSize) : topAnchorTextses;
    }

    public List<KeywordsResult> getPagesTopKeywords(boolean isShortView, int viewSize) {
        // Same trim rule as the anchor lists: only the short view is limited to viewSize.
        List<KeywordsResult> topKeywordses = RecordAnalyzeUtil.getPagesTopKeywords(
                records, new PagesTopKeywordsUrlExtractor(this), new PagesTopKeywordsKeywordsExtractor(this));
        return isShortView ? Util.subList(topKeywordses, viewSize) : topKeywordses;
    }

    public List<KeywordsResult> getDomainsTopKeywords(boolean isShortView, int viewSize) {
        List<KeywordsResult> topKeywordses = RecordAnalyzeUtil.getDomainsTopKeywords(records,
                new DomainsTopKeywordsUrlExtractor(this), new DomainsTopKeywordsKeywordsExtractor(this));
        return isShortView ? Util.subList(topKeywordses, viewSize) : topKeywordses;
    }

    public int getUniqueAnchorUrlsCount() {
        // Counts distinct target URLs that verified records link to.
        return RecordAnalyzeUtil.getUniqueAnchorUrlsCount(records, new AnchorUrlExtractor(this));
    }

    public List<Double> getAnchorUrlsData() {
        List<Double> values = new ArrayList<>();
        // One percent per AnchorUrlType in enum order, each relative to the number of verified
        // records.
        for (AnchorUrlType anchorUrlType : AnchorUrlType.values()) {
            ValuePercent valuePercent = getAnchorUrlTypeValuePercent(anchorUrlType);
            values.add(valuePercent.getPercent());
        }
        return values;
    }

    public ValuePercent getAnchorUrlTypeValuePercent(AnchorUrlType anchorUrlType) {

        int count = 0;
        // Each record goes to exactly one type returned by getAnchorUrlType, so those types'
        // counts add up to the record count.
        for (Partner partner : records) {
            if (anchorUrlType == getAnchorUrlType(partner.getFoundAnchorURL())) {
                count++;
            }
        }

        return new ValuePercent(count, MathUtil.getPercent(records.size(), count));
    }

    private AnchorUrlType getAnchorUrlType(UnicodeURL url) {
        // Records whose link was found without a target URL are counted as UNKNOWN instead of
        // failing.
        if (url == null)
            return AnchorUrlType.UNKNOWN;

        // Links to the project's home page, including its index page form, count as home-page
        // links; every other target counts as an inner page.
        if (UnicodeURLUtil.isHomePageIncludeIndex(project.getDomain(), url)) {
            return AnchorUrlType.TO_HOMEPAGE;
        }

        return AnchorUrlType.TO_OTHER_PAGES;
    }

    public List<AnchorUrlResult> getPagesTopAnchorUrls(boolean isShortView, int viewSize) {
        // Top target URLs, ranked per linking page; the domain variant below ranks them per
        // linking domain; the short view trims both to viewSize.
        List<AnchorUrlResult> topAnchorTextses = RecordAnalyzeUtil.getPagesTopAnchorUrls(records,
                new PagesTopAnchorUrlsUrlExtractor(this), new PagesTopAnchorUrlsAnchorUrlExtractor(this));
        return isShortView ? Util.subList(topAnchorTextses, viewSize) : topAnchorTextses;
    }

    public List<AnchorUrlResult> getDomainsTopAnchorUrls(boolean isShortView, int viewSize) {
        List<AnchorUrlResult> topAnchorTextses = RecordAnalyzeUtil.getDomainsTopAnchorUrls(records,
                new DomainsTopAnchorUrlsUrlExtractor(this), new DomainsTopAnchorUrlsAnchorUrlExtractor(this));
        return isShortView ? Util.subList(topAnchorTextses, viewSize) : topAnchorTextses;
    }

}
