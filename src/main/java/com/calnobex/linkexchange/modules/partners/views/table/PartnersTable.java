/*
 * Builds the partners table: a customizable Swing table whose rows are Partner objects and whose
 * columns are added in a fixed order by the constructor. Many columns are registered with header
 * locks from PartnersTableLocks and tied to an update action, which the header calls through the
 * LAUpdateHeaderActionPerformer. Search-engine factor columns are added for two popularity maps,
 * link info and backlink, from factor lists filtered by LinkAssistantFactorsAcceptors. Factor
 * locks and header buttons are matched to columns by string keys built from the map key and the
 * factor type. Header texts and key suffixes come from a static string table filled when the class
 * loads, and a static enabled flag is shared by every instance.
 */
package com.calnobex.linkexchange.modules.partners.views.table;

import com.calnobex.commons.application.data.ctable.ImmutableColumnsProperty;
import com.calnobex.commons.application.gui.FactorRendererFactory;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.column.MozDomainAuthorityTableColumn;
import com.calnobex.commons.application.gui.ctable.column.MozPageAuthorityTableColumn;
import com.calnobex.commons.application.gui.ctable.column.NotesTableColumn;
import com.calnobex.commons.application.gui.ctable.column.TagsTableColumn;
import com.calnobex.commons.application.gui.ctable.column.UrlFieldTableColumn;
import com.calnobex.commons.application.gui.ctable.editor.TagsTableCellEditor;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.renderer.AppearingClickableURLTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.IncludeTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.MozAuthorityTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.NotesTableCellRenderer;
import com.calnobex.commons.application.gui.editableheader.EditableHeaderLockSupportedCustomizableTable;
import com.calnobex.commons.application.gui.editableheader.TableHeaderLockManager;
import com.calnobex.commons.application.modules.io.searchengine.data.PageInfoFields;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.CompositPopularityMapField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.PopularityMapField;
import com.calnobex.commons.application.util.FactorComparatorFactory;
import com.calnobex.commons.data.field.CompositTypeField;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.gui.NotesCellEditor;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.renderer.ApearingClickableTableCellRenderer;
import com.calnobex.commons.gui.renderer.TagsTableCellRenderer;
import com.calnobex.commons.gui.renderer.URLTableCellRenderer;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.ComparatorBuilder;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;
import com.calnobex.linkexchange.modules.categories.util.CategoryStringKey;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.partners.views.PartnersTableLocks;
import com.calnobex.linkexchange.modules.partners.views.table.column.BacklinkDomainTableColumn;
import com.calnobex.linkexchange.modules.partners.views.table.column.ContactEmailsTableColumn;
import com.calnobex.linkexchange.modules.partners.views.table.column.DomainTrafficTableColumn;
import com.calnobex.linkexchange.modules.partners.views.table.column.EmailTableColumn;
import com.calnobex.linkexchange.modules.partners.views.table.column.EnabledTableColumn;
import com.calnobex.linkexchange.modules.partners.views.table.column.EntranceDateTableColumn;
import com.calnobex.linkexchange.modules.partners.views.table.column.FoundAnchorTextTableColumn;
import com.calnobex.linkexchange.modules.partners.views.table.column.InfoColumn;
import com.calnobex.linkexchange.modules.partners.views.table.column.LinkValueTableColumn;
import com.calnobex.linkexchange.modules.partners.views.table.column.ScanResultTableColumn;
import com.calnobex.linkexchange.modules.partners.views.table.column.ScanStatusTableColumn;
import com.calnobex.linkexchange.modules.partners.views.table.column.ToxicAnchorTableColumn;
import com.calnobex.linkexchange.modules.partners.views.table.column.UrlPlacedOnTableColumn;
import com.calnobex.linkexchange.modules.partners.views.table.renderer.ApearingMailClickableTableCellRenderer;
import com.calnobex.linkexchange.modules.partners.views.table.renderer.ClickableMailTableCellEditor;
import com.calnobex.linkexchange.modules.partners.views.table.renderer.ClickablePopupURLTableCellEditor;
import com.calnobex.linkexchange.modules.partners.views.table.renderer.DomainTrafficTableCellRenderer;
import com.calnobex.linkexchange.modules.partners.views.table.renderer.FoundAnchorTextTableCellRenderer;
import com.calnobex.linkexchange.modules.partners.views.table.renderer.LinkValueTableCellRenderer;
import com.calnobex.linkexchange.modules.partners.views.table.renderer.PartnerEditBacklinkTableCellEditor;
import com.calnobex.linkexchange.modules.partners.views.table.renderer.PartnerEditBacklinkTableCellRenderer;
import com.calnobex.linkexchange.modules.partners.views.table.renderer.PartnerEditDomainTableCellEditor;
import com.calnobex.linkexchange.modules.partners.views.table.renderer.PartnerEditDomainTableCellRenderer;
import com.calnobex.linkexchange.modules.partners.views.table.renderer.ScanResultTableCellRenderer;
import com.calnobex.linkexchange.modules.partners.views.table.renderer.TitleMetaCellRenderer;
import com.calnobex.linkexchange.modules.partners.views.table.renderer.ToxicAnchorsTableCellRenderer;
import com.calnobex.linkexchange.modules.popularity.views.PopularityTableColumn;
import com.calnobex.linkexchange.modules.prospects.util.LAUpdateFactorMixIn;
import com.calnobex.linkexchange.modules.prospects.util.LAUpdateHeaderActionPerformer;
import com.calnobex.linkexchange.modules.scan.views.ScanStatusTableCellRenderer;
import com.calnobex.linkexchange.modules.status.util.StatusStringKey;
import com.calnobex.linkexchange.util.LinkAssistantFactorsAcceptors;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.JPopupMenu;
import javax.swing.table.TableColumn;

