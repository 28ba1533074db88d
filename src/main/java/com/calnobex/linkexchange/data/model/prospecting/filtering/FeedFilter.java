/*
 * Holds the state of the prospecting feed's filter as independent, mutable properties: a tag
 * filter, one RangeFilter per numeric or date metric, a single IP for the domain IP chip and a
 * flag for toxic keywords. Since RangeFilter has only final fields, changing a chip's bounds means
 * setting a new RangeFilter. No setter validates its argument, and a new FeedFilter has every chip
 * null and the toxic flag false.
 */
package com.calnobex.linkexchange.data.model.prospecting.filtering;

import com.calnobex.commons.io.utils.ip.data.IP;

import java.util.Date;

/** The filter of the prospecting feed: one optional chip per metric (null = off) and the tag filter. */
public class FeedFilter {
    /**
     * Carries its own logical operation and tag rows, both references fixed at construction, so it
     * too is replaced rather than edited.
     */
    private TagFeedFilter tagsFilter;
    /**
     * Bounds are Integers while Prospect holds domain age as a Date, so matching must turn that
     * date into a number first.
     */
    private RangeFilter<Integer> domainAgeFilter;
    /**
     * A single IP value, not a RangeFilter, so it has no min and max.
     */
    private IP domainIpFilter;
    /**
     * The only chip with Date bounds.
     */
    private RangeFilter<Date> entranceDateFilter;
    /**
     * Long bounds to match Prospect's traffic field, where -1 stands for N/A.
     */
    private RangeFilter<Long> organicTrafficFilter;
    /**
     * Integer bounds, matching Prospect's domainInLinkRank and inLinkRank fields.
     */
    private RangeFilter<Integer> domainInLinkRankFilter;
    private RangeFilter<Integer> inLinkRankFilter;
    /**
     * Integer bounds while Prospect's alexaRankFactor is a Long, so a comparison has to widen the
     * bounds to long.
     */
    private RangeFilter<Integer> alexaRankFilter;
    /**
     * Page and domain authority have two chips here while Prospect keeps them in one
     * IMozAuthorityResult field.
     */
    private RangeFilter<Integer> pageAuthorityFilter;
    private RangeFilter<Integer> domainAuthorityFilter;
    private RangeFilter<Integer> yandexSqiFilter;
    /**
     * The four indexing chips use Long bounds, matching the Long indexed factors in Prospect.
     */
    private RangeFilter<Long> indexingInGoogleFilter;
    private RangeFilter<Long> indexingInBingFilter;
    private RangeFilter<Long> indexingInYahooFilter;
    private RangeFilter<Long> indexingInYandexFilter;
    private RangeFilter<Long> facebookPopularityFilter;
    /**
     * Integer bounds while Prospect's pinterestFactor is a Long, the same widening case as the
     * Alexa chip.
     */
    private RangeFilter<Integer> pinterestPopularityFilter;
    /**
     * A primitive flag, not a nullable chip, so it is always either on or off and starts off.
     */
    private boolean toxicKeywordFilter;

    public TagFeedFilter getTagsFilter() {
        return tagsFilter;
    }

    public void setTagsFilter(TagFeedFilter tagsFilter) {
        this.tagsFilter = tagsFilter;
    }

    public RangeFilter<Integer> getDomainAgeFilter() {
        return domainAgeFilter;
    }

    public void setDomainAgeFilter(RangeFilter<Integer> domainAgeFilter) {
        this.domainAgeFilter = domainAgeFilter;
    }

    public IP getDomainIpFilter() {
        return domainIpFilter;
    }

    public void setDomainIpFilter(IP domainIpFilter) {
        this.domainIpFilter = domainIpFilter;
    }

    public RangeFilter<Date> getEntranceDateFilter() {
        return entranceDateFilter;
    }

    public void setEntranceDateFilter(RangeFilter<Date> entranceDateFilter) {
        this.entranceDateFilter = entranceDateFilter;
    }

