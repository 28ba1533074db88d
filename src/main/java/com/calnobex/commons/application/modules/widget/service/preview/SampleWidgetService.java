/*
 * Serves fixed, made-up figures in place of a project's records, so each widget can draw its
 * preview without data. One class answers for every widget service interface it implements. The
 * IMITATIVE_OBJECT constants of the page/domain, anchor text, anchor URL and keyword interfaces
 * each hold their own instance of it. Most figures describe four imagined records split three to
 * one (75 and 25 percent), so bars, pies and percentages agree across widgets. Domain variants,
 * the Moz and Blex providers and the ignore-type anchor list reuse the page figures, and every
 * limit, hasLimit and exception argument is ignored.
 */
package com.calnobex.commons.application.modules.widget.service.preview;

import com.calnobex.commons.application.modules.widget.service.IAnchorTextsSummaryWidgetService;
import com.calnobex.commons.application.modules.widget.service.IAnchorUrlsSummaryWidgetService;
import com.calnobex.commons.application.modules.widget.service.ICountryDistributionTldsWidgetService;
import com.calnobex.commons.application.modules.widget.service.IDofollowVsNofollowWidgetService;
import com.calnobex.commons.application.modules.widget.service.IGooglePrDistributionWidgetService;
import com.calnobex.commons.application.modules.widget.service.IPageDomainDistributionProvider;
import com.calnobex.commons.application.modules.widget.service.ITagsDistributionWidgetService;
import com.calnobex.commons.application.modules.widget.service.ITopAnchorTextIgnoreTypeWidgetService;
import com.calnobex.commons.application.modules.widget.service.ITopAnchorTextWidgetService;
import com.calnobex.commons.application.modules.widget.service.ITopAnchorUrlsWidgetService;
import com.calnobex.commons.application.modules.widget.service.ITopKeywordsWidgetService;
import com.calnobex.commons.application.modules.widget.util.to.AnchorAltTextResult;
import com.calnobex.commons.application.modules.widget.util.to.AnchorUrlResult;
import com.calnobex.commons.application.modules.widget.util.to.KeywordsResult;
import com.calnobex.commons.application.modules.widget.util.to.TagStats;
import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;
import com.calnobex.commons.application.modules.widget.util.to.analyze.CountryResult;
import com.calnobex.commons.application.modules.widget.util.to.analyze.DofollowNofollowDistribution;
import com.calnobex.commons.application.modules.widget.util.to.analyze.HomepageLinksDistribution;
import com.calnobex.commons.application.modules.widget.util.to.analyze.PRDistribution;
import com.calnobex.commons.application.modules.widget.util.to.analyze.TLDResult;
import com.calnobex.commons.application.modules.widget.util.to.analyze.ValueDistribution;
import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.commons.util.UnicodeURL;