import org.jetbrains.annotations.NotNull;

/**
 * The update methods passed as this:: references are not declared in this class, so they come from
 * the super type or from LAUpdateFactorMixIn.
 */
public class PartnersTable extends EditableHeaderLockSupportedCustomizableTable<Partner, LAUpdateHeaderActionPerformer> implements LAUpdateFactorMixIn {

  /**
   * The onlyRead popup is shared by the URL, domain and backlink editors. partnerCellListener
   * serves only the domain column and backlinkCellListener only the backlink column.
   * tableHeaderActionPerformer goes to the super constructor and is also captured by the verify
   * lambdas below.
   */
  public PartnersTable(Controller controller, JPopupMenu onlyRead, CellClickListener partnerCellListener, CellClickListener backlinkCellListener, LAUpdateHeaderActionPerformer tableHeaderActionPerformer) {
    super(new CustomizibleTableModel<>(), tableHeaderActionPerformer);
    
    // One comparator instance is built here and shared by every free-text column (description,
    // contact name, name, category and the assigned link texts), so all of them sort by the same
    // case-insensitive rule.
    Comparator<String> stringIgnorCaseComparator = new ComparatorBuilder<String>(false, String.CASE_INSENSITIVE_ORDER).with(false, StringUtil::isEmpty).build();
    
    // The editor is created first because the renderer needs it, so clicks on a rendered URL reach
    // this same editor. Both are installed as defaults for every UnicodeURL column that brings no
    // renderer or editor of its own.
    ClickablePopupURLTableCellEditor clickablePopupURLTableCellEditor = new ClickablePopupURLTableCellEditor(onlyRead);
    AppearingClickableURLTableCellRenderer appearingClickableURLTableCellRenderer =  new AppearingClickableURLTableCellRenderer(clickablePopupURLTableCellEditor);
    setDefaultRenderer(UnicodeURL.class, appearingClickableURLTableCellRenderer);
    setDefaultEditor(UnicodeURL.class, clickablePopupURLTableCellEditor);

    // The same editor instance goes to the cell renderer and to addColumn, so the clickable
    // renderer and the editing session refer to one object.
    PartnerEditDomainTableCellEditor partnerEditDomainTableCellEditor = new PartnerEditDomainTableCellEditor(onlyRead, partnerCellListener);
    addColumn(new UrlSortableFieldColumn<Partner>(true, Partner.PROPERTY_KEY_DOMAIN, PartnersStringKey.TABLE_PARTNERS_COLUMN_DOMAIN),
            new ApearingClickableTableCellRenderer(new PartnerEditDomainTableCellRenderer(partnerEditDomainTableCellEditor), new URLTableCellRenderer()),
            partnerEditDomainTableCellEditor);
    // Snapshot of the static flag taken before addAllFactorColumns and addSearchEngineColumns read
    // or write it; only this snapshot decides the step at the end of the constructor.
    boolean enabledState = isEnabledFlag();
    // registerLock returns the column it is given, so the result can be passed straight to
    // addColumn. Columns registered under the same lock, such as VERIFY_LOCK, are grouped under
    // that lock.
    TableHeaderLockManager lockManager = getLockManager();
    addColumn(lockManager.registerLock(new DomainTrafficTableColumn(), PartnersTableLocks.DOMAIN_TRAFFIC_LOCK),
            new DomainTrafficTableCellRenderer(), this::updateDomainTraffic);
    addColumn(lockManager.registerLock(new ToxicAnchorTableColumn(), PartnersTableLocks.BLOCK_LISTED_TOPICS_LOCK),
            new ToxicAnchorsTableCellRenderer(), this::updateBlockListedTopics);
      
    // Title and description both use PGINFO_LOCK and the same updateTitleDesc action, so one
    // update serves both columns.
    addColumn(lockManager.registerLock(new InfoColumn(PageInfoFields.TITLE_FIELD, stringTable[11], true), PartnersTableLocks.PGINFO_LOCK),
            new TitleMetaCellRenderer(new PartnersStringKey(stringTable[3])), this::updateTitleDesc);
    addColumn(lockManager.registerLock(new InfoColumn(PageInfoFields.DESCRIPTION_FIELD, stringTable[14], false), PartnersTableLocks.PGINFO_LOCK),
            new TitleMetaCellRenderer(new PartnersStringKey(stringTable[13])), this::updateTitleDesc);
    addColumn(new SortableFieldColumn<>(Partner.PROPERTY_KEY_DESCRIPTION, PartnersStringKey.TABLE_PARTNERS_COLUMN_DESCRIPTION, stringIgnorCaseComparator));
    
    addColumn(new SortableFieldColumn<>(Partner.PROPERTY_KEY_CONTACT_NAME, PartnersStringKey.TABLE_PARTNERS_COLUMN_CONTACT_NAME, stringIgnorCaseComparator));
    ClickableMailTableCellEditor contactEmailEditor=new ClickableMailTableCellEditor(controller);
    addColumn(lockManager.registerLock(new EmailTableColumn(), PartnersTableLocks.CINFO_LOCK),
    		  new ApearingMailClickableTableCellRenderer(contactEmailEditor), contactEmailEditor, this::updateContactInfo);
    // The cast picks the addColumn overload that takes only a column and an update action, since
    // this column gets no renderer or editor here.
    addColumn(lockManager.registerLock(new ContactEmailsTableColumn(controller), PartnersTableLocks.CINFO_LOCK),
    		  (Consumer<LAUpdateHeaderActionPerformer>) this::updateContactInfo);
    // The verify lambdas ignore the performer they receive and call verify on the one given to the
    // constructor.
    addColumn(lockManager.registerLock(new ScanResultTableColumn(), PartnersTableLocks.VERIFY_LOCK), 
    		new ScanResultTableCellRenderer(), headerActionPerformer -> tableHeaderActionPerformer.verify());
    addColumn(new NotesTableColumn<>(Partner.PROPERTY_KEY_NOTES),
              new NotesTableCellRenderer(), new NotesCellEditor());
    addColumn(new TagsTableColumn((TypifiedField) Partner.TAGS_FIELD),
        new TagsTableCellRenderer(), new TagsTableCellEditor(controller));
    addColumn(new EntranceDateTableColumn());
    addColumn(lockManager.registerLock(new ScanStatusTableColumn(), PartnersTableLocks.VERIFY_LOCK),
            new ScanStatusTableCellRenderer(), headerActionPerformer -> tableHeaderActionPerformer.verify());
    addColumn(new SortableFieldColumn<>(Partner.PROPERTY_KEY_NAME, PartnersStringKey.TABLE_PARTNERS_COLUMN_NAME, stringIgnorCaseComparator));
    
    PartnerEditBacklinkTableCellEditor partnerEditBacklinkTableCellEditor = new PartnerEditBacklinkTableCellEditor(onlyRead, backlinkCellListener);
    addColumn(lockManager.registerLock(new BacklinkDomainTableColumn(), PartnersTableLocks.VERIFY_LOCK), new ApearingClickableTableCellRenderer(new PartnerEditBacklinkTableCellRenderer(partnerEditBacklinkTableCellEditor), new URLTableCellRenderer(), true), partnerEditBacklinkTableCellEditor,
            headerActionPerformer -> tableHeaderActionPerformer.verify());
    
    // Banner values are UnicodeURL, so this column sorts with a URL comparator instead of the
    // shared string comparator.
    addColumn(new SortableFieldColumn<>(Partner.PROPERTY_KEY_BANNER, PartnersStringKey.TABLE_PARTNERS_COLUMN_BANNER, 
    		new ComparatorBuilder<UnicodeURL>(false, UnicodeURL::compareTo).build()));   
    
    addColumn(new EnabledTableColumn(), new IncludeTableCellRenderer());
      
    // A plain FieldTableColumn: the status description gets no custom comparator and no renderer.
    addColumn(new FieldTableColumn<Partner, String>(Partner.STATUS_DESCRIPTION_FIELD, new StatusStringKey(stringTable[12])));
    
    // Factor columns enter the addColumn sequence at this point, after status and before category.
    addAllFactorColumns();
    
    // The category column reads through two fields: first the partner's parent category, then that
    // category's full name.
    addColumn(new SortableFieldColumn<>(
            new CompositTypeField<Partner, Category, String>(Partner.PROPERTY_PARENT_CATEGORY, Category.PROPERTY_FULL_NAME),
            new CategoryStringKey(stringTable[10]), stringIgnorCaseComparator));
    
    // One FoundAnchorTextTableCellRenderer instance is passed as the renderer and a second one in
    // the editor position.
    addColumn(lockManager.registerLock(new FoundAnchorTextTableColumn(), PartnersTableLocks.VERIFY_LOCK), new FoundAnchorTextTableCellRenderer(), new FoundAnchorTextTableCellRenderer(),
            headerActionPerformer -> tableHeaderActionPerformer.verify());    

    // The found-link domain is created with editable false, while the assigned-link domain and
    // banner below pass true.
    addColumn(lockManager.registerLock(new UrlSortableFieldColumn<Partner>(false, Partner.PROPERTY_KEY_FOUND_LINK_INFO_DOMAIN, new PartnersStringKey(stringTable[9]))
            , PartnersTableLocks.VERIFY_LOCK),
            headerActionPerformer -> tableHeaderActionPerformer.verify());    
    
    addColumn(new SortableFieldColumn<>(Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_NAME, new PartnersStringKey(stringTable[2]), stringIgnorCaseComparator));
    addColumn(new UrlSortableFieldColumn<Partner>(true, Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_DOMAIN, new PartnersStringKey(stringTable[6])));
    addColumn(new SortableFieldColumn<>(Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_DESCRIPTION, new PartnersStringKey(stringTable[4]), 
            stringIgnorCaseComparator));
    addColumn(new UrlSortableFieldColumn<Partner>(true, Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_BANNER, new PartnersStringKey(stringTable[0])));

    // The link value column is registered under two locks at once, PGINFO_LOCK and PGRDMR_LOCK.
    addColumn(lockManager.registerLock(new LinkValueTableColumn(), 
            PartnersTableLocks.PGINFO_LOCK, PartnersTableLocks.PGRDMR_LOCK), new LinkValueTableCellRenderer(), this::updateLinkValue);
    addColumn(new UrlPlacedOnTableColumn());
    // These locks are keyed by map and factor type rather than by a column object, so they reach
    // factor columns created elsewhere. Link counts and cache dates are registered only for the
    // backlink map.
    registerFactorLock(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE, PartnersTableLocks.PGINFO_LOCK);
    registerFactorLock(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.EXTERNAL_LINKS_FACTOR_TYPE, PartnersTableLocks.PGINFO_LOCK);
    registerFactorLock(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.GOOGLE_CACHE_DATE_FACTOR_TYPE, PartnersTableLocks.GGL_LOCK);
    registerFactorLock(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.BING_CACHE_DATE_FACTOR_TYPE, PartnersTableLocks.BNG_LOCK);
    registerFactorLock(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.YAHOO_CACHE_DATE_FACTOR_TYPE, PartnersTableLocks.YAH_LOCK);
    registerFactorLock(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, SearchEngineFactorsList.YANDEX_CACHE_DATE_FACTOR_TYPE, PartnersTableLocks.YAN_LOCK);

    // Indexed-page factors are registered only for the link-info map, one lock per search engine.
    registerFactorLock(Partner.PROPERTY_LINKINFO_POPULARITY_MAP, SearchEngineFactorsList.GOOGLE_INDEXED_PAGES_FACTOR_TYPE, PartnersTableLocks.GGL_LOCK);
    registerFactorLock(Partner.PROPERTY_LINKINFO_POPULARITY_MAP, SearchEngineFactorsList.BING_INDEXED_PAGES_FACTOR_TYPE, PartnersTableLocks.BNG_LOCK);
    registerFactorLock(Partner.PROPERTY_LINKINFO_POPULARITY_MAP, SearchEngineFactorsList.YAHOO_INDEXED_PAGES_FACTOR_TYPE, PartnersTableLocks.YAH_LOCK);
    registerFactorLock(Partner.PROPERTY_LINKINFO_POPULARITY_MAP, SearchEngineFactorsList.YANDEX_INDEXED_PAGES_FACTOR_TYPE, PartnersTableLocks.YAN_LOCK);
    
    // Both maps receive the same eight social, rank, age and IP locks.
    addSearchEngineColumns(Partner.PROPERTY_LINKINFO_POPULARITY_MAP);
    addSearchEngineColumns(Partner.PROPERTY_BACKLINK_POPULARITY_MAP);
    // Uses the snapshot from the start of the constructor, not the flag's current value, to decide
    // whether a four-element key array is installed in LinkAssistantStringKey.
    if (enabledState) {
      LinkAssistantStringKey.setKeyArray(new LinkAssistantStringKey[4]);
    }
  }

