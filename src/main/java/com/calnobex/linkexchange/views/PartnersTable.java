/*
 * Builds the Swing table that lists Partner records on top of CustomizableTable and a
 * CustomizibleTableModel. The constructor adds every column in one fixed sequence and, for the
 * special columns, replaces the renderer and editor on the TableColumn that addColumn returns;
 * several of these pair a renderer with the very editor instance it is built around. Static
 * helpers add search-engine popularity columns drawn from the link-info and backlink popularity
 * maps. Column captions come from the class-wide strings array, which decode and keyAt fill during
 * class initialization, before the other static field and any constructor run. Rows arrive through
 * setPartners.
 */
package com.calnobex.linkexchange.views;

import com.calnobex.commons.application.data.ctable.ImmutableColumnsProperty;
import com.calnobex.commons.application.gui.FactorRendererFactory;
import com.calnobex.commons.application.gui.IncludeTableCellRenderer;
import com.calnobex.commons.application.gui.TagsTableCellEditor;
import com.calnobex.commons.application.gui.column.FieldTableColumn;
import com.calnobex.commons.application.gui.column.MozDomainAuthorityTableColumn;
import com.calnobex.commons.application.gui.column.MozPageAuthorityTableColumn;
import com.calnobex.commons.application.gui.column.URLFieldTableColumn;
import com.calnobex.commons.application.gui.ctable.ApearingClickableURLTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizibleTableModel;
import com.calnobex.commons.application.gui.renderer.MozAuthorityTableCellRenderer;
import com.calnobex.commons.application.gui.renderer.PageInfoTableCellRenderer;
import com.calnobex.commons.application.modules.io.searchengine.data.PageInfoFields;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.CompositPopularityMapField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.PopularityMapField;
import com.calnobex.commons.data.field.CalculatedStringField;
import com.calnobex.commons.data.field.CompositTypeField;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.gui.ApearingClickableTableCellRenderer;
import com.calnobex.commons.gui.FactorTableCellRenderer;
import com.calnobex.commons.gui.NotesCellEditor;
import com.calnobex.commons.gui.TagsTableCellRenderer;
import com.calnobex.commons.gui.URLTableCellRenderer;
import com.calnobex.commons.gui.ctable.SimpleDateFormatTableCellRenderer;
import com.calnobex.commons.gui.ctable.viewsets.IColumnsProperty;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;
import com.calnobex.linkexchange.util.CategoryStringKey;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.scan.util.ScanStringKey;
import com.calnobex.linkexchange.modules.status.util.StatusStringKey;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.table.TableColumn;

public class PartnersTable extends CustomizableTable<Partner> {

    // Encoded string keys, XOR-decoded when the class is loaded
    private static final String[] strings = decode(new String[] {
        "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", ""
    });

    /**
     * Must stay below the strings field: static initializers run in textual order, so moving it
     * above would index strings while it is still null and class loading would fail with an
     * ExceptionInInitializerError.
     */
    private static final CachedLocalizedStringKey tableStringKey = new CachedLocalizedStringKey(new CommonsStringKey(strings[19]));

    /**
     * Set once in the constructor from its Controller argument and read back only through
     * getControllerProvider.
     */
    private ApplicationControllerProvider controllerProvider;

