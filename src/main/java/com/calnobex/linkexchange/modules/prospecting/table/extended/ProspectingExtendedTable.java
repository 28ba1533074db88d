/*
 * Builds the extended prospecting table, a flash table of TableProspect rows whose columns are
 * registered through a FlashColumnFactory in category order. A column may get a renderer, an
 * editor, a lock from ProspectingTableLocks and an update method reference; several columns share
 * one lock and one updater. The constructor also builds a right-click popup menu and hands it to a
 * TablePopupMouseAdapter. Getters expose the menu items, and select-all is the only item this
 * class gives a listener to. checkCountAction runs after bulk checkbox selection changes.
 * getLocalizator needs setLocalizator to have been called first.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.application.gui.ctable.TablePopupMouseAdapter;
import com.calnobex.commons.application.gui.ctable.renderer.AlexaRankTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.AppearingClickableURLTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.DomainAgeTableCellRenderer;
import com.calnobex.commons.application.gui.editableheader.UpdateHeaderActionPerformer;
import com.calnobex.commons.application.gui.renderer.BlexRankTableCellRenderer;
import com.calnobex.commons.application.gui.table.FlashColumnFactory;
import com.calnobex.commons.application.gui.table.FlashTableColumnModelImpl;
import com.calnobex.commons.application.gui.table.FlashTableModelImpl;
import com.calnobex.commons.application.gui.table.HeaderActionLockFlashTable;
import com.calnobex.commons.application.gui.table.impl.SimpleColumnCategories;
import com.calnobex.commons.application.localization.LocalizedPopupMenu;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.model.prospecting.Prospect;
import com.calnobex.linkexchange.data.prospecting.ProspectingTableColumns;
import com.calnobex.linkexchange.data.util.NewProspectsDataGroup;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.modules.prospecting.util.NewProspectsFactorUpdater;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.jetbrains.annotations.NotNull;

/**
 * Rows are TableProspect objects identified by UnicodeURL, and header actions go through an
 * UpdateHeaderActionPerformer over NewProspectsDataGroup.
 */
public class ProspectingExtendedTable extends HeaderActionLockFlashTable<TableProspect, UnicodeURL, UpdateHeaderActionPerformer<NewProspectsDataGroup>> implements NewProspectsFactorUpdater {

    private JPopupMenu popupMenu;

    private JMenuItem openInExternalBrowserMenuItem;
    private JMenuItem moveToProjectMenuItem;
    private JMenuItem removeFromListMenuItem;
    private JMenuItem blockDomainMenuItem;
    private JMenuItem copyUrlMenuItem;
    private JMenuItem copyInfoMenuItem;
    private Localizator localizator;
    /**
     * The factory fills this in the constructor, and getColumnCategories returns this same
     * instance.
     */
    private final SimpleColumnCategories columnCategories = new SimpleColumnCategories();
    /**
     * Supplied by the caller and run after every selectAllVisibleCheckBoxes call.
     */
    private final Runnable checkCountAction;
    /**
     * Read by position in the constructor and in createPopupMenu; the indices used there run from
     * 0 to 16, within the 17-slot array the static block builds.
     */
    private static final String[] KEYS;