  /**
   * Registers the same eight factor locks for whichever map is given. The flag is captured before
   * registering and, if LinkAssistantStringKey has no key array, is written back as !disabled,
   * which is the value it held on entry.
   */
  protected void addSearchEngineColumns(PopularityMapField<Partner> map) {
    boolean disabled = isDisabled();
    registerFactorLock(map, SearchEngineFactorsList.PAGE_FACEBOOK_FACTOR_TYPE, PartnersTableLocks.FB_LOCK);
    registerFactorLock(map, SearchEngineFactorsList.PAGE_PINTEREST_PINS_FACTOR_TYPE, PartnersTableLocks.PNTR_LOCK);
    registerFactorLock(map, SearchEngineFactorsList.ALEXA, PartnersTableLocks.ALEXA_LOCK);
    registerFactorLock(map, SearchEngineFactorsList.BLEX_PAGE_RANK, PartnersTableLocks.PGRDMR_LOCK);
    registerFactorLock(map, SearchEngineFactorsList.BLEX_DOMAIN_RANK, PartnersTableLocks.PGRDMR_LOCK);
    registerFactorLock(map, SearchEngineFactorsList.YANDEX_SITE_QUALITY_INDEX, PartnersTableLocks.YANCY_LOCK);
    registerFactorLock(map, SearchEngineFactorsList.DOMAIN_AGE_FACTOR_TYPE, PartnersTableLocks.AGE_LOCK);
    registerFactorLock(map, SearchEngineFactorsList.DOMAIN_IP_FACTOR_TYPE, PartnersTableLocks.IP_LOCK);   
    if (LinkAssistantStringKey.getKeyArray() == null) {
      setEnabledFlag(!disabled);
    }
  }

