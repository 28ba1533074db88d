package com.calnobex.commons.application.data;

import com.calnobex.commons.application.data.fields.WorkspacesField;
import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistoryMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineFactorList;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.gui.ctable.viewsets.data.Workspaces;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** A project about one web site: its URL, tags and the settings of its data groups. */
public abstract class WebProject extends Project {
    private static final ModifiableField<WebProject, TagsList> TAGS_LIST = new ModifiableField<>("tagsList", WebProject.class, TagsList.class);
    private static final ModifiableField<WebProject, HashMap> DATA_GROUP_SETTINGS =
            new ModifiableField<>("dataGroupSettings", WebProject.class, HashMap.class);

    private static final ModifiableField<WebProject, UseSearchEngineList> USE_SEARCH_ENGINE_LIST =
            new ModifiableField<>("useSearchEngineList", WebProject.class, UseSearchEngineList.class);
    private static final ModifiableField<WebProject, UseSearchEngineFactorList> USE_SEARCH_ENGINE_FACTOR_LIST =
            new ModifiableField<>("useSearchEngineFactorList", WebProject.class, UseSearchEngineFactorList.class);

    private static final ModifiableField<WebProject, SearchEnginesAPIKeys> SEARCH_ENGINES_SETTINGS =
            new ModifiableField<>("searchEnginesSettings", WebProject.class, SearchEnginesAPIKeys.class);

    private static final ModifiableField<WebProject, BinaryFile> DOMAIN_THUMBNAIL =
            new ModifiableField<>("domainThumbnail", WebProject.class, BinaryFile.class);

    private static final ModifiableField<WebProject, Date> ENTRANCE_DATE = new ModifiableField<>("entranceDate", WebProject.class, Date.class);

    protected WebProject() {
        set(ENTRANCE_DATE, new Date());
        set(TAGS_LIST, new TagsList(this));
        set(DATA_GROUP_SETTINGS, new HashMap<String, DataGroupSettings>());
    }

    /** A new project that uses the default engines and checks the default page factors. */
    protected WebProject(UseSearchEngineList.DefaultEngines engines, UseSearchEngineFactorList.DefaultSearchEnginesFactors factors) {
        this();
        set(USE_SEARCH_ENGINE_LIST, new UseSearchEngineList(this, engines));
        set(USE_SEARCH_ENGINE_FACTOR_LIST, new UseSearchEngineFactorList(this, factors.getPageFactors()));
    }

    protected WebProject(Database database, Identifier identifier) {
        super(database, identifier);
    }

    /** Older files have no tags list or data-group settings yet. */
    @Override
    public void recordLoaded() {
        super.recordLoaded();
        if (get(TAGS_LIST) == null) {
            set(TAGS_LIST, new TagsList(this));
        }
        if (get(DATA_GROUP_SETTINGS) == null) {
            set(DATA_GROUP_SETTINGS, new HashMap<String, DataGroupSettings>());
        }
        if (get(USE_SEARCH_ENGINE_LIST) == null) {
            set(USE_SEARCH_ENGINE_LIST, new UseSearchEngineList(this, UseSearchEngineList.DefaultEngines.ALL_ENGINES));
        }
        if (get(USE_SEARCH_ENGINE_FACTOR_LIST) == null) {
            set(USE_SEARCH_ENGINE_FACTOR_LIST, new UseSearchEngineFactorList(this, null));
        }
    }

    /** The project's API keys for search engines and metrics services. */
    public SearchEnginesAPIKeys getSearchEnginesSettings() {
        if (get(SEARCH_ENGINES_SETTINGS) == null) {
            set(SEARCH_ENGINES_SETTINGS, new SearchEnginesAPIKeys(this));
        }
        return get(SEARCH_ENGINES_SETTINGS);
    }

    public UseSearchEngineList getUseSearchEngineList() {
        return get(USE_SEARCH_ENGINE_LIST);
    }

    /** The page factors the project checks. */
    public UseSearchEngineFactorList getUseSearchEngineFactorList() {
        return get(USE_SEARCH_ENGINE_FACTOR_LIST);
    }

    /** The factors the project checks for whole domains. */
    public abstract UseSearchEngineFactorList getUseDomainSearchEngineFactorList();

    public UseSearchEngineFactorList getDomainSearchEngineFactorList() {
        return getUseDomainSearchEngineFactorList();
    }

    /** The history of the factors of the project's own site. */
    public abstract PopularityHistoryMap getPopularityHistoryMap();

    public PopularityHistoryMap getDomainPopularityHistoryMap() {
        return getPopularityHistoryMap();
    }

    public abstract UnicodeURL getDomain();

    public abstract void setDomain(UnicodeURL domain);

    public abstract boolean isIgnoreWWW();

    /** When the project was created (null for files from before it was kept). */
    public Date getEntranceDate() {
        return get(ENTRANCE_DATE);
    }

    public UnicodeURL getProjectUrl() {
        return getDomain();
    }

    public void setProjectUrl(UnicodeURL url) {
        setDomain(url);
    }

    public TagsList getTagsList() {
        return get(TAGS_LIST);
    }

    /** How many of the project's records carry the tag (Manage tags shows it). */
    public abstract int getTagUsage(String tag);

    /** Renames the tag on the project's records. */
    public abstract void replaceTagCascade(String oldTag, String newTag);

    /** Takes the tag off the project's records. */
    public abstract void deleteTagCascade(String tag);

    /** The settings the user chose for the data group, or null. */
    public DataGroupSettings getDataGroupSetting(DataGroup group) {
        return (DataGroupSettings) ((Map<?, ?>) get(DATA_GROUP_SETTINGS)).get(group.getId());
    }

    @SuppressWarnings("unchecked")
    public void setDataGroupSetting(DataGroup group, DataGroupSettings settings) {
        ((Map<String, DataGroupSettings>) get(DATA_GROUP_SETTINGS)).put(group.getId(), settings);
    }

    /** A picture of the project's site, or null while none was taken. */
    public BinaryFile getDomainThumbnail() {
        return get(DOMAIN_THUMBNAIL);
    }

    public void setDomainThumbnail(BinaryFile thumbnail) {
        set(DOMAIN_THUMBNAIL, thumbnail);
    }

    /** Replaces the workspaces kept in the project's workspaces field. */
    @SuppressWarnings("unchecked")
    public void setWorkspaces(Workspaces workspaces) {
        for (Field<?, ?> field : Field.getFields(getClass()).values()) {
            if (field instanceof WorkspacesField) {
                set((WorkspacesField<WebProject>) field, workspaces);
            }
        }
    }
}
