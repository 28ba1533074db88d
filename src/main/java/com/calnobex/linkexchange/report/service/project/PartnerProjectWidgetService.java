/*
 * Answers the queries of many report widgets for one link-exchange project from two prospect lists
 * fixed at construction: the prospects that carry the report's tags, and the subset whose scan
 * found a link back to the project. Counts, percentages, anchor and URL tallies, and distributions
 * are computed on each call from those lists. The lists are either read directly or wrapped in
 * fresh record objects and passed to shared analysis helpers. Table-style methods run their
 * records through the common filter mapper with the view context's filter. The progress graph and
 * the partner difference group prospects by the start of the day they entered the project.
 */
package com.calnobex.linkexchange.report.service.project;

import com.calnobex.commons.application.data.IScanResult;
import com.calnobex.commons.application.data.LinkingDomain;
import com.calnobex.commons.application.modules.factors.data.DomainStrengthUtil;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.service.IAnchorTextsSummaryWidgetService;
import com.calnobex.commons.application.modules.widget.service.IAnchorUrlsSummaryWidgetService;
import com.calnobex.commons.application.modules.widget.service.ICountryDistributionTldsWidgetService;
import com.calnobex.commons.application.modules.widget.service.IDofollowVsNofollowWidgetService;
import com.calnobex.commons.application.modules.widget.service.IGooglePrDistributionWidgetService;
import com.calnobex.commons.application.modules.widget.service.ILinkingDomainsWidgetService;
import com.calnobex.commons.application.modules.widget.service.IPageDomainDistributionProvider;
import com.calnobex.commons.application.modules.widget.service.ITagsDistributionWidgetService;
import com.calnobex.commons.application.modules.widget.service.ITopAnchorTextIgnoreTypeWidgetService;
import com.calnobex.commons.application.modules.widget.service.ITopAnchorTextWidgetService;
import com.calnobex.commons.application.modules.widget.service.ITopAnchorUrlsWidgetService;
import com.calnobex.commons.application.modules.widget.service.ITopKeywordsWidgetService;
import com.calnobex.commons.application.modules.widget.settings.WidgetTableViewContext;
import com.calnobex.commons.application.modules.widget.util.RecordAnalyzeUtil;
import com.calnobex.commons.application.modules.widget.util.TagsDistributionServiceUtil;
import com.calnobex.commons.application.modules.widget.util.extractor.Extractor;
import com.calnobex.commons.application.modules.widget.util.extractor.FactorValueExtractor;
import com.calnobex.commons.application.modules.widget.util.filter.WidgetCommonTableFiltersMapper;
import com.calnobex.commons.application.modules.widget.util.to.AnchorAltTextResult;
import com.calnobex.commons.application.modules.widget.util.to.AnchorUrlResult;
import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;
import com.calnobex.commons.application.modules.widget.util.to.KeywordsResult;
import com.calnobex.commons.application.modules.widget.util.to.TagStats;
import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;
import com.calnobex.commons.application.modules.widget.util.to.analyze.CountryResult;
import com.calnobex.commons.application.modules.widget.util.to.analyze.DofollowNofollowDistribution;
import com.calnobex.commons.application.modules.widget.util.to.analyze.HomepageLinksDistribution;
import com.calnobex.commons.application.modules.widget.util.to.analyze.PRDistribution;
import com.calnobex.commons.application.modules.widget.util.to.analyze.TLDResult;
import com.calnobex.commons.application.modules.widget.util.to.analyze.ValueDistribution;
import com.calnobex.commons.gui.chart.data.XYChartData;
import com.calnobex.commons.gui.chart.data.XYDataset;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.DateUtil;
import com.calnobex.commons.util.MathUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.util.Util;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.data.api.IStatus;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.report.service.IBacklinkRecord;
import com.calnobex.linkexchange.report.service.IPartnerRecord;
import com.calnobex.linkexchange.report.service.IPartnerStatusesWidgetService;
import com.calnobex.linkexchange.report.service.IPartnerSummaryWidgetService;
import com.calnobex.linkexchange.report.service.IPartnerWidgetService;
import com.calnobex.linkexchange.report.service.IPartnersProgressGraphWidgetService;
import com.calnobex.linkexchange.report.service.IPartnersVerificationWidgetService;
import com.calnobex.linkexchange.report.service.LABackLinksWidgetService;
import com.calnobex.linkexchange.report.service.to.BacklinkRecord;
import com.calnobex.linkexchange.report.service.to.PartnerRecord;
import com.calnobex.linkexchange.report.service.to.PartnerStatus;
import com.calnobex.linkexchange.report.util.LALinkingDomainFactory;
import com.calnobex.linkexchange.report.util.LAWidgetFilterTablesMapper;
import com.calnobex.linkexchange.report.util.extractor.LABackLinksUrlExtractor;
import com.calnobex.linkexchange.report.util.extractor.LAScanResultExtractor;
import com.calnobex.linkexchange.report.util.extractor.PartnerCountryExtractor;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class PartnerProjectWidgetService implements IPartnersVerificationWidgetService, IPartnerWidgetService, IPartnerStatusesWidgetService,
        IPartnersProgressGraphWidgetService, IPartnerSummaryWidgetService, IAnchorTextsSummaryWidgetService,
        ITopAnchorTextWidgetService, ITopKeywordsWidgetService, IAnchorUrlsSummaryWidgetService,
        ITopAnchorUrlsWidgetService, ICountryDistributionTldsWidgetService, IGooglePrDistributionWidgetService,
        IDofollowVsNofollowWidgetService, LABackLinksWidgetService, ILinkingDomainsWidgetService, ITopAnchorTextIgnoreTypeWidgetService,
        ITagsDistributionWidgetService {

    /**
     * Source of project-level data (URL, title, thumbnail, statuses, entrance date, domain
     * popularity history) and of the full prospect list.
     */
    private LinkAssistantProjectService projectService;
    /**
     * Passed to every table filter call so the shared filter code can resolve this project's
     * filterable columns.
     */
    private LAWidgetFilterTablesMapper filterTablesMapper;

    /**
     * Prospects matching the report's tag settings; the base for partner counts, statuses,
     * verification figures and the progress graph.
     */
    private List<IProspect> partnerProspects;
    /**
     * Subset of the partner prospects derived once in the constructor; every backlink, anchor and
     * distribution figure is computed against this list.
     */
    private List<IProspect> backlinkProspects;

    public PartnerProjectWidgetService(IWidgetReportSettings settings, LinkAssistantProjectService projectService, LAWidgetFilterTablesMapper filterTablesMapper) {
        this.projectService = projectService;
        this.filterTablesMapper = filterTablesMapper;

        // The tag filter runs here, so both lists reflect the tags and prospects as they were when
        // the service was built.
        this.partnerProspects = RecordAnalyzeUtil.filterByTags(projectService.getProspectService().getProspects(), settings.getTags());
        // Must follow the assignment above because the linked subset is taken from the
        // tag-filtered partners, not from all project prospects.
        this.backlinkProspects = filterLinkedProspects(partnerProspects);
    }

    // Keeps prospects whose scan found a link back, followed or not
    private static List<IProspect> filterLinkedProspects(Iterable<IProspect> prospects) {
        // A prospect counts as linked when its scan result reports a yes status, or when the
        // status is NOFOLLOW or RESTRICTED_FROM_INDEXING; any other status leaves it out.
        List<IProspect> linkedProspects = new ArrayList<>();
        for (IProspect prospect : prospects) {
            IScanResult scanResult = prospect.getScanResult();
            ScanStatus scanStatus = scanResult.getScanStatus();
            if (scanResult.isYesStatus() || scanStatus == ScanStatus.NOFOLLOW || scanStatus == ScanStatus.RESTRICTED_FROM_INDEXING)
                linkedProspects.add(prospect);
        }
        return linkedProspects;
    }

    @Override
    public UnicodeURL getProjectUrl() {
        return projectService.getProjectUrl();
    }

    @Override
    public BinaryFile getProjectDomainThumbnail() {
        return projectService.getDomainThumbnail();
    }

    @Override
    public String getProjectDomainTitle() {
        return projectService.getTitle();
    }

    /**
     * Each call wraps the partner prospects in new PartnerRecord objects. It then hands them to
     * the common filter mapper with the context's filter, so the returned rows depend on that
     * filter.
     */
    @Override
    public List<IPartnerRecord> getPartners(WidgetTableViewContext context) {
        List<IPartnerRecord> records = partnerProspects.stream()
                .map(PartnerRecord::new)
                .collect(Collectors.collectingAndThen(Collectors.toList(), Collections::unmodifiableList));
        return WidgetCommonTableFiltersMapper.filter(this, IPartnerRecord.class, records,
                context.getFilter(), filterTablesMapper);
    }

    /**
     * Builds a new unmodifiable list of partner records for the linked prospects on every call;
     * used where the IP factor extractors expect partner records.
     */
    private List<IPartnerRecord> getBacklinkPartnerRecords() {
        return backlinkProspects.stream()
                .map(PartnerRecord::new)
                .collect(Collectors.collectingAndThen(Collectors.toList(), Collections::unmodifiableList));
    }

    @Override
    public int getPartnersCount() {
        return partnerProspects.size();
    }

    /**
     * Ignores instance state and delegates the given count to the shared backlink percent helper,
     * the same call used by the backlink percent below.
     */
    @Override
    public double getPartnersCountPercent(int count) {
        return RecordAnalyzeUtil.getBacklinksPercent(count);
    }

    @Override
    public int getBacklinksCount() {
        return backlinkProspects.size();
    }

    /**
     * Returns the current time on each call, so two widgets rendered at different moments can show
     * different creation times.
     */
    @Override
    public Date getReportCreationDate() { return new Date(); }

    @Override
    public double getBacklinksCountPercent(int count) {
        return RecordAnalyzeUtil.getBacklinksPercent(count);
    }

    /**
     * Counts distinct domains among the backlink pages of the linked prospects only, not among all
     * partners.
     */
    @Override
    public int getLinkingDomainsCount() {
        return RecordAnalyzeUtil.getUniqueDomainsCount(backlinkProspects, IProspect::getBacklinkPage);
    }

    /**
     * Reads the domain IP factor from each linked partner record and counts distinct values.
     */
    @Override
    public int getIPsCount() {
        return RecordAnalyzeUtil.getUniqueIPsCount(getBacklinkPartnerRecords(),
                new FactorValueExtractor(SearchEngineFactorsList.DOMAIN_IP_FACTOR_TYPE));
    }

    /**
     * Same IP factor as the IP count, reduced to a C-block before uniqueness is counted; a record
     * without an IP maps to null.
     */
    @Override
    public int getCBlocksCount() {
        FactorValueExtractor<IP, IPartnerRecord> ips = new FactorValueExtractor<>(SearchEngineFactorsList.DOMAIN_IP_FACTOR_TYPE);
        // a C-block is the address without its last part
        return RecordAnalyzeUtil.getUniqueIPsCount(getBacklinkPartnerRecords(), record -> {
            IP ip = ips.extract(record);
            return ip == null ? null : ip.toString().substring(0, ip.toString().lastIndexOf('.'));
        });
    }

    @Override
    public double getDomainStrength() {
        return DomainStrengthUtil.getStrength(projectService.getDomainPopularityHistoryMap());
    }

    /**
     * A strength of -1 maps to 0; any other value is scaled by ten, so a strength of 6.5 becomes
     * 65.
     */
    @Override
    public double getDomainStrengthPercent(double domainStrength) {
        return (domainStrength == -1) ? 0 : domainStrength * 10;
    }

    /**
     * Counts prospects whose entry day is on or before the period's start day and returns the
     * total minus that count, which is the number that entered after the start. With 10 prospects
     * of which 7 entered by the start, the result is 3. It returns null when no prospect entered
     * by the start.
     */
    @Override
    public Integer getPartnersDifference(GraphPeriod period) {
        int partnersDifference = 0;

        // For ALL_TIME the project's entrance date is the period start; otherwise the period
        // supplies its own date.
        Date period_d = (period == GraphPeriod.ALL_TIME) ?
                projectService.getEntranceDate() : period.getDate();
        Date endPeriod = DateUtil.getStartDay(period_d);

        // Works on the project's full prospect list, not on the tag-filtered partners used by the
        // graph below.
        List<IProspect> prospects = projectService.getProspectService().getProspects();
        
        NavigableMap<Date, List<IProspect>> prospectsMap = groupByStartDate(prospects);
        for(Map.Entry<Date, List<IProspect>> entry : prospectsMap.entrySet()) {

            Date d = entry.getKey();
            // Keys are day starts, so equality catches prospects entered on the start day itself
            // and before() catches earlier days.
            if (endPeriod.equals(d) || d.before(endPeriod))
                partnersDifference += entry.getValue().size();
        }

        return (partnersDifference != 0) ? (prospects.size() - partnersDifference) : null;
    }

    /**
     * Builds a cumulative line: the map iterates days in ascending order and each point holds the
     * running total of partners up to that day. For 2 entries on day 1 and 3 on day 2 the points
     * are (day 1, 2) and (day 2, 5). The method needs at least one partner, because lastKey on an
     * empty map throws NoSuchElementException.
     */
    @Override
    public XYChartData<Integer> getPartnersProgressGraphChartData(GraphPeriod period) {
        NavigableMap<Date, List<IProspect>> prospectsMap = groupByStartDate(partnerProspects);

        XYDataset<Integer> dataset = new XYDataset<>(ColorUtil.PREDEFINED_COLORS[0]);
        int y = 0;
        for(Map.Entry<Date, List<IProspect>> entry : prospectsMap.entrySet()) {
            y += entry.getValue().size();
            dataset.put(entry.getKey(), y);
        }

        // When the latest entry day is before today, a point at today repeating the final total
        // extends the line flat to the present.
        Date today = DateUtil.getTimezoneToday();
        if (DateUtil.getStartDay(prospectsMap.lastKey()).before(today))
            dataset.put(today, y);

        return new XYChartData.Builder()
                .addSeriesDataset(dataset)
                .setStartDatePeriod((period == GraphPeriod.ALL_TIME) ? projectService.getEntranceDate() : period.getDate())
                .build();
    }

    /**
     * Truncates each enter date to the start of its day so prospects entered on the same day share
     * one key. The TreeMap keeps keys sorted, which the cumulative graph relies on.
     */
    private static NavigableMap<Date, List<IProspect>> groupByStartDate(Iterable<IProspect> prospects) {
        NavigableMap<Date, List<IProspect>> prospectsMap = new TreeMap<>();
        for (IProspect prospect : prospects) {
            Date d = DateUtil.getStartDay(prospect.getEnterDate());
            List<IProspect> list = prospectsMap.get(d);
            if (list == null) {
                list = new ArrayList<>();
                prospectsMap.put(d, list);
            }
            list.add(prospect);
        }
        return prospectsMap;
    }

    /**
     * Yields one entry per project status in the order the project lists them. Each entry holds
     * the number of tag-filtered partners in that status and their percent of all tag-filtered
     * partners.
     */
    @Override
    public List<PartnerStatus> getStatuses() {
        List<PartnerStatus> statuses = new ArrayList<>();

        int partnersCount = partnerProspects.size();
        for (IStatus status : projectService.getStatusList()) {
            List<IProspect> prospects = status.getPartners(partnerProspects);
            statuses.add(new PartnerStatus(
                    status.getDescription(),
                    new ValuePercent(
                            prospects.size(),
                            MathUtil.getPercent100(partnersCount, prospects.size())
                    )));
        }

        return statuses;
    }

    /**
     * Delegates to the shared tag statistics helper over the tag-filtered partners, passing the
     * limit and the tags to skip unchanged.
     */
    @Override
    public List<TagStats> getTagsDistribution(boolean hasLimit, int limit, Collection<String> tagExceptions) {
        return TagsDistributionServiceUtil.getTagsGetterTagStatus(partnerProspects, hasLimit, limit, tagExceptions);
    }

    /**
     * Percent values are already on the scale the widget shows, so they are returned unchanged.
     */
    @Override
    public double formatStatusPercent(double value) {
        return value;
    }

    /**
     * Produces one percent per verification status in enum declaration order, so chart slices line
     * up with the enum's constants.
     */
    @Override
    public List<Double> getPartnersVerificationData() {
        List<Double> verificationData = new ArrayList<>();
        for (VerificationStatus verificationStatus : VerificationStatus.values())
            verificationData.add(getVerificationStatusValuePercent(verificationStatus).getPercent());
        return verificationData;
    }

    /**
     * A verification status can stand for several scan statuses; a partner is counted if its scan
     * status is any of them, and the percent is taken over all tag-filtered partners.
     */
    @Override
    public ValuePercent getVerificationStatusValuePercent(VerificationStatus verificationStatus) {
        List<IProspect> prospects = filterByScanStatus(partnerProspects, verificationStatus.getScanStatuses());
        return new ValuePercent(prospects.size(), MathUtil.getPercent100(
                partnerProspects.size(), prospects.size()));
    }

    @Override
    public ValuePercent getScanStatusValuePercent(ScanStatus scanStatus) {
        List<IProspect> prospects = filterByScanStatus(partnerProspects, scanStatus);
        return new ValuePercent(prospects.size(), MathUtil.getPercent100(
                partnerProspects.size(), prospects.size()));
    }

    /**
     * Varargs lets one scan status or a group of them share this filter; a prospect is kept when
     * its current scan status appears in the array.
     */
    private static List<IProspect> filterByScanStatus(Iterable<IProspect> prospects, ScanStatus ... statuses) {
        return Util.filter(prospects, p -> Util.contains(statuses, p.getScanResult().getScanStatus()));
    }

    /**
     * The full TLD distribution over backlink records is computed first and then cut to the first
     * limit entries.
     */
    @Override
    public List<TLDResult> getTLDDistribution(int limit) {
        return Util.subList(RecordAnalyzeUtil.calcTldDistribution(getBacklinkRecords(), new LABackLinksUrlExtractor()), limit);
    }

    /**
     * Uses the partner country extractor for the country and the backlink URL extractor for the
     * page, then cuts the result to limit entries.
     */
    @Override
    public List<CountryResult> getCountryDistributions(int limit) {
        return Util.subList(RecordAnalyzeUtil.calcCountryDistributions(getBacklinkRecords(),
                new PartnerCountryExtractor<IBacklinkRecord>(), new LABackLinksUrlExtractor()), limit);
    }

    /**
     * True when at least one tag-filtered partner links back; the distribution providers below use
     * this through the outer instance.
     */
    @Override
    public boolean hasRecords() {
        return !backlinkProspects.isEmpty();
    }

    @Override
    public boolean hasPartners() {
        return !partnerProspects.isEmpty();
    }

    /**
     * Stops at the first partner whose scan result carries link info; with no partners it returns
     * false.
     */
    @Override
    public boolean hasPartnersWithCheckedAnchors() {
        for(IProspect prospect : partnerProspects) {
            if (prospect.getScanResult().getLinkInfo() != null)
                return true;
        }
        return false;
    }

    /**
     * Page-level Google PR read from the page PR factor of each backlink record.
     */
    @Override
    public List<PRDistribution> getPagesPRDistributions() {
        return RecordAnalyzeUtil.calcGooglePrDistributions(getBacklinkRecords(),
                new FactorValueExtractor(SearchEngineFactorsList.PAGE_GOOGLE_PR), new LABackLinksUrlExtractor());
    }

    /**
     * Same calculation as the page distribution but fed with the domain PR factor.
     */
    @Override
    public List<PRDistribution> getDomainsPRDistributions() {
        return RecordAnalyzeUtil.calcGooglePrDistributions(getBacklinkRecords(),
                new FactorValueExtractor(SearchEngineFactorsList.DOMAIN_GOOGLE_PR), new LABackLinksUrlExtractor());
    }

    /**
     * The provider computes nothing up front; each of its methods rebuilds the backlink records
     * and computes its distribution when called.
     */
    @Override
    public IPageDomainDistributionProvider getMozDistributionProvider() {
        return new IPageDomainDistributionProvider() {

            @Override
            public List<ValueDistribution> getPageDistribution() {
                return RecordAnalyzeUtil.calcMozPageAuthorityDistribution(getBacklinkRecords(), new LABackLinksUrlExtractor());
            }

            @Override
            public List<ValueDistribution> getDomainDistribution() {
                return RecordAnalyzeUtil.calcMozDomainAuthorityDistribution(getBacklinkRecords(), new LABackLinksUrlExtractor());
            }

            @Override
            public boolean hasRecords() {
                // Qualified with the outer class because an unqualified call here would resolve to
                // this anonymous class's own hasRecords and recurse without end.
                return PartnerProjectWidgetService.this.hasRecords();
            }
        };
    }

    /**
     * Page and domain distributions use the same helper and differ only in which rank factor they
     * pass.
     */
    @Override
    public IPageDomainDistributionProvider getBlexDistributionProvider() {
        return new IPageDomainDistributionProvider() {
            @Override
            public List<ValueDistribution> getPageDistribution() {
                return RecordAnalyzeUtil.calcBlexRankDomainAuthorityDistribution(getBacklinkRecords(), SearchEngineFactorsList.BLEX_PAGE_RANK);
            }

            @Override
            public List<ValueDistribution> getDomainDistribution() {
                return RecordAnalyzeUtil.calcBlexRankDomainAuthorityDistribution(getBacklinkRecords(), SearchEngineFactorsList.BLEX_DOMAIN_RANK);
            }

            @Override
            public boolean hasRecords() {
                // Qualified for the same reason as in the first provider: without the outer prefix
                // the call would invoke itself.
                return PartnerProjectWidgetService.this.hasRecords();
            }
        };
    }

    @Override
    public DofollowNofollowDistribution getDofollowNofollowDistribution() {
        return calcDofollowNofollowDistribution(getBacklinkRecords(), new LAScanResultExtractor());
    }

    /**
     * Sorts each record into exactly one of three buckets, so the three counts always add up to
     * the number of records. NOT_YET_CHECKED is tested first, then dofollow statuses, then
     * NOFOLLOW and RESTRICTED_FROM_INDEXING. Every other status falls into the not-yet-checked
     * bucket.
     */
    public static <R> DofollowNofollowDistribution calcDofollowNofollowDistribution(Collection<? extends R> records, Extractor<IScanResult, R> scanResultExtractor) {
        int dofollowCount = 0;
        int nofollowCount = 0;
        int notYetCheckedCount = 0;
        for (R record : records) {
            IScanResult scanResult = scanResultExtractor.extract(record);
            // The assert runs only when assertions are enabled; otherwise a null scan result fails
            // with a NullPointerException on the next line.
            assert scanResult != null;
            ScanStatus scanStatus = scanResult.getScanStatus();
            if (scanStatus == ScanStatus.NOT_YET_CHECKED)
                notYetCheckedCount++;
            else if (scanStatus.isDofollowStatus())
                dofollowCount++;
            else if (scanStatus == ScanStatus.NOFOLLOW || scanStatus == ScanStatus.RESTRICTED_FROM_INDEXING)
                nofollowCount++;
            else
                notYetCheckedCount++;
        }
        // All three percents share the record count as their base; 3 dofollow out of 4 records
        // gives the helper 4 and 3.
        double dofollowPercent = MathUtil.getPercent(records.size(), dofollowCount);
        double nofollowPercent = MathUtil.getPercent(records.size(), nofollowCount);
        double undefinedPercent = MathUtil.getPercent(records.size(), notYetCheckedCount);
        return new DofollowNofollowDistribution(dofollowCount, dofollowPercent,
                nofollowCount, nofollowPercent,
                notYetCheckedCount, undefinedPercent);
    }

    @Override
    public HomepageLinksDistribution getHomepageLinksDomainsDistribution() {
        return RecordAnalyzeUtil.calcHomepageLinksDistribution(getBacklinkRecords(), new LABackLinksUrlExtractor());
    }

    /**
     * Backlink table rows are rebuilt from the linked prospects and then narrowed by the context's
     * filter.
     */
    @Override
    public List<IBacklinkRecord> getRecords(WidgetTableViewContext context) {
        return WidgetCommonTableFiltersMapper.filter(this, IBacklinkRecord.class, getBacklinkRecords(),
                context.getFilter(), filterTablesMapper);
    }

    /**
     * Wraps each linked prospect in a new BacklinkRecord on every call and returns an unmodifiable
     * list. Callers that need the records twice get two separate lists.
     */
    private List<IBacklinkRecord> getBacklinkRecords() {
        return backlinkProspects.stream()
                .map(BacklinkRecord::new)
                .collect(Collectors.collectingAndThen(Collectors.toList(), Collections::unmodifiableList));
    }

    @Override
    public List<LinkingDomain> getLinkingDomains(WidgetTableViewContext context) {
        // Linking domains are generated from the backlink records first, and the table filter
        // applies to the generated domains, not to the records.
        List<LinkingDomain> domains = LALinkingDomainFactory.generatedLinkingDomains(getBacklinkRecords());
        return WidgetCommonTableFiltersMapper.filter(this, LinkingDomain.class, domains,
                context.getFilter(), filterTablesMapper);
    }

    /**
     * Same test as hasRecords: anchors exist exactly when some partner links back.
     */
    @Override
    public boolean hasAnchorsRecords() {
        return !backlinkProspects.isEmpty();
    }

    /**
     * Like the partner check above but limited to linked prospects; it returns true at the first
     * one with link info.
     */
    @Override
    public boolean hasRecordsWithCheckedAnchors() {
        for(IProspect prospect : backlinkProspects) {
            if (prospect.getScanResult().getLinkInfo() != null)
                return true;
        }
        return false;
    }

    @Override
    public long getUniqueAnchorsCount() {
        // Anchors are taken from each linked prospect's scan result, so only prospects that link
        // back contribute.
        return RecordAnalyzeUtil.getUniqueAnchorsCount(backlinkProspects, IProspect::getScanResult);
    }

    /**
     * Floating-point division of unique anchors by backlinks; 4 unique anchors over 10 backlinks
     * gives 0.4. With no backlinks the division raises no exception and yields NaN or infinity.
     */
    @Override
    public double getDiversity() {
        return (double) getUniqueAnchorsCount() / getBacklinksCount();
    }

    /**
     * One percent per anchor type in enum declaration order, taken from the per-type counts below.
     */
    @Override
    public List<Double> getAnchorTypeChartData() {
        List<Double> chartData = new ArrayList<>();
        for (IAnchorTextsSummaryWidgetService.AnchorType anchorType : IAnchorTextsSummaryWidgetService.AnchorType.values())
            chartData.add(getAnchorTypeValuePercent(anchorType).getPercent());
        return chartData;
    }

    @Override
    public ValuePercent getAnchorTypeValuePercent(IAnchorTextsSummaryWidgetService.AnchorType anchorType) {
        // UNKNOWN counts linked prospects without link info. Any anchor type without a case here
        // ends in IllegalArgumentException.
        switch (anchorType) {
            case TEXT:
                return countMatching(new TextLinkPredicate());
            case IMAGE:
                return countMatching(new ImageLinkPredicate());
            case UNKNOWN:
                return countMatching(new NoLinkInfoPredicate());
            default:
                throw new IllegalArgumentException(anchorType.toString());
        }
    }

    /**
     * The percent base is the number of linked prospects, so 2 text links among 8 backlinks pass 8
     * and 2 to the percent helper.
     */
    private ValuePercent countMatching(Predicate<IScanResult> predicate) {
        List<IProspect> matchedProspects = backlinkProspects.stream()
                .filter(p -> predicate.test(p.getScanResult()))
                .collect(Collectors.toList());
        return new ValuePercent(matchedProspects.size(), MathUtil.getPercent100(
                backlinkProspects.size(), matchedProspects.size()));
    }

    /**
     * Returns false for a null scan result or missing link info, so prospects without link data
     * never count as text links.
     */
    private static class TextLinkPredicate implements Predicate<IScanResult> {

        @Override
        public boolean test(IScanResult scanResult) {
            if (scanResult == null)
                return false;
            ILinkInfo linkInfo = scanResult.getLinkInfo();
            if (linkInfo == null)
                return false;
            return linkInfo.isTextLink();
        }
    }

    /**
     * Null-safe in the same way as the text predicate and asks the link info whether it is an
     * image link.
     */
    private static class ImageLinkPredicate implements Predicate<IScanResult> {

        @Override
        public boolean test(IScanResult scanResult) {
            if (scanResult == null)
                return false;
            ILinkInfo linkInfo = scanResult.getLinkInfo();
            if (linkInfo == null)
                return false;
            return linkInfo.isImageLink();
        }
    }

    /**
     * Matches exactly the cases the other two predicates reject on missing data: a null scan
     * result or null link info.
     */
    private static class NoLinkInfoPredicate implements Predicate<IScanResult> {

        @Override
        public boolean test(IScanResult scanResult) {
            return scanResult == null || scanResult.getLinkInfo() == null;
        }
    }

    /**
     * Tallies anchor texts per backlink domain. Without a limit the whole list is returned, and
     * with one it is cut to the first limit entries.
     */
    @Override
    public List<AnchorAltTextResult> getDomainsTopAnchorTexts(boolean hasLimit, int limit) {
        List<AnchorAltTextResult> anchors = RecordAnalyzeUtil.getDomainsTopAnchorAltTexts(backlinkProspects,
                IProspect::getScanResult, IProspect::getBacklinkPage);
        return hasLimit ? Util.subList(anchors, limit) : anchors;
    }

    @Override
    public List<AnchorAltTextResult> getPagesTopAnchorTexts(boolean hasTopLimit, int topLimit) {
        // Passes true as the last helper argument; the ignore-type variant further down differs
        // only by passing false.
        List<AnchorAltTextResult> anchors = RecordAnalyzeUtil.getPagesTopAnchorAltTexts(backlinkProspects,
                IProspect::getScanResult, IProspect::getBacklinkPage, true);
        return hasTopLimit ? Util.subList(anchors, topLimit) : anchors;
    }

    @Override
    public List<KeywordsResult> getPagesTopKeywords(boolean hasLimit, int limit) {
        // Keywords come from the anchor text found on each linked prospect, grouped by backlink
        // page.
        List<KeywordsResult> keywords = RecordAnalyzeUtil.getPagesTopKeywords(backlinkProspects,
                IProspect::getFoundAnchorText, IProspect::getBacklinkPage);
        return hasLimit ? Util.subList(keywords, limit) : keywords;
    }

    @Override
    public List<KeywordsResult> getDomainsTopKeywords(boolean hasLimit, int limit) {
        List<KeywordsResult> keywords = RecordAnalyzeUtil.getDomainsTopKeywords(backlinkProspects,
                IProspect::getFoundAnchorText, IProspect::getBacklinkPage);
        return hasLimit ? Util.subList(keywords, limit) : keywords;
    }

    /**
     * Counts distinct anchor URLs found on linked prospects; a prospect's found anchor URL may be
     * null.
     */
    public long getUniqueAnchorUrlsCount() {
        return RecordAnalyzeUtil.getUniqueAnchorUrlsCount(backlinkProspects, IProspect::getFoundAnchorURL);
    }

    /**
     * One percent per anchor URL type in enum declaration order.
     */
    @Override
    public List<Double> getAnchorUrlsData() {
        List<Double> anchorUrlsData = new ArrayList<>();
        for (IAnchorUrlsSummaryWidgetService.AnchorUrlType anchorUrlType : IAnchorUrlsSummaryWidgetService.AnchorUrlType.values())
            anchorUrlsData.add(getAnchorUrlTypeValuePercent(anchorUrlType).getPercent());

        return anchorUrlsData;
    }

    @Override
    public ValuePercent getAnchorUrlTypeValuePercent(IAnchorUrlsSummaryWidgetService.AnchorUrlType anchorUrlType) {
        // Classifies every linked prospect's found anchor URL and counts those of the requested
        // type; the percent base is all linked prospects.
        int count = (int)backlinkProspects.stream()
                .filter(bl -> anchorUrlType == getAnchorUrlType(bl.getFoundAnchorURL()))
                .count();
        return new ValuePercent(count, MathUtil.getPercent100(backlinkProspects.size(), count));
    }

    /**
     * A missing href is UNKNOWN. Otherwise the href is compared with the project URL, counting
     * index-page forms as the home page, which splits links into home-page and other-page links.
     */
    private IAnchorUrlsSummaryWidgetService.AnchorUrlType getAnchorUrlType(UnicodeURL anchorHref) {
        if (anchorHref == null)
            return IAnchorUrlsSummaryWidgetService.AnchorUrlType.UNKNOWN;
        return UnicodeURLUtil.isHomePageIncludeIndex(projectService.getProjectUrl(), anchorHref)
                ? IAnchorUrlsSummaryWidgetService.AnchorUrlType.TO_HOMEPAGE : IAnchorUrlsSummaryWidgetService.AnchorUrlType.TO_OTHER_PAGES;
    }

    @Override
    public List<AnchorUrlResult> getPagesTopAnchorUrls(boolean hasLimit, int limit) {
        // Anchor URLs grouped by backlink page; the limit handling matches the anchor text
        // methods.
        List<AnchorUrlResult> anchorUrls = RecordAnalyzeUtil.getPagesTopAnchorUrls(backlinkProspects,
                IProspect::getFoundAnchorURL, IProspect::getBacklinkPage);
        return hasLimit ? Util.subList(anchorUrls, limit) : anchorUrls;
    }

    @Override
    public List<AnchorUrlResult> getDomainsTopAnchorUrls(boolean hasTopLimit, int topLimit) {
        // Same tally as the page variant but grouped by backlink domain.
        List<AnchorUrlResult> anchorUrls = RecordAnalyzeUtil.getDomainsTopAnchorUrls(backlinkProspects,
                IProspect::getFoundAnchorURL, IProspect::getBacklinkPage);
        return hasTopLimit ? Util.subList(anchorUrls, topLimit) : anchorUrls;
    }

    /**
     * Always capped at the first 50 entries, with false as the last helper argument, unlike the
     * page anchor texts.
     */
    @Override
    public List<AnchorAltTextResult> getTopBacklinksAnchorsIgnoreType() {
        return Util.subList(RecordAnalyzeUtil.getPagesTopAnchorAltTexts(backlinkProspects,
                IProspect::getScanResult, IProspect::getBacklinkPage, false), 50);
    }

    /**
     * Provides no project color and returns null.
     */
    @Override
    public Color getProjectColor() {
        return null;
    }
}