  /**
   * Builds the lock key as map key, factor type and a table suffix. The empty string makes the
   * first + a string concatenation, so two numeric parts would be joined as text rather than
   * added. Header button keys are built the same way with a different table suffix.
   */
  protected void registerFactorLock(PopularityMapField map, SearchEngineFactorType type, Object... locks) {
    getLockManager().registerLock(map.getKey() + ""  + type.getType() + stringTable[5], locks);
  }

  /**
   * The super implementation is called with the performer and may receive null; in that case only
   * the super class's buttons are returned. Each button is keyed like the locks from
   * registerFactorLock.
   */
  @NotNull
  @Override
  protected Map<Object, Consumer<TableColumn>> createHeaderButtonMap(LAUpdateHeaderActionPerformer headerActionPerformer) {
    Map<Object, Consumer<TableColumn>> headerButtonMap = super.createHeaderButtonMap(headerActionPerformer);
    
    if(headerActionPerformer != null) {
      PopularityMapField map = Partner.PROPERTY_BACKLINK_POPULARITY_MAP;
      putHeaderButtons(headerButtonMap, map);
      // Total-link and external-link buttons run updateTitleDesc, the same action used by the
      // PGINFO_LOCK title and description columns.
      putHeaderButton(headerButtonMap, map, SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE, this::updateTitleDesc);
      putHeaderButton(headerButtonMap, map, SearchEngineFactorsList.EXTERNAL_LINKS_FACTOR_TYPE, this::updateTitleDesc);
      
      // Each engine's cache-date button and indexed-pages button share one per-engine update
      // method, so both of an engine's columns refresh through the same call.
      putHeaderButton(headerButtonMap, map, SearchEngineFactorsList.GOOGLE_CACHE_DATE_FACTOR_TYPE, this::updateGoogleDate);
      putHeaderButton(headerButtonMap, map, SearchEngineFactorsList.BING_CACHE_DATE_FACTOR_TYPE, this::updateBingDate);
      putHeaderButton(headerButtonMap, map, SearchEngineFactorsList.YAHOO_CACHE_DATE_FACTOR_TYPE, this::updateYahooDate);
      putHeaderButton(headerButtonMap, map, SearchEngineFactorsList.YANDEX_CACHE_DATE_FACTOR_TYPE, this::updateYandexDate);
      
      map = Partner.PROPERTY_LINKINFO_POPULARITY_MAP;
      putHeaderButtons(headerButtonMap, map);
      
      putHeaderButton(headerButtonMap, map, SearchEngineFactorsList.GOOGLE_INDEXED_PAGES_FACTOR_TYPE, this::updateGoogleDate);
      putHeaderButton(headerButtonMap, map, SearchEngineFactorsList.BING_INDEXED_PAGES_FACTOR_TYPE, this::updateBingDate);
      putHeaderButton(headerButtonMap, map, SearchEngineFactorsList.YAHOO_INDEXED_PAGES_FACTOR_TYPE, this::updateYahooDate);
      putHeaderButton(headerButtonMap, map, SearchEngineFactorsList.YANDEX_INDEXED_PAGES_FACTOR_TYPE, this::updateYandexDate);
    }
    
    return headerButtonMap;
  }
  
