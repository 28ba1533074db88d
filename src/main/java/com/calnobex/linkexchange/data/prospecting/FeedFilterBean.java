/*
 * Holds the prospecting feed's stored filter criteria as fields of a record bean: one raw
 * RangeFilter field per metric, a single IP match, a nested tags filter and a toxic-keyword
 * switch. Each getter reads its field through the inherited get and, for ranges, casts the raw
 * RangeFilter to the element type that metric uses. Each setter writes the value back through set.
 * ProspectingWorkspaceData creates one as its child, and a bean built from a parent record creates
 * its own tags filter child in turn.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.linkexchange.data.model.prospecting.filtering.RangeFilter;

import java.util.Date;

/** The stored filter of the prospecting feed. */
public class FeedFilterBean extends RecordBean {
    /**
     * The tags filter is a child record bean, not a plain value; the parent-record constructor
     * creates it with this bean as its parent.
     */
    private static final ModifiableField<FeedFilterBean, TagsFeedFilterBean> TAGS_FILTER = new ModifiableField<>("tagsFilter", FeedFilterBean.class, TagsFeedFilterBean.class);
    /**
     * Range fields use the raw RangeFilter class because a class literal cannot carry a type
     * argument. The element type (Integer, Date or Long) is fixed only by the matching getter and
     * setter pair below.
     */
    private static final ModifiableField<FeedFilterBean, RangeFilter> DOMAIN_AGE_FILTER = new ModifiableField<>("domainAgeFilter", FeedFilterBean.class, RangeFilter.class);
    /**
     * A single IP value, not a range, so its getter needs no cast.
     */
    private static final ModifiableField<FeedFilterBean, IP> DOMAIN_IP_FILTER = new ModifiableField<>("domainIpFilter", FeedFilterBean.class, IP.class);
    private static final ModifiableField<FeedFilterBean, RangeFilter> ENTRANCE_DATE_FILTER = new ModifiableField<>("entranceDateFilter", FeedFilterBean.class, RangeFilter.class);
    private static final ModifiableField<FeedFilterBean, RangeFilter> ORGANIC_TRAFFIC_FILTER = new ModifiableField<>("organicTrafficFilter", FeedFilterBean.class, RangeFilter.class);
    private static final ModifiableField<FeedFilterBean, RangeFilter> DOMAIN_IN_LINK_RANK_FILTER = new ModifiableField<>("domainInLinkRankFilter", FeedFilterBean.class, RangeFilter.class);
    private static final ModifiableField<FeedFilterBean, RangeFilter> IN_LINK_RANK_FILTER = new ModifiableField<>("inLinkRankFilter", FeedFilterBean.class, RangeFilter.class);
    private static final ModifiableField<FeedFilterBean, RangeFilter> ALEXA_RANK_FILTER = new ModifiableField<>("alexaRankFilter", FeedFilterBean.class, RangeFilter.class);
    private static final ModifiableField<FeedFilterBean, RangeFilter> PAGE_AUTHORITY_FILTER = new ModifiableField<>("pageAuthorityFilter", FeedFilterBean.class, RangeFilter.class);
    private static final ModifiableField<FeedFilterBean, RangeFilter> DOMAIN_AUTHORITY_FILTER = new ModifiableField<>("domainAuthorityFilter", FeedFilterBean.class, RangeFilter.class);
    private static final ModifiableField<FeedFilterBean, RangeFilter> YANDEX_SQI_FILTER = new ModifiableField<>("yandexSqiFilter", FeedFilterBean.class, RangeFilter.class);
    private static final ModifiableField<FeedFilterBean, RangeFilter> INDEXING_IN_GOOGLE_FILTER = new ModifiableField<>("indexingInGoogleFilter", FeedFilterBean.class, RangeFilter.class);
    private static final ModifiableField<FeedFilterBean, RangeFilter> INDEXING_IN_BING_FILTER = new ModifiableField<>("indexingInBingFilter", FeedFilterBean.class, RangeFilter.class);
    private static final ModifiableField<FeedFilterBean, RangeFilter> INDEXING_IN_YAHOO_FILTER = new ModifiableField<>("indexingInYahooFilter", FeedFilterBean.class, RangeFilter.class);
    private static final ModifiableField<FeedFilterBean, RangeFilter> INDEXING_IN_YANDEX_FILTER = new ModifiableField<>("indexingInYandexFilter", FeedFilterBean.class, RangeFilter.class);
    private static final ModifiableField<FeedFilterBean, RangeFilter> FACEBOOK_POPULARITY_FILTER = new ModifiableField<>("facebookPopularityFilter", FeedFilterBean.class, RangeFilter.class);
    private static final ModifiableField<FeedFilterBean, RangeFilter> PINTEREST_POPULARITY_FILTER = new ModifiableField<>("pinterestPopularityFilter", FeedFilterBean.class, RangeFilter.class);
    /**
     * Passes false as this field's default, unlike the range fields, which are declared with no
     * default value.
     */
    private static final BooleanValueField<FeedFilterBean> TOXIC_KEYWORD_FILTER = new BooleanValueField<>("toxicKeywordFilter", FeedFilterBean.class, false);