    public RangeFilter<Long> getOrganicTrafficFilter() {
        return organicTrafficFilter;
    }

    public void setOrganicTrafficFilter(RangeFilter<Long> organicTrafficFilter) {
        this.organicTrafficFilter = organicTrafficFilter;
    }

    public RangeFilter<Integer> getDomainInLinkRankFilter() {
        return domainInLinkRankFilter;
    }

    public void setDomainInLinkRankFilter(RangeFilter<Integer> domainInLinkRankFilter) {
        this.domainInLinkRankFilter = domainInLinkRankFilter;
    }

    public RangeFilter<Integer> getInLinkRankFilter() {
        return inLinkRankFilter;
    }

    public void setInLinkRankFilter(RangeFilter<Integer> inLinkRankFilter) {
        this.inLinkRankFilter = inLinkRankFilter;
    }

    public RangeFilter<Integer> getAlexaRankFilter() {
        return alexaRankFilter;
    }

    public void setAlexaRankFilter(RangeFilter<Integer> alexaRankFilter) {
        this.alexaRankFilter = alexaRankFilter;
    }

    public RangeFilter<Integer> getPageAuthorityFilter() {
        return pageAuthorityFilter;
    }

    public void setPageAuthorityFilter(RangeFilter<Integer> pageAuthorityFilter) {
        this.pageAuthorityFilter = pageAuthorityFilter;
    }

    public RangeFilter<Integer> getDomainAuthorityFilter() {
        return domainAuthorityFilter;
    }

    public void setDomainAuthorityFilter(RangeFilter<Integer> domainAuthorityFilter) {
        this.domainAuthorityFilter = domainAuthorityFilter;
    }

    public RangeFilter<Integer> getYandexSqiFilter() {
        return yandexSqiFilter;
    }

    public void setYandexSqiFilter(RangeFilter<Integer> yandexSqiFilter) {
        this.yandexSqiFilter = yandexSqiFilter;
    }

    public RangeFilter<Long> getIndexingInGoogleFilter() {
        return indexingInGoogleFilter;
    }

    public void setIndexingInGoogleFilter(RangeFilter<Long> indexingInGoogleFilter) {
        this.indexingInGoogleFilter = indexingInGoogleFilter;
    }

    public RangeFilter<Long> getIndexingInBingFilter() {
        return indexingInBingFilter;
    }

    public void setIndexingInBingFilter(RangeFilter<Long> indexingInBingFilter) {
        this.indexingInBingFilter = indexingInBingFilter;
    }

    public RangeFilter<Long> getIndexingInYahooFilter() {
        return indexingInYahooFilter;
    }

    public void setIndexingInYahooFilter(RangeFilter<Long> indexingInYahooFilter) {
        this.indexingInYahooFilter = indexingInYahooFilter;
    }

    public RangeFilter<Long> getIndexingInYandexFilter() {
        return indexingInYandexFilter;
    }

    public void setIndexingInYandexFilter(RangeFilter<Long> indexingInYandexFilter) {
        this.indexingInYandexFilter = indexingInYandexFilter;
    }

    public RangeFilter<Long> getFacebookPopularityFilter() {
        return facebookPopularityFilter;
    }

    public void setFacebookPopularityFilter(RangeFilter<Long> facebookPopularityFilter) {
        this.facebookPopularityFilter = facebookPopularityFilter;
    }

    public RangeFilter<Integer> getPinterestPopularityFilter() {
        return pinterestPopularityFilter;
    }

    public void setPinterestPopularityFilter(RangeFilter<Integer> pinterestPopularityFilter) {
        this.pinterestPopularityFilter = pinterestPopularityFilter;
    }

    public boolean isToxicKeywordFilter() {
        return toxicKeywordFilter;
    }

    public void setToxicKeywordFilter(boolean toxicKeywordFilter) {
        this.toxicKeywordFilter = toxicKeywordFilter;
    }
}