  /**
   * Adds buttons for the same eight factors that addSearchEngineColumns locks, each bound to its
   * own update method.
   */
  private void putHeaderButtons(final Map<Object, Consumer<TableColumn>> headerButtonMap, final PopularityMapField map){
      putHeaderButton(headerButtonMap, map, SearchEngineFactorsList.ALEXA, this::updateAlexa);
      putHeaderButton(headerButtonMap, map, SearchEngineFactorsList.BLEX_PAGE_RANK, this::updateBlexRank);
      putHeaderButton(headerButtonMap, map, SearchEngineFactorsList.BLEX_DOMAIN_RANK, this::updateBlexRank);
      putHeaderButton(headerButtonMap, map, SearchEngineFactorsList.YANDEX_SITE_QUALITY_INDEX, this::updateYandexCY);
      
      putHeaderButton(headerButtonMap, map, SearchEngineFactorsList.DOMAIN_AGE_FACTOR_TYPE, this::updateDomainAge);
      putHeaderButton(headerButtonMap, map, SearchEngineFactorsList.DOMAIN_IP_FACTOR_TYPE, this::updateDomainIp);
      
      putHeaderButton(headerButtonMap, map, SearchEngineFactorsList.PAGE_FACEBOOK_FACTOR_TYPE, this::updateFacebookReach);
      putHeaderButton(headerButtonMap, map, SearchEngineFactorsList.PAGE_PINTEREST_PINS_FACTOR_TYPE, this::updatePinterest);
    }
  