import java.awt.Color;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** The sample figures a widget's preview shows in its settings dialog: a few made-up records of each kind. */
public class SampleWidgetService implements IAnchorTextsSummaryWidgetService, IAnchorUrlsSummaryWidgetService,
        ICountryDistributionTldsWidgetService, IDofollowVsNofollowWidgetService, IGooglePrDistributionWidgetService,
        IPageDomainDistributionProvider, ITagsDistributionWidgetService, ITopAnchorTextIgnoreTypeWidgetService,
        ITopAnchorTextWidgetService, ITopAnchorUrlsWidgetService, ITopKeywordsWidgetService {

    /**
     * Every has-method answers true, so a preview is drawn as if the project had records of each
     * kind.
     */
    public boolean hasRecords() {
        return true;
    }

    public boolean hasAnchorsRecords() {
        return true;
    }

    public boolean hasRecordsWithCheckedAnchors() {
        return true;
    }

    public long getUniqueAnchorsCount() {
        return 3;
    }

    public double getDiversity() {
        return 60;
    }

    /**
     * Shares of the anchor types in percent, indexed by each type's ordinal; they sum to 100.
     */
    public List<Double> getAnchorTypeChartData() {
        return Arrays.asList(70d, 20d, 10d);
    }

    /**
     * The count is 3 minus the ordinal, and the percent is the list entry at the ordinal: the
     * first constant gives (3, 70), the second (2, 20), the third (1, 10). The list has three
     * entries, so only ordinals 0 to 2 have a share.
     */
    public ValuePercent getAnchorTypeValuePercent(AnchorType anchorType) {
        return new ValuePercent(3 - anchorType.ordinal(), getAnchorTypeChartData().get(anchorType.ordinal()));
    }

    public long getUniqueAnchorUrlsCount() {
        return 2;
    }

    /**
     * Same scheme for the anchor URL types: 60, 30 and 10 percent by ordinal.
     */
    public List<Double> getAnchorUrlsData() {
        return Arrays.asList(60d, 30d, 10d);
    }

    /**
     * Count again 3 minus the ordinal: ordinals 0, 1 and 2 give (3, 60), (2, 30) and (1, 10).
     */
    public ValuePercent getAnchorUrlTypeValuePercent(AnchorUrlType anchorUrlType) {
        return new ValuePercent(3 - anchorUrlType.ordinal(), getAnchorUrlsData().get(anchorUrlType.ordinal()));
    }

    /**
     * One of the two countries is UNKNOWN, the same bucket calcCountryDistributions uses for
     * records without a country.
     */
    public List<CountryResult> getCountryDistributions(int limit) {
        return Arrays.asList(new CountryResult(Country.USA, 3, 75), new CountryResult(Country.UNKNOWN, 1, 25));
    }

    public List<TLDResult> getTLDDistribution(int limit) {
        return Arrays.asList(new TLDResult("com", 3, 75), new TLDResult("org", 1, 25));
    }

    public DofollowNofollowDistribution getDofollowNofollowDistribution() {
        return new DofollowNofollowDistribution(3, 75, 1, 25, 0, 0);
    }

    /**
     * Given in the order calcHomepageLinksDistribution builds them: one domain linking from its
     * home page (25 percent), then three linking from other pages (75).
     */
    public HomepageLinksDistribution getHomepageLinksDomainsDistribution() {
        return new HomepageLinksDistribution(new ValuePercent(1, 25), new ValuePercent(3, 75));
    }

    /**
     * Only three PageRank levels, where calcGooglePrDistributions always yields eleven; 2 + 1 + 1
     * records give 50, 25 and 25 percent.
     */
    public List<PRDistribution> getPagesPRDistributions() {
        return Arrays.asList(new PRDistribution(0, 2, 50), new PRDistribution(3, 1, 25), new PRDistribution(5, 1, 25));
    }

    public List<PRDistribution> getDomainsPRDistributions() {
        return getPagesPRDistributions();
    }

    /**
     * The range labels have the same "low-high" form that RecordAnalyzeUtil's distribution builds.
     */
    public List<ValueDistribution> getPageDistribution() {
        return Arrays.asList(new ValueDistribution("0-20", 1, 25), new ValueDistribution("20-40", 3, 75));
    }

    public List<ValueDistribution> getDomainDistribution() {
        return getPageDistribution();
    }

    public List<TagStats> getTagsDistribution(boolean hasLimit, int limit, Collection<String> tagExceptions) {
        return Arrays.asList(new TagStats("tag 1", 3, 75), new TagStats("tag 2", 1, 25));
    }

    /**
     * Returns this object, so the Moz and Blex providers both show getPageDistribution's ranges
     * for pages and domains alike.
     */
    public IPageDomainDistributionProvider getMozDistributionProvider() {
        return this;
    }

    public IPageDomainDistributionProvider getBlexDistributionProvider() {
        return this;
    }

    /**
     * Null asks for the scheme's colour, as the interface states.
     */
    public Color getProjectColor() {
        return null;
    }

    /**
     * Text and image anchors alike come from the page list, with no limit.
     */
    public List<AnchorAltTextResult> getTopBacklinksAnchorsIgnoreType() {
        return getPagesTopAnchorTexts(false, 0);
    }

    public List<AnchorAltTextResult> getDomainsTopAnchorTexts(boolean hasLimit, int limit) {
        return getPagesTopAnchorTexts(hasLimit, limit);
    }

    public List<AnchorAltTextResult> getPagesTopAnchorTexts(boolean hasLimit, int limit) {
        return Arrays.asList(new AnchorAltTextResult("anchor 1", 3, 75), new AnchorAltTextResult("anchor 2", 1, 25));
    }

    /**
     * The UnicodeURL constructor can throw MalformedURLException; the two URLs are fixed literals,
     * so a failure is rethrown as an unchecked IllegalStateException instead of being declared.
     */
    public List<AnchorUrlResult> getPagesTopAnchorUrls(boolean hasLimit, int limit) {
        try {
            return Arrays.asList(new AnchorUrlResult(new UnicodeURL("http://example.com/"), 3, 75),
                    new AnchorUrlResult(new UnicodeURL("http://example.com/page.html"), 1, 25));
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<AnchorUrlResult> getDomainsTopAnchorUrls(boolean hasLimit, int limit) {
        return getPagesTopAnchorUrls(hasLimit, limit);
    }

    public List<KeywordsResult> getPagesTopKeywords(boolean hasLimit, int limit) {
        return Arrays.asList(new KeywordsResult("keyword 1", 3, 75), new KeywordsResult("keyword 2", 1, 25));
    }

    public List<KeywordsResult> getDomainsTopKeywords(boolean hasLimit, int limit) {
        return getPagesTopKeywords(hasLimit, limit);
    }
}