    public PartnersTable(Controller controllerProvider, JPopupMenu menuPopup, CellClickListener domainCellEditorListener, CellClickListener pageCellEditorListener) {
        super(new CustomizibleTableModel());
        this.controllerProvider = controllerProvider;

        // One editor instance is both the default UnicodeURL editor and the base of the default
        // UnicodeURL renderer, so every column of that type without its own renderer and editor
        // goes through this same object.
        UnicodeUrlCellEditor editor = new UnicodeUrlCellEditor(menuPopup, null);
        setDefaultRenderer(UnicodeURL.class, new ApearingClickableURLTableCellRenderer(editor));
        setDefaultEditor(UnicodeURL.class, editor);
        addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_DESCRIPTION, PartnersStringKey.TABLE_PARTNERS_COLUMN_DESCRIPTION, true));

        // addColumn returns the created TableColumn, which is kept so its renderer and editor can
        // be replaced below.
        TableColumn domain = addColumn(new URLFieldTableColumn(true, Partner.PROPERTY_KEY_DOMAIN, PartnersStringKey.TABLE_PARTNERS_COLUMN_DOMAIN));
        DomainCellEditor partnerCellEditor = new DomainCellEditor(menuPopup, domainCellEditorListener, null);
        // The renderer is built from the editor it is paired with, and the wrapper on the next
        // line also receives a plain URLTableCellRenderer.
        DomainCellRenderer partnerRenderer = new DomainCellRenderer(partnerCellEditor, null);
        domain.setCellRenderer(new ApearingClickableTableCellRenderer(partnerRenderer, new URLTableCellRenderer()));
        domain.setCellEditor(partnerCellEditor);

        addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_CONTACT_NAME, PartnersStringKey.TABLE_PARTNERS_COLUMN_CONTACT_NAME, true));

        TableColumn email = addColumn(new EmailFieldTableColumn(this, Partner.PROPERTY_KEY_CURRENT_EMAIL, PartnersStringKey.TABLE_PARTNERS_COLUMN_EMAIL, true));
        // The email editor and its renderer both receive the table, and the renderer wraps this
        // editor instance.
        EmailCellEditor partnersEmailCellEditor = new EmailCellEditor(this, null);
        EmailCellRenderer partnersEmailCellRenderer = new EmailCellRenderer(partnersEmailCellEditor, null);
        email.setCellRenderer(partnersEmailCellRenderer);
        email.setCellEditor(partnersEmailCellEditor);

        TableColumn entranceDate = addColumn(
                new EntranceDateTableColumn(this, Partner.PROPERTY_KEY_ENTRANCE_DATE, PartnersStringKey.TABLE_PARTNERS_COLUMN_ENTRANCEDATE, true));
        entranceDate.setCellRenderer(SimpleDateFormatTableCellRenderer.DATE_FORMAT.createTableCellRenderer());

        addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_NAME, PartnersStringKey.TABLE_PARTNERS_COLUMN_NAME, true));

        // The page column is keyed by the backlink domain property; its renderer and editor share
        // one BacklinkPageCellEditor, as the domain column does.
        TableColumn page = addColumn(new BacklinkPageTableColumn(this, true, Partner.PROPERTY_KEY_BACKLINK_DOMAIN, PartnersStringKey.TABLE_PARTNERS_COLUMN_PAGE));
        BacklinkPageCellEditor linkURLEditor = new BacklinkPageCellEditor(menuPopup, pageCellEditorListener, null);
        BacklinkPageCellRenderer linkURLRenderer = new BacklinkPageCellRenderer(linkURLEditor, null);
        page.setCellRenderer(new ApearingClickableTableCellRenderer(linkURLRenderer, new URLTableCellRenderer(), true));
        page.setCellEditor(linkURLEditor);

        addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_BANNER, PartnersStringKey.TABLE_PARTNERS_COLUMN_BANNER, true));

        TableColumn enabled = addColumn(new EnabledTableColumn(this, Partner.PROPERTY_KEY_ENABLED, PartnersStringKey.TABLE_PARTNERS_COLUMN_ENABLED, true));
        enabled.setCellRenderer(new IncludeTableCellRenderer());

        // Scan date and scan status read Partner scan-result fields; the date column uses the same
        // date-format renderer factory as the entrance date column.
        TableColumn scanDate = addColumn(
                new ScanDateTableColumn(this, Partner.SCAN_RESULT_SCAN_DATE, new ScanStringKey(strings[15]), true));
        scanDate.setCellRenderer(SimpleDateFormatTableCellRenderer.DATE_FORMAT.createTableCellRenderer());

        TableColumn scanStatus = addColumn(
                new ScanStatusTableColumn(this, Partner.SCAN_RESULT_SCAN_STATUS, new ScanStringKey(strings[10]), true));
        scanStatus.setCellRenderer(new ScanStatusTableCellRenderer());
        addColumn(new FieldTableColumn(Partner.STATUS_DESCRIPTION_FIELD, new StatusStringKey(strings[14]), true));

        // Inserts the four groups of popularity factor columns at this point, so they sit between
        // the status description column and the category column.
        getPopularityColumns(this);

        // CompositTypeField reaches the full name through the partner's parent category instead of
        // reading a field on Partner itself.
        addColumn(new FieldTableColumn(
                new CompositTypeField(Partner.PROPERTY_PARENT_CATEGORY, Category.PROPERTY_FULL_NAME),
                new CategoryStringKey(strings[1]), true));

        TableColumn pageinfo =
                addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_FOUND_LINK_INFO_NAME, new PartnersStringKey(strings[11]), true));
        pageinfo.setCellRenderer(new PageInfoCellRenderer(this));

        addColumn(new URLFieldTableColumn(true, Partner.PROPERTY_KEY_FOUND_LINK_INFO_DOMAIN, new PartnersStringKey(strings[5])));

        addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_NAME, new PartnersStringKey(strings[12]), true));

        addColumn(new URLFieldTableColumn(true, Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_DOMAIN, new PartnersStringKey(strings[13])));

        addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_DESCRIPTION, new PartnersStringKey(strings[7]), true));

        addColumn(new URLFieldTableColumn(true, Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_BANNER, new PartnersStringKey(strings[4])));

        // strings[16] is passed as an extra constructor argument here, not as a caption key.
        addColumn(new CategoryTableColumn(this, true, new CategoryStringKey(strings[2]), strings[16]));

        TableColumn notes =
                addColumn(new NotesTableColumn(this, Partner.PROPERTY_KEY_NOTES, new PartnersStringKey(strings[9]), false));
        notes.setCellRenderer(new NotesCellRenderer(this));
        notes.setCellEditor(new NotesCellEditor());

        TableColumn tags = addColumn(new TagsTableColumn(this, Partner.TAGS_FIELD, new CommonsStringKey(strings[0]), false));
        tags.setCellRenderer(new TagsTableCellRenderer());
        tags.setCellEditor(new TagsTableCellEditor(controllerProvider));

        // The backlink value column is given two factor types, Google page rank and total links,
        // and its renderer receives a null argument.
        TableColumn backlinkValueCell = addColumn(new BacklinkValueTableColumn(this, Partner.BACKLINK_LINK_VALUE, new PartnersStringKey(strings[3]), true,
                SearchEngineFactorsList.PAGE_GOOGLE_PR, SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE));
        backlinkValueCell.setCellRenderer(new BacklinkValueCellRenderer(null));

        // Both columns below read page info from the link-info popularity map, never from the
        // backlink map.
        PopularityMapField<Partner> popularMap = Partner.PROPERTY_LINKINFO_POPULARITY_MAP;

        addPopularityColumn(this, popularMap, PageInfoFields.TITLE_FIELD, new PartnersStringKey(strings[6]));
        addPopularityColumn(this, popularMap, PageInfoFields.DESCRIPTION_FIELD, new PartnersStringKey(strings[8]));
    }

    /**
     * Returns a new array of the same length where entry n comes from encoded[n]: each char is
     * XORed with keyAt of its position inside that string, so the key sequence restarts at 0 for
     * every entry. For example, the char at position 7 uses 7 % 5 = 2, giving key 106. A null
     * entry throws NullPointerException and aborts class initialization.
     */
    private static String[] decode(String[] encoded) {
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                chars[k] = (char) (chars[k] ^ keyAt(k));
            }
            // Interning makes equal decoded strings share one instance.
            decoded[n] = new String(chars).intern();
        }
        return decoded;
    }

    /**
     * The key repeats every five positions (0 to 11, 1 to 57, 2 to 106, 3 to 29, 4 to 51). decode
     * only passes non-negative indexes, so the default branch is reached only for remainder 4.
     */
    private static int keyAt(int index) {
        switch (index % 5) {
            case 0:
                return 11;
            case 1:
                return 57;
            case 2:
                return 106;
            case 3:
                return 29;
            default:
                return 51;
        }
    }

    /**
     * Builds a calculated Partner field that reads infoField from the page info held in
     * popularMap, and adds it as a PageInfoTableColumn with a PageInfoTableCellRenderer.
     */
    private static void addPopularityColumn(PartnersTable table, PopularityMapField<Partner> popularMap, CalculatedStringField<PageInfo> infoField, StringKey caption) {
        CalculatedStringField<Partner> field = PageInfoFields.createPopularityField(popularMap, infoField);
        TableColumn titleCell =
                table.addColumn(
                        new PageInfoTableColumn(field, caption));
        titleCell.setCellRenderer(new PageInfoTableCellRenderer());
    }

    /**
     * Returns nothing despite its name: it appends four passes of factor columns to the given
     * table, in the order link-info domain, link-info page, backlink domain, backlink page. Being
     * public and taking any CustomizableTable of Partner, it can give another table the same set.
     */
    public static void getPopularityColumns(CustomizableTable<Partner> table) {
        addPopularityFactorColumns(false, false, table);
        addPopularityFactorColumns(false, true, table);
        addPopularityFactorColumns(true, false, table);
        addPopularityFactorColumns(true, true, table);
    }

    private static void addPopularityFactorColumns(boolean backlink, boolean pageRanking, CustomizableTable<Partner> table) {
        // backlink chooses which popularity map the columns read, and it is also passed on to the
        // captions and columns.
        final PopularityMapField<Partner> field = backlink ? Partner.PROPERTY_BACKLINK_POPULARITY_MAP : Partner.PROPERTY_LINKINFO_POPULARITY_MAP;

        SearchEngineFactorsList factorsList = SearchEngineFactorsList.getInstance();
        // pageRanking chooses between the page-ranking and the domain-ranking factor lists, and
        // each listed type yields at least one column.
        List<SearchEngineFactorType> seFactorTypes = pageRanking ? factorsList.getPageRankingFactors() : factorsList.getDomainRankingFactors();
        for (SearchEngineFactorType type : seFactorTypes) {
            // The Moz authority type is matched by identity and yields two columns instead of one,
            // page authority and domain authority, both reading the same map.
            if (type == SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE) {
                table.addColumn(new MozPageAuthorityTableColumn(field, new PopularityTableColumn.FactorStringKey(new CommonsStringKey(strings[17]), backlink)))
                        .setCellRenderer(new MozAuthorityTableCellRenderer());

                table.addColumn(new MozDomainAuthorityTableColumn(field, new PopularityTableColumn.FactorStringKey(new CommonsStringKey(strings[18]), backlink)))
                        .setCellRenderer(new MozAuthorityTableCellRenderer());
            } else {
                // A null renderer from the factory leaves the column with whatever renderer it
                // already has.
                TableColumn cell = addFactorColumn(backlink, table, type, field);
                FactorTableCellRenderer cellRenderer = FactorRendererFactory.createCellRenderer(type);
                if (cellRenderer != null) {
                    cell.setCellRenderer(cellRenderer);
                }
            }
        }
    }

    /**
     * Combines the map field and the factor type into one CompositPopularityMapField; the raw
     * casts let the wildcard-typed arguments fit that constructor.
     */
    private static TableColumn addFactorColumn(boolean backlink, CustomizableTable<Partner> table,
                                               SearchEngineFactorType<?> type, Field<?, PopularityMap> field) {
        CompositPopularityMapField sourceField = new CompositPopularityMapField((Field) field, (SearchEngineFactorType) type);
        return table.addColumn(new PopularityTableColumn(sourceField, backlink));
    }

    /**
     * Hands the partners to the inherited model, replacing whatever data it held.
     */
    public void setPartners(Partners partners) {
        model.setData(partners);
    }

    @Override
    public List<IColumnsProperty> getDefaultColumnProperties() {
        // Holds exactly two defaults: width 30 for the first entry and 200 for the column keyed by
        // the domain property's key; no other column gets a preset here.
        List<IColumnsProperty> defaultList = new ArrayList<IColumnsProperty>(2);
        defaultList.add(new ImmutableColumnsProperty("", 30));
        defaultList.add(new ImmutableColumnsProperty(Partner.PROPERTY_KEY_DOMAIN.getKey(), 200));
        return defaultList;
    }

    /**
     * Gives code in this package the shared cached table key without exposing the field.
     */
    static CachedLocalizedStringKey getTableStringKey() {
        return tableStringKey;
    }

    /**
     * Static accessor so code in this package can reach a given table's controller provider.
     */
    static ApplicationControllerProvider getControllerProvider(PartnersTable table) {
        return table.controllerProvider;
    }
}