  /**
   * The lambda ignores the clicked column and asks tableHeaderActionManager for the header updater
   * at click time, so the constructor's performer is not captured here.
   */
  private void putHeaderButton(Map<Object, Consumer<TableColumn>> headerButtonMap, PopularityMapField map,
      SearchEngineFactorType type, Consumer<LAUpdateHeaderActionPerformer> headerActionPerformerConsumer) {
    headerButtonMap.put(map.getKey() + ""  + type.getType() + stringTable[7],
        column -> headerActionPerformerConsumer.accept(tableHeaderActionManager.getHeaderUpdater()));
  }

  /**
   * Order of calls: link-info domain factors, link-info page factors, backlink domain factors,
   * backlink page factors.
   */
  private void addAllFactorColumns() {
    addFactorColumns(false, false);
    addFactorColumns(false, true);
    addFactorColumns(true, false);
    addFactorColumns(true, true);
  }

  /**
   * isBacklink chooses both the map and the acceptor filter; pageRanking chooses between
   * page-ranking and domain-ranking factor lists.
   */
  private void addFactorColumns(boolean isBacklink, boolean pageRanking) {
    PopularityMapField<Partner> map = isBacklink ?  Partner.PROPERTY_BACKLINK_POPULARITY_MAP : Partner.PROPERTY_LINKINFO_POPULARITY_MAP;
    
    List<SearchEngineFactorType> factors = pageRanking
        ? SearchEngineFactorsList.getInstance().getPageRankingFactors((isBacklink)
            ? LinkAssistantFactorsAcceptors.getBacklinkFactorsFilter()
            : LinkAssistantFactorsAcceptors.getProspectFactorsFilter())
        : SearchEngineFactorsList.getInstance().getDomainRankingFactors((isBacklink)
            ? LinkAssistantFactorsAcceptors.getBacklinkFactorsFilter()
            : LinkAssistantFactorsAcceptors.getProspectFactorsFilter());
    
    factors.forEach(factorType -> {
      // The flag is read again for every factor, so a change made while columns are being added
      // affects the following factors.
      boolean enabledState = isEnabledFlag();
      // The Moz factor becomes two columns, page authority and domain authority, both under
      // MOZ_LOCK and both refreshed by updateAuthority. When the flag is false the lambda returns
      // early and no generic popularity column is added for Moz; when it is true a third column
      // follows.
      if (factorType == SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE) {
        TableHeaderLockManager lockManager = getLockManager();

        addColumn(lockManager.registerLock(new MozPageAuthorityTableColumn(map, new PopularityTableColumn.FactorStringKey(new CommonsStringKey(stringTable[8]), isBacklink), 
        		new ComparatorBuilder<Double>(true, Double::compare).build()), PartnersTableLocks.MOZ_LOCK),  new MozAuthorityTableCellRenderer(), this::updateAuthority);
        addColumn(lockManager.registerLock(new MozDomainAuthorityTableColumn(map, new PopularityTableColumn.FactorStringKey(new CommonsStringKey(stringTable[1]), isBacklink), 
        		new ComparatorBuilder<Double>(true, Double::compare).build()), PartnersTableLocks.MOZ_LOCK), new MozAuthorityTableCellRenderer(), this::updateAuthority);  
        if (!enabledState) {
          return;
        }
      }
      // isBacklink is passed as isMainPopularity, so backlink-map columns are the ones flagged as
      // main.
      addPopularityColumn(this, factorType, map, isBacklink);
    });
  
  }

