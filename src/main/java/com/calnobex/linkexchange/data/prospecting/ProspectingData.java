/*
 * Acts as the root of a project's prospecting data: per-host domain data, the list of found
 * prospects, the workspace view state and one settings record per search method, each in its own
 * child field. Built under a parent record, it creates every child with itself as the parent.
 * Those children then build their own subtrees, such as each method's additional settings and
 * quality filters. Getters read each child through the inherited get, while getOrCreateDomainData
 * goes through the domain data map so a host's bean is created on first use.
 */
package com.calnobex.linkexchange.data.prospecting;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.linkexchange.data.Prospect;

/** The project's prospecting store: data by prospect domain, found prospects, the feed's settings and each search method's settings. */
public class ProspectingData extends RecordBean {
    /**
     * The per-host map of contact data, keyed by host string.
     */
    private static final ModifiableField<ProspectingData, ProspectDomainDataMap> DOMAIN_DATA = new ModifiableField<>("domainData", ProspectingData.class, ProspectDomainDataMap.class);
    /**
     * Declared with the raw RecordList class; the constructor stores a RecordList<Prospect>, and
     * getProspectList casts back to that type.
     */
    private static final ModifiableField<ProspectingData, RecordList> PROSPECTS = new ModifiableField<>("prospects", ProspectingData.class, RecordList.class);
    private static final ModifiableField<ProspectingData, ProspectingWorkspaceData> WORKSPACE_DATA = new ModifiableField<>("workspaceData", ProspectingData.class, ProspectingWorkspaceData.class);
    // the stored settings of each prospecting search method
    private static final ModifiableField<ProspectingData, ProspectingMethodStorageSettings> ADVANCED_SEARCH = new ModifiableField<>("advancedSearchSettings", ProspectingData.class, ProspectingMethodStorageSettings.class);
    /**
     * Fields typed as the base ProspectingMethodStorageSettings accept any subclass of it. The
     * method-specific fields below fix their own subclass, so their getters return it without a
     * cast.
     */
    private static final ModifiableField<ProspectingData, ProspectingMethodStorageSettings> TOP_GUEST_POSTING = new ModifiableField<>("topGuestPostingSettings", ProspectingData.class, ProspectingMethodStorageSettings.class);
    private static final ModifiableField<ProspectingData, ProspectingMethodStorageSettings> TOP_REVIEW_SOURCES = new ModifiableField<>("topReviewSourcesSettings", ProspectingData.class, ProspectingMethodStorageSettings.class);
    private static final ModifiableField<ProspectingData, NicheCompetitorsStorageSettings> NICHE_COMPETITORS = new ModifiableField<>("nicheCompetitorsSettings", ProspectingData.class, NicheCompetitorsStorageSettings.class);
    private static final ModifiableField<ProspectingData, TopTopicCompetitorsStorageSettings> TOP_TOPIC_COMPETITORS = new ModifiableField<>("topTopicCompetitorsSettings", ProspectingData.class, TopTopicCompetitorsStorageSettings.class);
    private static final ModifiableField<ProspectingData, TopDomainCompetitorsStorageSettings> TOP_DOMAIN_COMPETITORS = new ModifiableField<>("topDomainCompetitorsSettings", ProspectingData.class, TopDomainCompetitorsStorageSettings.class);
    private static final ModifiableField<ProspectingData, BacklinksSpyingStorageSettings> BACKLINKS_SPYING = new ModifiableField<>("backlinksSpyingSettings", ProspectingData.class, BacklinksSpyingStorageSettings.class);
    private static final ModifiableField<ProspectingData, BacklinksGapOneStepStorageSettings> BACKLINKS_GAP = new ModifiableField<>("backlinksGapSettings", ProspectingData.class, BacklinksGapOneStepStorageSettings.class);
    private static final ModifiableField<ProspectingData, ProspectingMethodStorageSettings> NEW_BACKLINKS = new ModifiableField<>("newBacklinksSettings", ProspectingData.class, ProspectingMethodStorageSettings.class);

    /**
     * Binds to a database and identifier; none of the child records are created here.
     */
    public ProspectingData(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * Gives each child this record as its parent. Each ProspectingMethodStorageSettings child then
     * builds its own additional settings, and its filter settings build three metric range
     * filters.
     */
    public ProspectingData(Record parent) {
        super(parent);
        set(DOMAIN_DATA, new ProspectDomainDataMap(this));
        set(PROSPECTS, new RecordList<Prospect>(this));
        set(WORKSPACE_DATA, new ProspectingWorkspaceData(this));
        set(ADVANCED_SEARCH, new ProspectingMethodStorageSettings(this));
        set(TOP_GUEST_POSTING, new AdvancedSearchStorageSettings(this));
        set(TOP_REVIEW_SOURCES, new ProspectingMethodStorageSettings(this));
        set(NICHE_COMPETITORS, new NicheCompetitorsStorageSettings(this));
        set(TOP_TOPIC_COMPETITORS, new TopTopicCompetitorsStorageSettings(this));
        set(TOP_DOMAIN_COMPETITORS, new TopDomainCompetitorsStorageSettings(this));
        set(BACKLINKS_SPYING, new BacklinksSpyingStorageSettings(this));
        set(BACKLINKS_GAP, new BacklinksGapOneStepStorageSettings(this));
        set(NEW_BACKLINKS, new ProspectingMethodStorageSettings(this));
    }

    public ProspectDomainDataMap getDomainDataMap() {
        return get(DOMAIN_DATA);
    }

    /**
     * Example: the first call for a host creates and stores a bean whose getEmails returns an
     * empty list, and a second call for the same host returns that same bean.
     */
    public ProspectDomainDataBean getOrCreateDomainData(String host) {
        return getDomainDataMap().getOrCreate(host);
    }

    /**
     * The unchecked cast matches the RecordList<Prospect> that the parent-record constructor
     * stores.
     */
    @SuppressWarnings("unchecked")
    public RecordList<Prospect> getProspectList() {
        return get(PROSPECTS);
    }

    /**
     * The workspace data holds the feed filter along with the view settings.
     */
    public ProspectingWorkspaceData getWorkspaceData() {
        return get(WORKSPACE_DATA);
    }

    public ProspectingMethodStorageSettings getAdvancedSearchSettings() {
        return get(ADVANCED_SEARCH);
    }

    public ProspectingMethodStorageSettings getTopGuestPostingSettings() {
        return get(TOP_GUEST_POSTING);
    }

    public ProspectingMethodStorageSettings getTopReviewSourcesSettings() {
        return get(TOP_REVIEW_SOURCES);
    }

    public NicheCompetitorsStorageSettings getNicheCompetitorsSettings() {
        return get(NICHE_COMPETITORS);
    }

    public TopTopicCompetitorsStorageSettings getTopTopicCompetitorsSettings() {
        return get(TOP_TOPIC_COMPETITORS);
    }

    public TopDomainCompetitorsStorageSettings getTopDomainCompetitorsSettings() {
        return get(TOP_DOMAIN_COMPETITORS);
    }

    public BacklinksSpyingStorageSettings getBacklinksSpyingSettings() {
        return get(BACKLINKS_SPYING);
    }

    public BacklinksGapOneStepStorageSettings getBacklinksGapSettings() {
        return get(BACKLINKS_GAP);
    }

    public ProspectingMethodStorageSettings getNewBacklinksSettings() {
        return get(NEW_BACKLINKS);
    }
}