    // Decodes the localization keys used by the columns and the popup menu
    static {
        String[] strings = new String[17];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        // The first chunk's length is this char's code; each later length is read from the char
        // just after the previous chunk.
        char chunkLength = '5';
        int index = -1;
        while (true) {
            index++;
            // If a chunk would run past the end of the encoded text, an empty array is used
            // instead of calling substring out of range.
            char[] chars = (index + chunkLength <= encoded.length() ? encoded.substring(index, index + chunkLength) : "").toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int mask;
                // The mask cycles with period 7 over positions within a chunk, and the loop's own
                // constant is XORed into it before it is applied to the character.
                switch (pos % 7) {
                    case 0:
                        mask = 112;
                        break;
                    case 1:
                        mask = 72;
                        break;
                    case 2:
                        mask = 36;
                        break;
                    case 3:
                        mask = 3;
                        break;
                    case 4:
                        mask = 50;
                        break;
                    case 5:
                        mask = 66;
                        break;
                    default:
                        mask = 24;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (101 ^ mask));
                pos++;
            }
            // Both loops write through the shared count, so the second loop's strings land after
            // the first loop's in the same array.
            strings[count++] = new String(chars).intern();
            // Moves index past the chunk; at or beyond the end the loop stops, otherwise the char
            // there gives the next chunk's length.
            if ((index += chunkLength) >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(index);
        }
        encoded = "";
        encodedLength = "".length();
        chunkLength = '!';
        index = -1;
        // Uses the same chunk-and-mask scheme as the first loop; only the constant XORed into each
        // mask differs.
        while (true) {
            index++;
            char[] chars = (index + chunkLength <= encoded.length() ? encoded.substring(index, index + chunkLength) : "").toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 112;
                        break;
                    case 1:
                        mask = 72;
                        break;
                    case 2:
                        mask = 36;
                        break;
                    case 3:
                        mask = 3;
                        break;
                    case 4:
                        mask = 50;
                        break;
                    case 5:
                        mask = 66;
                        break;
                    default:
                        mask = 24;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (108 ^ mask));
                pos++;
            }
            strings[count++] = new String(chars).intern();
            if ((index += chunkLength) >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(index);
        }
        KEYS = strings;
    }

    public ProspectingExtendedTable(Consumer<UnicodeURL> showProspectInfo, Runnable checkCountAction, @NotNull UpdateHeaderActionPerformer<NewProspectsDataGroup> updater, @NotNull Function<UnicodeURL, List<String>> getEmails) {
        // The model gets a function that takes each row's UnicodeURL from the prospect wrapped in
        // its TableProspect.
        super(new FlashTableModelImpl<>(prospect -> prospect.getProspect().getProspectUrl()), new FlashTableColumnModelImpl(), updater);
        this.checkCountAction = checkCountAction;
        String marker = ProspectsSelectableScrollPane.getMarker();
        // One editor instance serves as both the URL column's editor and the URL renderer's
        // argument, so both work with the same object.
        final UrlCellEditor urlCellEditor = new UrlCellEditor();
        // Columns are registered in order, each run of column() calls coming after the category()
        // call it follows.
        FlashColumnFactory columnFactory = new FlashColumnFactory(this, columnCategories);
        columnFactory.category(new LinkAssistantStringKey(KEYS[13]));
        // The info, title and meta description columns share PAGE_INFO_LOCK and
        // updateTitleAndMetaDescription, so changing that lock or updater affects all three.
        columnFactory.column(new ProspectInfoColumn(ProspectingTableColumns.PROSPECT_INFO_COLUMN_ID))
                .editorRenderer(() -> new ProspectInfoEditor(showProspectInfo))
                .withLocks(ProspectingTableLocks.PAGE_INFO_LOCK)
                .updater(this::updateTitleAndMetaDescription)
                .add();
        columnFactory.column(new UrlColumn(ProspectingTableColumns.URL_COLUMN_ID))
                .renderer(new AppearingClickableURLTableCellRenderer(urlCellEditor))
                .editor(urlCellEditor)
                .add();
        columnFactory.column(new TitleColumn(ProspectingTableColumns.TITLE_COLUMN_ID))
                .renderer(new OptionalTextCellRenderer(new LinkAssistantStringKey(KEYS[6])))
                .withLocks(ProspectingTableLocks.PAGE_INFO_LOCK)
                .updater(this::updateTitleAndMetaDescription)
                .add();
        columnFactory.column(new MetaDescriptionColumn(ProspectingTableColumns.META_DESCRIPTION_COLUMN_ID))
                .renderer(new OptionalTextCellRenderer(new LinkAssistantStringKey(KEYS[5])))
                .withLocks(ProspectingTableLocks.PAGE_INFO_LOCK)
                .updater(this::updateTitleAndMetaDescription)
                .add();
        // No renderer, lock or updater is set here, so this column and the notes and entrance date
        // columns rely on whatever the factory supplies by default.
        columnFactory.column(new ContactNameColumn(ProspectingTableColumns.CONTACT_NAME_COLUMN_ID)).add();
        // This is the only place the constructor's getEmails argument is used; it is passed into
        // the contact info column.
        columnFactory.column(new ContactInfoColumn(ProspectingTableColumns.CONTACT_INFO_COLUMN_ID, getEmails))
                .renderer(new JoinedListCellRenderer()).withLocks(ProspectingTableLocks.CONTACT_INFO_LOCK).updater(this::updateContactInfo).add();
        columnFactory.column(new TagsColumn(ProspectingTableColumns.TAGS_COLUMN_ID)).renderer(new SortedListCellRenderer()).add();
        columnFactory.column(new NotesColumn(ProspectingTableColumns.NOTES_COLUMN_ID)).add();
        columnFactory.column(new DomainAgeColumn(ProspectingTableColumns.DOMAIN_AGE_COLUMN_ID))
                .renderer(new DomainAgeTableCellRenderer())
                .withLocks(ProspectingTableLocks.DOMAIN_AGE_LOCK)
                .updater(this::updateDomainAge)
                .add();
        columnFactory.column(new DomainIpColumn(ProspectingTableColumns.DOMAIN_IP_COLUMN_ID))
                .renderer(new DomainIpRenderer())
                .withLocks(ProspectingTableLocks.DOMAIN_IP_LOCK)
                .updater(this::updateDomainIp)
                .add();
        columnFactory.column(new EntranceDateColumn(ProspectingTableColumns.ENTRANCE_DATE_COLUMN_ID)).add();

        columnFactory.category(new LinkAssistantStringKey(KEYS[0]));
        // Traffic, inlink rank, Alexa, SQI, authority and block-list columns form the second
        // category, each with its own lock except where noted.
        columnFactory.column(new DomainTrafficColumn(ProspectingTableColumns.DOMAIN_TRAFFIC_COLUMN_ID))
                .renderer(new DomainTrafficRenderer())
                .withLocks(ProspectingTableLocks.DOMAIN_TRAFFIC_LOCK)
                .updater(this::updateDomainTraffic)
                .add();
        // Both inlink rank columns share BLEX_RANK_LOCK and updateBlexRank.
        columnFactory.column(new DomainInlinkRankColumn(ProspectingTableColumns.DOMAIN_INLINK_RANK_COLUMN_ID))
                .renderer(new BlexRankTableCellRenderer())
                .withLocks(ProspectingTableLocks.BLEX_RANK_LOCK)
                .updater(this::updateBlexRank)
                .add();
        columnFactory.column(new InlinkRankColumn(ProspectingTableColumns.INLINK_RANK_COLUMN_ID))
                .renderer(new BlexRankTableCellRenderer())
                .withLocks(ProspectingTableLocks.BLEX_RANK_LOCK)
                .updater(this::updateBlexRank)
                .add();
        columnFactory.column(new AlexaRankColumn(ProspectingTableColumns.ALEXA_RANK_COLUMN_ID))
                .renderer(new AlexaRankTableCellRenderer())
                .withLocks(ProspectingTableLocks.ALEXA_RANK_LOCK)
                .updater(this::updateAlexa)
                .add();
        columnFactory.column(new YandexSqiColumn(ProspectingTableColumns.YANDEX_SQI_COLUMN_ID))
                .renderer(new IntegerCellRenderer())
                .withLocks(ProspectingTableLocks.YANDEX_SQI_LOCK)
                .updater(this::updateYandexSQI)
                .add();
        // Page and domain authority share MOZ_AUTHORITY_LOCK and updateMozAuthority.
        columnFactory.column(new PageAuthorityColumn(ProspectingTableColumns.PAGE_AUTHORITY_COLUMN_ID))
                .renderer(new RoundedNumberCellRenderer())
                .withLocks(ProspectingTableLocks.MOZ_AUTHORITY_LOCK)
                .updater(this::updateMozAuthority)
                .add();

        columnFactory.column(new DomainAuthorityColumn(ProspectingTableColumns.DOMAIN_AUTHORITY_COLUMN_ID))
                .renderer(new RoundedNumberCellRenderer())
                .withLocks(ProspectingTableLocks.MOZ_AUTHORITY_LOCK)
                .updater(this::updateMozAuthority)
                .add();
        columnFactory.column(new BlockListColumn(ProspectingTableColumns.BLOCK_LIST_COLUMN_ID))
                .renderer(new ToxicAnchorCellRenderer())
                .withLocks(ProspectingTableLocks.BLOCK_LISTED_TOPICS)
                .updater(this::updateBlockListedTopics)
                .add();

        columnFactory.category(new LinkAssistantStringKey(KEYS[12]));
        // IndexedFactorColumn is reused four times. Each use gets its own id, title key and
        // Prospect getter, and each search engine has a separate lock and update method.
        columnFactory.column(new IndexedFactorColumn(ProspectingTableColumns.INDEXED_GOOGLE_COLUMN_ID, new LinkAssistantStringKey(KEYS[10]), Prospect::getGoogleIndexedFactor))
                .renderer(new NumberCellRenderer())
                .withLocks(ProspectingTableLocks.INDEXING_GOOGLE_LOCK)
                .updater(this::updateGoogleDate)
                .add();
        columnFactory.column(new IndexedFactorColumn(ProspectingTableColumns.INDEXED_BING_COLUMN_ID, new LinkAssistantStringKey(KEYS[7]), Prospect::getBingIndexedFactor))
                .renderer(new NumberCellRenderer())
                .withLocks(ProspectingTableLocks.INDEXING_BING_LOCK)
                .updater(this::updateBingDate)
                .add();
        columnFactory.column(new IndexedFactorColumn(ProspectingTableColumns.INDEXED_YAHOO_COLUMN_ID, new LinkAssistantStringKey(KEYS[14]), Prospect::getYahooIndexedFactor))
                .renderer(new NumberCellRenderer())
                .withLocks(ProspectingTableLocks.INDEXING_YAHOO_LOCK)
                .updater(this::updateYahooDate)
                .add();
        columnFactory.column(new IndexedFactorColumn(ProspectingTableColumns.INDEXED_YANDEX_COLUMN_ID, new LinkAssistantStringKey(KEYS[1]), Prospect::getYandexIndexedFactor))
                .renderer(new NumberCellRenderer())
                .withLocks(ProspectingTableLocks.INDEXING_YANDEX_LOCK)
                .updater(this::updateYandexDate)
                .add();

        columnFactory.category(new LinkAssistantStringKey(KEYS[11]));
        // The social category's columns each have their own lock and updater.
        columnFactory.column(new FacebookColumn(ProspectingTableColumns.FACEBOOK_COLUMN_ID))
                .renderer(new NumberCellRenderer())
                .withLocks(ProspectingTableLocks.FACEBOOK_LOCK)
                .updater(this::updateFacebookReach)
                .add();
        columnFactory.column(new PinterestColumn(ProspectingTableColumns.PINTEREST_COLUMN_ID))
                .renderer(new NumberCellRenderer())
                .withLocks(ProspectingTableLocks.PINTEREST_LOCK)
                .updater(this::updatePinterest)
                .add();
        // Must run before the next line, because the mouse adapter receives the popupMenu field,
        // which is still null until this call.
        createPopupMenu();
        addMouseListener(new TablePopupMouseAdapter(this, popupMenu));
        if (marker != null) {
            LinkAssistantStringKey.setKeys(new LinkAssistantStringKey[5]);
        }
    }

    public SimpleColumnCategories getColumnCategories() {
        return columnCategories;
    }

    /**
     * When value is true, all rows are selected; when it is false, the selection is cleared.
     * checkCountAction runs in either case.
     */
    public void selectAllVisibleCheckBoxes(boolean value) {
        String marker = ProspectsSelectableScrollPane.getMarker();
        if (value) {
            this.selectAll();
            if (marker != null) {
                this.getSelectionModel().clearSelection();
            }
        } else {
            this.getSelectionModel().clearSelection();
        }
        this.checkCountAction.run();
    }

    public Runnable getCheckCountAction() {
        return checkCountAction;
    }

    /**
     * Creates the popup and its items. Only select-all gets an action listener here; the other
     * items are reachable through the getters below.
     */
    private void createPopupMenu() {
        // This 16x16 builder is reused for the move, remove and block icons. The open-in-browser
        // item uses its own 24x24 builder, and the copy and select-all items have no icon.
        SVGIconSetBuilder svgIconSetBuilder = SVGIconSetBuilder.newInstance()
                .setSize(IconSize._16x16);
        this.popupMenu = new LocalizedPopupMenu();
        this.openInExternalBrowserMenuItem = new LocalizedMenuItem(new LinkAssistantStringKey(KEYS[8]),
                SVGIconSetBuilder.newInstance().setSize(IconSize._24x24).buildSingleColorButtonSet(CommonIconStore.OPEN_LAST, SVGColor.DARK_GREY));
        this.moveToProjectMenuItem = new LocalizedMenuItem(new LinkAssistantStringKey(KEYS[4]),
                svgIconSetBuilder.buildSingleColorButtonSet(CommonIconStore.ADD_LAST, SVGColor.DARK_GREY));
        this.removeFromListMenuItem = new LocalizedMenuItem(new LinkAssistantStringKey(KEYS[16]),
                svgIconSetBuilder.buildSingleColorButtonSet(CommonIconStore.REMOVE_CART_LAST, SVGColor.DARK_GREY));
        this.blockDomainMenuItem = new LocalizedMenuItem(new LinkAssistantStringKey(KEYS[9]),
                svgIconSetBuilder.buildSingleColorButtonSet(CommonIconStore.BLACK_LIST, SVGColor.DARK_GREY));

        this.copyUrlMenuItem = new LocalizedMenuItem(new LinkAssistantStringKey(KEYS[2]));
        this.copyInfoMenuItem = new LocalizedMenuItem(new LinkAssistantStringKey(KEYS[3]));

        JMenuItem selectAllItem = new LocalizedMenuItem(new LinkAssistantStringKey(KEYS[15]));
        // Calls the table's own selectAll, which, unlike selectAllVisibleCheckBoxes, does not run
        // checkCountAction.
        selectAllItem.addActionListener(ErrorProofActionListener.newInstance(this::selectAll));

        // The order of these calls sets the menu layout: open in browser, separator, move, remove
        // and block, separator, then copy URL, copy info and select all.
        UiUtil.addMenuItem(popupMenu, openInExternalBrowserMenuItem);
        UiUtil.addSeparator(popupMenu);
        UiUtil.addMenuItem(popupMenu, moveToProjectMenuItem);
        UiUtil.addMenuItem(popupMenu, removeFromListMenuItem);
        UiUtil.addMenuItem(popupMenu, blockDomainMenuItem);
        UiUtil.addSeparator(popupMenu);
        UiUtil.addMenuItem(popupMenu, copyUrlMenuItem);
        UiUtil.addMenuItem(popupMenu, copyInfoMenuItem);
        UiUtil.addMenuItem(popupMenu, selectAllItem);
    }

    /**
     * The menu and its items are created once in the constructor, so these getters return the same
     * instances on every call.
     */
    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }

    public JMenuItem getOpenInExternalBrowserMenuItem() {
        return openInExternalBrowserMenuItem;
    }

    public JMenuItem getMoveToProjectMenuItem() {
        return moveToProjectMenuItem;
    }

    public JMenuItem getRemoveFromListMenuItem() {
        return removeFromListMenuItem;
    }

    public JMenuItem getBlockDomainMenuItem() {
        return blockDomainMenuItem;
    }

    public JMenuItem getCopyUrlMenuItem() {
        return copyUrlMenuItem;
    }

    public JMenuItem getCopyInfoMenuItem() {
        return copyInfoMenuItem;
    }

    /**
     * Call this only after setLocalizator; nothing else assigns the field.
     */
    @NotNull
    public Localizator getLocalizator() {
        return localizator;
    }

    /**
     * Stores the localizator and then calls reloadLanguage on it at once. A null argument is
     * stored before the call throws NullPointerException.
     */
    public void setLocalizator(Localizator localizator) {
        this.localizator = localizator;
        localizator.reloadLanguage();
    }
}