  /**
   * Replaces the whole data set in the model. Columns are not rebuilt, because they read their
   * values from Partner fields.
   */
  public void setPartners(Partners partners) {
    model.setData(partners);
  }

  /**
   * The default layout holds just the domain column, identified by its property key.
   */
  public List<IColumnsProperty> getDefaultColumnProperties() {
    List<IColumnsProperty> columnProperties = new ArrayList<IColumnsProperty>(1);
    columnProperties.add(new ImmutableColumnsProperty(Partner.PROPERTY_KEY_DOMAIN.getKey()));
    return columnProperties;
  }
  
  /**
   * Static so other CustomizableTable<Partner> instances can reuse it. Cache-date factors get
   * ColumnType.DATE and every other factor the default type. The comparator and renderer both come
   * from factories keyed by the factor type.
   */
  public static void addPopularityColumn(CustomizableTable<Partner> table, SearchEngineFactorType<?> factorType, Field<?, PopularityMap> popularityMap, boolean isMainPopularity) {
    CustomizableTableColumn<Partner, ?> column;

    if (factorType instanceof SearchEngineFactorsList.CacheDateFactorType) {
      column = new PopularityTableColumn<>(new CompositPopularityMapField<>(popularityMap, factorType), isMainPopularity, ColumnType.DATE, FactorComparatorFactory.get(factorType));
    } else {
      column = new PopularityTableColumn<>(new CompositPopularityMapField(popularityMap, factorType), isMainPopularity, FactorComparatorFactory.get(factorType));
    }

    table.addColumn(column, FactorRendererFactory.createCellRenderer(factorType));
  }
  