    /**
     * Binds the bean to a database and identifier; unlike the parent-record constructor, it
     * creates no tags filter here.
     */
    public FeedFilterBean(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * Creates a fresh filter under a parent record and gives it a new tags filter owned by this
     * bean, so getTagsFilter has a child to return on a newly made feed filter.
     */
    public FeedFilterBean(Record parent) {
        super(parent);
        set(TAGS_FILTER, new TagsFeedFilterBean(this));
    }

    public TagsFeedFilterBean getTagsFilter() {
        return get(TAGS_FILTER);
    }

    /**
     * The unchecked cast turns the raw stored RangeFilter into RangeFilter<Integer>. It stays
     * consistent as long as the field is written only through the typed setter below, which
     * accepts nothing but RangeFilter<Integer>.
     */
    @SuppressWarnings("unchecked")
    public RangeFilter<Integer> getDomainAgeFilter() {
        return get(DOMAIN_AGE_FILTER);
    }

    public void setDomainAgeFilter(RangeFilter<Integer> value) {
        set(DOMAIN_AGE_FILTER, value);
    }

    /**
     * Returns the stored IP as it is; no range or cast is involved.
     */
    public IP getDomainIpFilter() {
        return get(DOMAIN_IP_FILTER);
    }

    public void setDomainIpFilter(IP value) {
        set(DOMAIN_IP_FILTER, value);
    }

    /**
     * Entrance-date bounds are Dates, unlike the numeric metric ranges, and the typed setter below
     * is this class's only writer of the field.
     */
    @SuppressWarnings("unchecked")
    public RangeFilter<Date> getEntranceDateFilter() {
        return get(ENTRANCE_DATE_FILTER);
    }

    public void setEntranceDateFilter(RangeFilter<Date> value) {
        set(ENTRANCE_DATE_FILTER, value);
    }

    /**
     * Organic traffic uses Long bounds, like the four search-engine indexing counts and Facebook
     * popularity further down. The rank, authority and SQI metrics use Integer instead.
     */
    @SuppressWarnings("unchecked")
    public RangeFilter<Long> getOrganicTrafficFilter() {
        return get(ORGANIC_TRAFFIC_FILTER);
    }

    public void setOrganicTrafficFilter(RangeFilter<Long> value) {
        set(ORGANIC_TRAFFIC_FILTER, value);
    }

    /**
     * Integer bounds, matching the Integer type of DomainInLinkRankFilterStorageSettings, which
     * stores the same metric in the search method settings.
     */
    @SuppressWarnings("unchecked")
    public RangeFilter<Integer> getDomainInLinkRankFilter() {
        return get(DOMAIN_IN_LINK_RANK_FILTER);
    }

    public void setDomainInLinkRankFilter(RangeFilter<Integer> value) {
        set(DOMAIN_IN_LINK_RANK_FILTER, value);
    }

    /**
     * Integer bounds, matching InLinkRankFilterStorageSettings for the same metric.
     */
    @SuppressWarnings("unchecked")
    public RangeFilter<Integer> getInLinkRankFilter() {
        return get(IN_LINK_RANK_FILTER);
    }

    public void setInLinkRankFilter(RangeFilter<Integer> value) {
        set(IN_LINK_RANK_FILTER, value);
    }

    /**
     * Integer bounds, like the page authority, domain authority and Yandex SQI ranges that follow.
     */
    @SuppressWarnings("unchecked")
    public RangeFilter<Integer> getAlexaRankFilter() {
        return get(ALEXA_RANK_FILTER);
    }

    public void setAlexaRankFilter(RangeFilter<Integer> value) {
        set(ALEXA_RANK_FILTER, value);
    }

    @SuppressWarnings("unchecked")
    public RangeFilter<Integer> getPageAuthorityFilter() {
        return get(PAGE_AUTHORITY_FILTER);
    }

    public void setPageAuthorityFilter(RangeFilter<Integer> value) {
        set(PAGE_AUTHORITY_FILTER, value);
    }

    @SuppressWarnings("unchecked")
    public RangeFilter<Integer> getDomainAuthorityFilter() {
        return get(DOMAIN_AUTHORITY_FILTER);
    }

    public void setDomainAuthorityFilter(RangeFilter<Integer> value) {
        set(DOMAIN_AUTHORITY_FILTER, value);
    }

    @SuppressWarnings("unchecked")
    public RangeFilter<Integer> getYandexSqiFilter() {
        return get(YANDEX_SQI_FILTER);
    }

    public void setYandexSqiFilter(RangeFilter<Integer> value) {
        set(YANDEX_SQI_FILTER, value);
    }

    /**
     * Long bounds for the Google indexing count; the Bing, Yahoo and Yandex counts below follow
     * the same pattern.
     */
    @SuppressWarnings("unchecked")
    public RangeFilter<Long> getIndexingInGoogleFilter() {
        return get(INDEXING_IN_GOOGLE_FILTER);
    }

    public void setIndexingInGoogleFilter(RangeFilter<Long> value) {
        set(INDEXING_IN_GOOGLE_FILTER, value);
    }

    @SuppressWarnings("unchecked")
    public RangeFilter<Long> getIndexingInBingFilter() {
        return get(INDEXING_IN_BING_FILTER);
    }

    public void setIndexingInBingFilter(RangeFilter<Long> value) {
        set(INDEXING_IN_BING_FILTER, value);
    }

    @SuppressWarnings("unchecked")
    public RangeFilter<Long> getIndexingInYahooFilter() {
        return get(INDEXING_IN_YAHOO_FILTER);
    }

    public void setIndexingInYahooFilter(RangeFilter<Long> value) {
        set(INDEXING_IN_YAHOO_FILTER, value);
    }

    @SuppressWarnings("unchecked")
    public RangeFilter<Long> getIndexingInYandexFilter() {
        return get(INDEXING_IN_YANDEX_FILTER);
    }

    public void setIndexingInYandexFilter(RangeFilter<Long> value) {
        set(INDEXING_IN_YANDEX_FILTER, value);
    }

    /**
     * Long bounds here, while Pinterest popularity below uses Integer, so a range from one of
     * these social filters cannot be passed to the other's setter.
     */
    @SuppressWarnings("unchecked")
    public RangeFilter<Long> getFacebookPopularityFilter() {
        return get(FACEBOOK_POPULARITY_FILTER);
    }

    public void setFacebookPopularityFilter(RangeFilter<Long> value) {
        set(FACEBOOK_POPULARITY_FILTER, value);
    }

    /**
     * Integer bounds, unlike the Long bounds of Facebook popularity.
     */
    @SuppressWarnings("unchecked")
    public RangeFilter<Integer> getPinterestPopularityFilter() {
        return get(PINTEREST_POPULARITY_FILTER);
    }

    public void setPinterestPopularityFilter(RangeFilter<Integer> value) {
        set(PINTEREST_POPULARITY_FILTER, value);
    }

    /**
     * Reads the boolean switch, which starts from the false default declared on the field.
     */
    public boolean isUseToxicKeywordFilter() {
        return get(TOXIC_KEYWORD_FILTER);
    }

    public void setToxicKeywordFilter(boolean value) {
        set(TOXIC_KEYWORD_FILTER, value);
    }

    /**
     * Replaces the tags filter child that the parent-record constructor created with the given
     * bean.
     */
    public void setTagsFilter(TagsFeedFilterBean value) {
        set(TAGS_FILTER, value);
    }
}
