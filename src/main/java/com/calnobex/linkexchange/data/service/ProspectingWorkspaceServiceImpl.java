/*
 * Adapts the stored prospecting workspace data to the service interface: the split proportions,
 * contact panel visibility, sorting, column properties, feed mode and the feed filter. The simple
 * getters and setters read and write the backing data object directly, and nothing is cached in
 * this class. The feed filter is converted in both directions between the stored FeedFilterBean,
 * whose tag rows are TagRowBean records, and the model FeedFilter, whose tag rows are TagRow
 * values. Only setFeedFilter publishes an event, a FeedTableFilterChangedEvent, and it does so
 * after every field has been written.
 */
package com.calnobex.linkexchange.data.service;

import com.calnobex.commons.application.gui.table.api.FlashColumnProperties;
import com.calnobex.commons.application.gui.table.api.FlashColumnProperty;
import com.calnobex.commons.application.service.event.ProjectEventPublisher;
import com.calnobex.linkexchange.data.model.prospecting.filtering.FeedFilter;
import com.calnobex.linkexchange.data.model.prospecting.filtering.TagFeedFilter;
import com.calnobex.linkexchange.data.prospecting.FeedFilterBean;
import com.calnobex.linkexchange.data.prospecting.ProspectingWorkspaceData;
import com.calnobex.linkexchange.data.prospecting.TagRow;
import com.calnobex.linkexchange.data.prospecting.TagRowBean;
import com.calnobex.linkexchange.data.prospecting.TagRowRecordList;
import com.calnobex.linkexchange.data.prospecting.TagsFeedFilterBean;
import com.calnobex.linkexchange.data.service.event.FeedTableFilterChangedEvent;
import com.calnobex.linkexchange.modules.prospecting.table.ProspectingSorting;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class ProspectingWorkspaceServiceImpl implements ProspectingWorkspaceService {

    /**
     * Backing store for all workspace state, so every getter reflects whatever this object
     * currently holds.
     */
    private final ProspectingWorkspaceData workspaceData;
    /**
     * Used only by setFeedFilter, to tell listeners in the current project that the filter
     * changed.
     */
    private final ProjectEventPublisher eventPublisher;

    public ProspectingWorkspaceServiceImpl(ProspectingWorkspaceData workspaceData, ProjectEventPublisher eventPublisher) {
        this.workspaceData = workspaceData;
        this.eventPublisher = eventPublisher;
    }

    @Override
    public double getProportionBetweenFeedBrowser() {
        return workspaceData.getProportionBetweenFeedBrowser();
    }

    @Override
    public double getProportionBetweenLeftRight() {
        return workspaceData.getProportionBetweenLeftRight();
    }

    @Override
    public void setProportionBetweenFeedBrowser(double proportion) {
        // The assert runs only when assertions are enabled, so without them an out-of-range value
        // such as 1.2 goes straight to the store; 0 and 1 themselves are accepted.
        assert proportion >= 0 && proportion <= 1;
        workspaceData.setProportionBetweenFeedBrowser(proportion);
    }

    @Override
    public void setProportionBetweenLeftRight(double proportion) {
        assert proportion >= 0 && proportion <= 1;
        workspaceData.setProportionBetweenLeftRight(proportion);
    }

    @Override
    public boolean isContactPanelVisible() {
        return workspaceData.isContactsVisible();
    }

    @Override
    public void setContactPanelVisible(boolean visible) {
        workspaceData.setContactsVisible(visible);
    }

    @Override
    public FeedFilter getFeedFilter() {
        // Builds a new FeedFilter on each call, so changing the returned object does not alter the
        // stored bean until setFeedFilter is called.
        FeedFilterBean feedFilterBean = workspaceData.getFeedFilter();
        String[] flags = LinkAssistantProjectServiceImpl.getFlags();
        FeedFilter filter = new FeedFilter();

        TagsFeedFilterBean tagsFeedFilter = feedFilterBean.getTagsFilter();
        // Each stored TagRowBean becomes a new TagRow with the same tag and selected flag, in the
        // same order.
        List<TagRow> tagRows = tagsFeedFilter.getTagRows().stream()
                .map(this::toTagRow)
                .collect(Collectors.toList());
        filter.setTagsFilter(new TagFeedFilter(tagsFeedFilter.getLogicalOperation(), tagRows));

        // Null sub-filters are skipped, so the FeedFilter keeps whatever its constructor set for
        // them instead of being given null; setFeedFilter, by contrast, copies nulls straight
        // through.
        Optional.ofNullable(feedFilterBean.getDomainAgeFilter())
                .ifPresent(filter::setDomainAgeFilter);
        Optional.ofNullable(feedFilterBean.getDomainIpFilter())
                .ifPresent(filter::setDomainIpFilter);
        Optional.ofNullable(feedFilterBean.getEntranceDateFilter())
                .ifPresent(filter::setEntranceDateFilter);
        Optional.ofNullable(feedFilterBean.getOrganicTrafficFilter())
                .ifPresent(filter::setOrganicTrafficFilter);
        Optional.ofNullable(feedFilterBean.getDomainInLinkRankFilter())
                .ifPresent(filter::setDomainInLinkRankFilter);
        Optional.ofNullable(feedFilterBean.getInLinkRankFilter())
                .ifPresent(filter::setInLinkRankFilter);
        Optional.ofNullable(feedFilterBean.getAlexaRankFilter())
                .ifPresent(filter::setAlexaRankFilter);
        Optional.ofNullable(feedFilterBean.getPageAuthorityFilter())
                .ifPresent(filter::setPageAuthorityFilter);
        Optional.ofNullable(feedFilterBean.getDomainAuthorityFilter())
                .ifPresent(filter::setDomainAuthorityFilter);
        Optional.ofNullable(feedFilterBean.getYandexSqiFilter())
                .ifPresent(filter::setYandexSqiFilter);
        Optional.ofNullable(feedFilterBean.getIndexingInGoogleFilter())
                .ifPresent(filter::setIndexingInGoogleFilter);
        Optional.ofNullable(feedFilterBean.getIndexingInBingFilter())
                .ifPresent(filter::setIndexingInBingFilter);
        Optional.ofNullable(feedFilterBean.getIndexingInYahooFilter())
                .ifPresent(filter::setIndexingInYahooFilter);
        Optional.ofNullable(feedFilterBean.getIndexingInYandexFilter())
                .ifPresent(filter::setIndexingInYandexFilter);
        Optional.ofNullable(feedFilterBean.getFacebookPopularityFilter())
                .ifPresent(filter::setFacebookPopularityFilter);
        Optional.ofNullable(feedFilterBean.getPinterestPopularityFilter())
                .ifPresent(filter::setPinterestPopularityFilter);
        // A primitive boolean, so it is copied unconditionally.
        filter.setToxicKeywordFilter(feedFilterBean.isUseToxicKeywordFilter());
        // shared static flags are re-initialised when missing
        if (flags == null) {
            LinkAssistantStringKey.setFlags(new LinkAssistantStringKey[4]);
        }
        return filter;
    }

    @Override
    public void setFeedFilter(FeedFilter filter) {
        // The stored bean and its tag filter are updated in place rather than replaced.
        FeedFilterBean beanFilter = workspaceData.getFeedFilter();
        TagsFeedFilterBean tagsFilter = beanFilter.getTagsFilter();
        tagsFilter.setLogicalOperation(filter.getTagsFilter().getLogicalOperation());
        TagRowRecordList tagRowRecords = tagsFilter.getTagRows();
        // Each new TagRowBean is built with the record list it will be added to, and is made from
        // the incoming filter's rows, so it does not depend on the old contents being cleared.
        List<TagRowBean> newRows = filter.getTagsFilter().getTagRows().stream()
                .map(tr -> new TagRowBean(tagRowRecords, tr.getTag(), tr.isSelected()))
                .collect(Collectors.toList());
        // Clearing and then adding all rows replaces the whole tag list; an empty incoming list
        // leaves no rows, and duplicate tags are kept as given.
        tagRowRecords.clear();
        tagRowRecords.addAll(newRows);
        beanFilter.setTagsFilter(tagsFilter);

        // These setters copy each sub-filter as it is, so a null in the incoming filter clears the
        // stored value.
        beanFilter.setDomainAgeFilter(filter.getDomainAgeFilter());
        beanFilter.setDomainIpFilter(filter.getDomainIpFilter());
        beanFilter.setEntranceDateFilter(filter.getEntranceDateFilter());
        beanFilter.setOrganicTrafficFilter(filter.getOrganicTrafficFilter());
        beanFilter.setDomainInLinkRankFilter(filter.getDomainInLinkRankFilter());
        beanFilter.setInLinkRankFilter(filter.getInLinkRankFilter());
        beanFilter.setAlexaRankFilter(filter.getAlexaRankFilter());
        beanFilter.setPageAuthorityFilter(filter.getPageAuthorityFilter());
        beanFilter.setDomainAuthorityFilter(filter.getDomainAuthorityFilter());
        LinkAssistantProjectServiceImpl.getFlags();
        beanFilter.setYandexSqiFilter(filter.getYandexSqiFilter());
        beanFilter.setIndexingInGoogleFilter(filter.getIndexingInGoogleFilter());
        beanFilter.setIndexingInBingFilter(filter.getIndexingInBingFilter());
        beanFilter.setIndexingInYahooFilter(filter.getIndexingInYahooFilter());
        beanFilter.setIndexingInYandexFilter(filter.getIndexingInYandexFilter());
        beanFilter.setFacebookPopularityFilter(filter.getFacebookPopularityFilter());
        beanFilter.setPinterestPopularityFilter(filter.getPinterestPopularityFilter());
        beanFilter.setToxicKeywordFilter(filter.isToxicKeywordFilter());
        // Publishing comes after every field is written, so listeners that read the workspace data
        // see the new state; the event carries the same filter instance the caller passed in.
        eventPublisher.publishProjectEvent(id -> new FeedTableFilterChangedEvent(this, id, filter));
        if (LinkAssistantStringKey.getFlags() == null) {
            LinkAssistantProjectServiceImpl.setFlags(new String[1]);
        }
    }

    @Override
    public void setSorting(@NotNull ProspectingSorting sorting) {
        // Sorting is stored as two separate values, the column identifier and an ascending flag,
        // which getSorting recombines.
        workspaceData.setSortingColumnIdentifier(sorting.getColumnIdentifier());
        workspaceData.setSorting(sorting.isAscending());
    }

    @Override
    public ProspectingSorting getSorting() {
        // A new ProspectingSorting is built on each call from the two stored values.
        return new ProspectingSorting(workspaceData.getSortingColumnIdentifier(), workspaceData.getSorting());
    }

    @Override
    public FlashColumnProperties<? extends FlashColumnProperty> getColumnProperties() {
        // A raw cast adapts the stored column properties to the wildcard return type, and it is
        // unchecked at compile time.
        return (FlashColumnProperties) workspaceData.getColumnProperties();
    }

    @Override
    public boolean isFeedMode() {
        return workspaceData.isFeedMode();
    }

    @Override
    public void setFeedMode(boolean feedMode) {
        workspaceData.setFeedMode(feedMode);
    }

    private TagRow toTagRow(TagRowBean bean) {
        return new TagRow(bean.getTag(), bean.isSelected());
    }
}