  /**
   * A field column whose compare uses the comparator supplied to its constructor. The raw
   * TypifiedField cast lets a field typed on a supertype of H reach the super constructor.
   */
  private static class SortableFieldColumn<H, T> extends FieldTableColumn<H, T> {
    
    private final Comparator<T> comparator;

    private SortableFieldColumn(TypifiedField<? super H, T> field, StringKey descriptionKey, Comparator<T> comparator) {
      super((TypifiedField) field, descriptionKey);
      this.comparator = comparator;
    }

    /**
     * Delegates to the stored comparator, so sorting follows whatever ComparatorBuilder result was
     * passed in.
     */
    public int compare(T o1, T o2) {
      return comparator.compare(o1, o2);
    }
  }
  

  
  /**
   * A URL column that sorts with UnicodeURL.compareTo wrapped in ComparatorBuilder. Each instance
   * builds its own comparator.
   */
  private static class UrlSortableFieldColumn<H> extends UrlFieldTableColumn<H> {
    
    private final Comparator<UnicodeURL> urlComparator = 
        new ComparatorBuilder<UnicodeURL>(false, UnicodeURL::compareTo).build();

    private UrlSortableFieldColumn(boolean editable, TypifiedField<H, UnicodeURL> field, StringKey descriptionKey) {
      super(editable , field, descriptionKey);
    }

    @Override
    public int compare(UnicodeURL o1, UnicodeURL o2) {
      return urlComparator.compare(o1, o2);
    }
  }

  /**
   * A static value shared by every PartnersTable and by the static initializer, which clears it
   * first.
   */
  private static boolean enabled;

  /**
   * Filled only by the static initializer. Entries are read by index for header keys and for the
   * lock and button key suffixes.
   */
  private static final String[] stringTable;

  // Decodes the string table from its encoded chunks.
  static {
    String[] decoded = new String[15];
    int count = 0;
    // The flag is cleared before any table is built, so the first constructor call starts from
    // false.
    setEnabledFlag(false);
    String data = "";
    int dataLength = "".length();
    // Holds the length of the next chunk as a char value; later values are read from the data
    // itself.
    char chunkLength = ',';
    int offset = -1;
    int key = 26;
    boolean lastPart = false;
    while (true) {
      offset++;
      // Takes the next chunk of chunkLength chars; if the chunk would run past the data, an empty
      // array is used.
      char[] chars = (offset + chunkLength <= data.length() ? data.substring(offset, offset + chunkLength) : "").toCharArray();
      int pos = 0;
      while (pos < chars.length) {
        int mask;
        // The mask cycles through seven values by position, and each char is XORed with the mask
        // combined with the current key.
        switch (pos % 7) {
          case 0:
            mask = 32;
            break;
          case 1:
            mask = 117;
            break;
          case 2:
            mask = 87;
            break;
          case 3:
            mask = 25;
            break;
          case 4:
            mask = 120;
            break;
          case 5:
            mask = 22;
            break;
          default:
            mask = 12;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        pos++;
      }
      // Each decoded chunk fills the next slot in order, so slot indexes follow the order of
      // chunks in the data.
      decoded[count++] = new String(chars).intern();
      offset += chunkLength;
      // After a chunk, the char at offset gives the next chunk's length, and the loop continues
      // inside the same segment.
      if (offset < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      // The second segment ends the loop and publishes the array; the final field is assigned only
      // here.
      if (lastPart) {
        stringTable = decoded;
        break;
      }
      // Switches to the second segment, with a new key and a new starting chunk length, and marks
      // it as the last.
      data = "";
      dataLength = "".length();
      chunkLength = '2';
      offset = -1;
      key = 112;
      lastPart = true;
    }
  }

    // named ...Flag: a static method cannot take setEnabled/isEnabled over from the table (a Swing component)
    public static void setEnabledFlag(boolean value) {
    	// Writes the shared static flag, which affects every instance and any later factor-column
    	// building.
    	enabled = value;
    }

    public static boolean isEnabledFlag() {
    	return enabled;
    }

    /**
     * Negation of isEnabledFlag; addSearchEngineColumns reads it once on entry.
     */
    public static boolean isDisabled() {
    	return !isEnabledFlag();
    }
}
