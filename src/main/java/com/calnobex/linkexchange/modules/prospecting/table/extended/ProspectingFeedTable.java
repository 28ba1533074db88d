/*
 * Shows prospects as a feed of cards in a Swing table whose rows are keyed by prospect URL.
 * Selection exists in two forms: the checkbox flag stored on each TableProspect, and the single
 * row selected in the table. The constructor passes the caller's callbacks to the card renderers,
 * adds the columns, builds the right-click menu and attaches the mouse listeners; callers then
 * attach actions to the menu items through the getters. Whenever checkboxes change here, the flags
 * in the model are updated and then the selection callback runs so the owner can refresh. Menu and
 * column labels come from a string table filled once in the static initializer.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.application.gui.ctable.TablePopupMouseAdapter;
import com.calnobex.commons.application.gui.table.FlashTableColumnModelImpl;
import com.calnobex.commons.application.gui.table.FlashTableImpl;
import com.calnobex.commons.application.gui.table.FlashTableModelImpl;
import com.calnobex.commons.application.gui.table.api.FlashTableColumnModel;
import com.calnobex.commons.application.gui.table.api.FlashTableModel;
import com.calnobex.commons.application.gui.table.impl.FlashColumnPropertiesImpl;
import com.calnobex.commons.application.gui.table.impl.FlashColumnPropertyImpl;
import com.calnobex.commons.application.localization.LocalizedPopupMenu;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedMenu;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.model.prospecting.Prospect;
import com.calnobex.linkexchange.data.prospecting.ProspectingTableColumns;
import com.calnobex.linkexchange.modules.prospecting.table.ProspectingFeedEditorRenderer;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

import sun.swing.SwingUtilities2;

public class ProspectingFeedTable extends FlashTableImpl<TableProspect, UnicodeURL> {

  /**
   * Built by createPopupMenu and shown by the TablePopupMouseAdapter added in the constructor.
   */
  private JPopupMenu popupMenu;

  /**
   * Of the menu items kept in fields, none gets an action listener in this class; owners reach
   * them through the getters below and attach their own handlers.
   */
  private JMenuItem openInExternalBrowserItem;
  private JMenuItem moveToProjectOneMenuItem;
  private JMenuItem moveToProjectAllSelectedMenuItem;

  private JMenuItem removeOneMenuItem;
  private JMenuItem removeAllSelectedMenuItem;

  private JMenuItem blockOneMenuItem;
  private JMenuItem blockAllSelectedMenuItem;

  private JMenuItem copyUrlOneProspectMenuItem;
  private JMenuItem copyUrlAllSelectedProspectsMenuItem;

  private JMenuItem copyInfoOneProspectMenuItem;
  private JMenuItem copyInfoAllSelectedProspectsMenuItem;

  /**
   * Runs after each checkbox change made by this table, and is also handed to both card renderers.
   */
  private final Runnable selectionChangedCallback;

  /**
   * Null until setLocalizator is called.
   */
  private Localizator localizator;

  public ProspectingFeedTable(Runnable selectionChangedCallback,
                              Consumer<UnicodeURL> showProspectInfoConsumer,
                              Predicate<UnicodeURL> isSelectedProspectPredicate,
                              Predicate<UnicodeURL> contactFormCaptchaAvailablePredicate,
                              Predicate<UnicodeURL> isFlaggedPredicate,
                              Predicate<UnicodeURL> isToxiPredicate,
                              Consumer<Set<UnicodeURL>> setProspectsAsBlockedConsumer,
                              Consumer<Set<UnicodeURL>> deleteProspectsConsumer,
                              Consumer<Collection<UnicodeURL>> moveProspectsConsumer) {
    // The model identifies each TableProspect by its prospect URL, which is also the table's value
    // type.
    super(new FlashTableModelImpl<TableProspect, UnicodeURL>(t -> t.getProspect().getProspectUrl()), new FlashTableColumnModelImpl(), true);
    this.selectionChangedCallback = selectionChangedCallback;

    // Each renderer acts on one URL, so each single URL is wrapped into a one-element set or list
    // to reuse the bulk block, delete and move consumers.
    ProspectingFeedEditorRenderer prospectingFeedEditorRenderer = new ProspectingFeedEditorRenderer(
        selectionChangedCallback, showProspectInfoConsumer, isSelectedProspectPredicate,
        contactFormCaptchaAvailablePredicate, isFlaggedPredicate, isToxiPredicate,
        url -> setProspectsAsBlockedConsumer.accept(Collections.singleton(url)),
        url -> deleteProspectsConsumer.accept(Collections.singleton(url)),
        url -> moveProspectsConsumer.accept(Collections.singletonList(url))
    );

    // A second, separate renderer instance built from the same arguments; both are passed to
    // createTableColumn for the prospect info column.
    ProspectingFeedEditorRenderer prospectingFeedEditorRendererAnother = new ProspectingFeedEditorRenderer(
        selectionChangedCallback, showProspectInfoConsumer, isSelectedProspectPredicate, contactFormCaptchaAvailablePredicate,
        isFlaggedPredicate, isToxiPredicate, url -> setProspectsAsBlockedConsumer.accept(Collections.singleton(url)),
        url -> deleteProspectsConsumer.accept(Collections.singleton(url)),
        url -> moveProspectsConsumer.accept(Collections.singletonList(url))
    );

    this.setRequestFocusEnabled(true);
    // Only one row can be selected at a time, so multi-prospect selection relies on the checkbox
    // flags instead.
    this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.setTableHeader(null);
    this.setBorder(null);
    FlashTableColumnModel columnModel = this.getColumnModel();
    columnModel.addColumn(createTableColumn(new ProspectInfoColumn(ProspectingTableColumns.PROSPECT_INFO_COLUMN_ID),
        prospectingFeedEditorRenderer, prospectingFeedEditorRendererAnother));
    columnModel.addColumn(createTableColumn(new UrlColumn(ProspectingTableColumns.URL_COLUMN_ID)));
    columnModel.addColumn(createTableColumn(new TitleColumn(ProspectingTableColumns.TITLE_COLUMN_ID)));
    columnModel.addColumn(createTableColumn(new MetaDescriptionColumn(ProspectingTableColumns.META_DESCRIPTION_COLUMN_ID)));
    columnModel.addColumn(createTableColumn(new ContactNameColumn(ProspectingTableColumns.CONTACT_NAME_COLUMN_ID)));
    columnModel.addColumn(createTableColumn(new ContactInfoColumn(ProspectingTableColumns.CONTACT_INFO_COLUMN_ID, null)));
    columnModel.addColumn(createTableColumn(new TagsColumn(ProspectingTableColumns.TAGS_COLUMN_ID)));
    columnModel.addColumn(createTableColumn(new NotesColumn(ProspectingTableColumns.NOTES_COLUMN_ID)));
    columnModel.addColumn(createTableColumn(new DomainAgeColumn(ProspectingTableColumns.DOMAIN_AGE_COLUMN_ID)));
    columnModel.addColumn(createTableColumn(new DomainIpColumn(ProspectingTableColumns.DOMAIN_IP_COLUMN_ID)));
    columnModel.addColumn(createTableColumn(new EntranceDateColumn(ProspectingTableColumns.ENTRANCE_DATE_COLUMN_ID)));
    columnModel.addColumn(createTableColumn(new DomainTrafficColumn(ProspectingTableColumns.DOMAIN_TRAFFIC_COLUMN_ID)));
    columnModel.addColumn(createTableColumn(new DomainInlinkRankColumn(ProspectingTableColumns.DOMAIN_INLINK_RANK_COLUMN_ID)));
    columnModel.addColumn(createTableColumn(new InlinkRankColumn(ProspectingTableColumns.INLINK_RANK_COLUMN_ID)));
    columnModel.addColumn(createTableColumn(new AlexaRankColumn(ProspectingTableColumns.ALEXA_RANK_COLUMN_ID)));
    columnModel.addColumn(createTableColumn(new YandexSqiColumn(ProspectingTableColumns.YANDEX_SQI_COLUMN_ID)));
    columnModel.addColumn(createTableColumn(new PageAuthorityColumn(ProspectingTableColumns.PAGE_AUTHORITY_COLUMN_ID)));
    columnModel.addColumn(createTableColumn(new DomainAuthorityColumn(ProspectingTableColumns.DOMAIN_AUTHORITY_COLUMN_ID)));
    columnModel.addColumn(createTableColumn(new BlockListColumn(ProspectingTableColumns.BLOCK_LIST_COLUMN_ID)));
    // The four indexed-factor columns share one class and differ only in column id, label key and
    // the Prospect getter they read.
    columnModel.addColumn(createTableColumn(new IndexedFactorColumn(ProspectingTableColumns.INDEXED_GOOGLE_COLUMN_ID, new LinkAssistantStringKey(stringTable[6]), Prospect::getGoogleIndexedFactor)));
    columnModel.addColumn(createTableColumn(new IndexedFactorColumn(ProspectingTableColumns.INDEXED_BING_COLUMN_ID, new LinkAssistantStringKey(stringTable[20]), Prospect::getBingIndexedFactor)));
    columnModel.addColumn(createTableColumn(new IndexedFactorColumn(ProspectingTableColumns.INDEXED_YAHOO_COLUMN_ID, new LinkAssistantStringKey(stringTable[16]), Prospect::getYahooIndexedFactor)));
    columnModel.addColumn(createTableColumn(new IndexedFactorColumn(ProspectingTableColumns.INDEXED_YANDEX_COLUMN_ID, new LinkAssistantStringKey(stringTable[14]), Prospect::getYandexIndexedFactor)));
    columnModel.addColumn(createTableColumn(new FacebookColumn(ProspectingTableColumns.FACEBOOK_COLUMN_ID)));
    columnModel.addColumn(createTableColumn(new PinterestColumn(ProspectingTableColumns.PINTEREST_COLUMN_ID)));

    // Applies column properties that list only the prospect info column.
    this.applyColumns(new FlashColumnPropertiesImpl(Collections.singletonList(new FlashColumnPropertyImpl(ProspectingTableColumns.PROSPECT_INFO_COLUMN_ID))));

    this.setRowHeight(ScalingUtil.int_SC(115));

    // Must run before the next line, because the adapter receives the popupMenu field's current
    // value and would get null otherwise.
    createPopupMenu();
    this.addMouseListener(new TablePopupMouseAdapter(this, this.popupMenu));

    // Lets shift plus left-drag check the prospects the pointer passes over.
    this.addMouseMotionListener(new DragSelectionListener());
  }

  public JPopupMenu getPopupMenu() {
    return popupMenu;
  }

  private void createPopupMenu() {
    // One 16x16 builder is shared by the submenu icons, while the browser item builds its own
    // 24x24 icon.
    final SVGIconSetBuilder builder = SVGIconSetBuilder.newInstance().setSize(IconSize._16x16);

    this.popupMenu = new LocalizedPopupMenu();

    this.openInExternalBrowserItem = new LocalizedMenuItem(new LinkAssistantStringKey(stringTable[18]),
        SVGIconSetBuilder.newInstance().setSize(IconSize._24x24)
            .buildSingleColorButtonSet(CommonIconStore.OPEN_LAST, SVGColor.DARK_GREY));

    LocalizedMenu moveLocalizedMenu = new LocalizedMenu(new LinkAssistantStringKey(stringTable[7]),
        builder.buildSingleColorButtonSet(CommonIconStore.ADD_LAST, SVGColor.DARK_GREY));
    this.moveToProjectOneMenuItem = new LocalizedMenuItem(new LinkAssistantStringKey(stringTable[19]));
    this.moveToProjectAllSelectedMenuItem = new LocalizedMenuItem(new LinkAssistantStringKey(stringTable[15]));

    LocalizedMenu removeLocalizedMenu = new LocalizedMenu(new LinkAssistantStringKey(stringTable[3]),
        builder.buildSingleColorButtonSet(CommonIconStore.REMOVE_CART_LAST, SVGColor.DARK_GREY));
    this.removeOneMenuItem = new LocalizedMenuItem(new LinkAssistantStringKey(stringTable[0]));
    this.removeAllSelectedMenuItem = new LocalizedMenuItem(new LinkAssistantStringKey(stringTable[8]));

    LocalizedMenu blockLocalizedMenu = new LocalizedMenu(new LinkAssistantStringKey(stringTable[12]),
        builder.buildSingleColorButtonSet(CommonIconStore.BLACK_LIST, SVGColor.DARK_GREY));
    this.blockOneMenuItem = new LocalizedMenuItem(new LinkAssistantStringKey(stringTable[1]));
    this.blockAllSelectedMenuItem = new LocalizedMenuItem(new LinkAssistantStringKey(stringTable[9]));

    LocalizedMenu copyUrlLocalizedMenu = new LocalizedMenu(new LinkAssistantStringKey(stringTable[17]));
    this.copyUrlOneProspectMenuItem = new LocalizedMenuItem(new LinkAssistantStringKey(stringTable[11]));
    this.copyUrlAllSelectedProspectsMenuItem = new LocalizedMenuItem(new LinkAssistantStringKey(stringTable[2]));

    LocalizedMenu copyProspectLocalizedMenu = new LocalizedMenu(new LinkAssistantStringKey(stringTable[4]));
    this.copyInfoOneProspectMenuItem = new LocalizedMenuItem(new LinkAssistantStringKey(stringTable[5]));
    this.copyInfoAllSelectedProspectsMenuItem = new LocalizedMenuItem(new LinkAssistantStringKey(stringTable[10]));

    final JMenuItem checkAll = new LocalizedMenuItem(new LinkAssistantStringKey(stringTable[13]));
    // Checks every visible row and repaints so the cards show the new checkbox state at once.
    checkAll.addActionListener(ErrorProofActionListener.newInstance(() -> {
      this.selectAllCheckBoxes(true);
      this.repaint();
    }));

    UiUtil.addMenuItem(this.popupMenu, this.openInExternalBrowserItem);
    UiUtil.addSeparator(this.popupMenu);

    UiUtil.addMenuItem(moveLocalizedMenu, this.moveToProjectOneMenuItem);
    UiUtil.addMenuItem(moveLocalizedMenu, this.moveToProjectAllSelectedMenuItem);
    UiUtil.addMenuItem(this.popupMenu, moveLocalizedMenu);

    UiUtil.addMenuItem(removeLocalizedMenu, this.removeOneMenuItem);
    UiUtil.addMenuItem(removeLocalizedMenu, this.removeAllSelectedMenuItem);
    UiUtil.addMenuItem(this.popupMenu, removeLocalizedMenu);

    UiUtil.addMenuItem(blockLocalizedMenu, this.blockOneMenuItem);
    UiUtil.addMenuItem(blockLocalizedMenu, this.blockAllSelectedMenuItem);
    UiUtil.addMenuItem(this.popupMenu, blockLocalizedMenu);

    UiUtil.addSeparator(this.popupMenu);

    UiUtil.addMenuItem(copyUrlLocalizedMenu, this.copyUrlOneProspectMenuItem);
    UiUtil.addMenuItem(copyUrlLocalizedMenu, this.copyUrlAllSelectedProspectsMenuItem);
    UiUtil.addMenuItem(this.popupMenu, copyUrlLocalizedMenu);

    UiUtil.addMenuItem(copyProspectLocalizedMenu, this.copyInfoOneProspectMenuItem);
    UiUtil.addMenuItem(copyProspectLocalizedMenu, this.copyInfoAllSelectedProspectsMenuItem);
    UiUtil.addMenuItem(this.popupMenu, copyProspectLocalizedMenu);

    UiUtil.addMenuItem(this.popupMenu, checkAll);
  }

  /**
   * Walks rows in view order and maps each one to the model, so the result follows the current
   * sort and leaves out checked rows hidden by a filter. The LinkedHashSet keeps that order and
   * drops repeated URLs.
   */
  public Set<UnicodeURL> getSelectedValuesByCheckBox() {
    Set<UnicodeURL> selected = new LinkedHashSet<>();
    FlashTableModel<TableProspect, UnicodeURL> model = this.getModel();
    for (int i = 0; i < getRowCount(); i++) {
      TableProspect t = model.getRow(convertRowIndexToModel(i));
      if (t.isSelected()) {
        selected.add(t.getProspect().getProspectUrl());
      }
    }
    return selected;
  }

  /**
   * Returns the URL of the one row selected in the table, which is separate from the checkbox
   * flags; empty when no row is selected.
   */
  public Optional<UnicodeURL> getSelectedProspect() {
    int selectedRow = getSelectedRow();
    if (selectedRow != -1) {
      int modelRow = convertRowIndexToModel(selectedRow);
      TableProspect tableProspect = getModel().getRow(modelRow);
      return Optional.of(tableProspect.getProspect().getProspectUrl());
    }
    return Optional.empty();
  }

  /**
   * Every model row is unchecked first, including hidden ones, and then only rows visible in the
   * view are checked. For example, with 10 model rows and a filter showing 4, passing true leaves
   * exactly those 4 checked. The callback runs even when nothing changed.
   */
  public void selectAllCheckBoxes(boolean check) {
    FlashTableModel<TableProspect, UnicodeURL> model = this.getModel();
    model.getRows().forEach(p -> p.setSelected(false));
    if (check) {
      for (int i = 0; i < getRowCount(); i++) {
        TableProspect t = model.getRow(convertRowIndexToModel(i));
        t.setSelected(check);
      }
    }
    selectionChangedCallback.run();
  }

  /**
   * Ctrl+A and similar bindings call this. It checks all visible boxes, but the table still
   * selects only one row, because the table allows one selected row at a time.
   */
  @Override
  public void selectAll() {
    selectAllCheckBoxes(true);
    // Stops any open card editor so it does not keep showing stale state over the changed rows.
    if (isEditing()) {
      removeEditor();
    }
    // Keeps the current selected row, or row 0 if none is selected, and selects every column. Lead
    // and anchor are restored afterwards, and value adjusting is turned on and off around each
    // change so listeners see one event per selection model.
    if (getRowCount() > 0 && getColumnCount() > 0) {

      ListSelectionModel rsm = selectionModel;
      rsm.setValueIsAdjusting(true);
      int oldLead = validIndex(rsm.getLeadSelectionIndex(), true);
      int oldAnchor = validIndex(rsm.getAnchorSelectionIndex(), true);
      int selectedRow = getSelectedRow();
      if (selectedRow == -1) {
        setRowSelectionInterval(0, 0);
      } else {
        setRowSelectionInterval(selectedRow, selectedRow);
      }
      SwingUtilities2.setLeadAnchorWithoutSelection(rsm, oldLead, oldAnchor);
      rsm.setValueIsAdjusting(false);

      ListSelectionModel csm = columnModel.getSelectionModel();
      csm.setValueIsAdjusting(true);
      oldLead = validIndex(csm.getLeadSelectionIndex(), false);
      oldAnchor = validIndex(csm.getAnchorSelectionIndex(), false);
      setColumnSelectionInterval(0, getColumnCount() - 1);
      SwingUtilities2.setLeadAnchorWithoutSelection(csm, oldLead, oldAnchor);
      csm.setValueIsAdjusting(false);
    }
    repaint();
  }

  /**
   * Replaces an index at or past the row or column count with -1; for example, lead 5 with 3 rows
   * gives -1. Negative indexes pass through unchanged.
   */
  private int validIndex(int i, boolean row) {
    int count = row ? getRowCount() : getColumnCount();
    return (i < count) ? i : -1;
  }

  /**
   * Stretches the table to fill its parent when the rows are shorter; for example, a preferred
   * height of 230 in a 600-high parent returns true.
   */
  @Override
  public boolean getScrollableTracksViewportHeight() {
    return getPreferredSize().height < (getParent()).getHeight();
  }

  public JMenuItem getMoveToProjectOneMenuItem() {
    return moveToProjectOneMenuItem;
  }

  public JMenuItem getMoveToProjectAllSelectedMenuItem() {
    return moveToProjectAllSelectedMenuItem;
  }

  public JMenuItem getRemoveOneMenuItem() {
    return removeOneMenuItem;
  }

  public JMenuItem getRemoveAllSelectedMenuItem() {
    return removeAllSelectedMenuItem;
  }

  public JMenuItem getBlockOneMenuItem() {
    return blockOneMenuItem;
  }

  public JMenuItem getBlockAllSelectedMenuItem() {
    return blockAllSelectedMenuItem;
  }

  public JMenuItem getOpenInExternalBrowser() {
    return openInExternalBrowserItem;
  }

  public JMenuItem getCopyUrlOneProspectMenuItem() {
    return copyUrlOneProspectMenuItem;
  }

  public JMenuItem getCopyUrlAllSelectedProspectsMenuItem() {
    return copyUrlAllSelectedProspectsMenuItem;
  }

  public JMenuItem getCopyInfoOneProspectMenuItem() {
    return copyInfoOneProspectMenuItem;
  }

  public JMenuItem getCopyInfoAllSelectedProspectsMenuItem() {
    return copyInfoAllSelectedProspectsMenuItem;
  }

  /**
   * Only ever checks rows, never unchecks them, so dragging back over a row leaves it checked.
   */
  private class DragSelectionListener extends MouseMotionAdapter {

    @Override
    public void mouseDragged(MouseEvent e) {
      if (SwingUtilities.isLeftMouseButton(e) && e.isShiftDown()) {
        Point p = e.getPoint();
        selectProspectAt(p);
      }
    }

    /**
     * Reads the cell value as the row's TableProspect. The callback fires only when a row goes
     * from unchecked to checked, so dragging within one row triggers it at most once.
     */
    private void selectProspectAt(Point p) {
      int row = rowAtPoint(p);
      int column = columnAtPoint(p);

      if (row != -1 && column != -1) {
        TableProspect tableProspect = (TableProspect) getValueAt(row, column);
        if (!tableProspect.isSelected()) {
          tableProspect.setSelected(true);
          selectionChangedCallback.run();
        }
      }
    }
  }

  /**
   * Returns the instance last passed to setLocalizator.
   */
  @NotNull
  public Localizator getLocalizator() {
    return localizator;
  }

  /**
   * The new localizator reloads its language right away, so the argument must not be null.
   */
  public void setLocalizator(Localizator localizator) {
    this.localizator = localizator;
    this.localizator.reloadLanguage();
  }


  /**
   * Holds 21 label keys, read by index in the constructor and in createPopupMenu.
   */
  private static final String[] stringTable;

  // Decodes the string table: two encoded sections, each a sequence of length-prefixed parts
  static {
    // Each decoded part fills the next slot in order, so the number of parts across both sections
    // has to equal the array size.
    String[] decodedStrings = new String[21];
    int count = 0;
    String encodedData = "";
    int encodedLen = "".length();
    char partLength = '\'';
    int nextIndex = -1;
    int key = 85;
    boolean secondSection = false;

    while (true) {
      nextIndex++;
      // When fewer than partLength characters remain, an empty part is stored instead of failing.
      String substring = (nextIndex + partLength <= encodedData.length() ? encodedData.substring(nextIndex, nextIndex + partLength) : "");
      char[] charArray = substring.toCharArray();

      int i = 0;
      while (i < charArray.length) {
        // Each character is XORed with the section key combined with a mask chosen by its position
        // within the part.
        charArray[i] = (char) (charArray[i] ^ (key ^ getDecodeMask(i)));
        i++;
      }

      // Interning makes equal decoded strings share one instance.
      decodedStrings[count++] = new String(charArray).intern();

      nextIndex += partLength;
      if (nextIndex < encodedLen) {
        // The character right after a part holds the length of the next part.
        partLength = encodedData.charAt(nextIndex);
        continue;
      }
      if (secondSection) {
        break;
      }
      // After the first section runs out, the decoder restarts on the second section with its own
      // starting length and key, and stops once that section is used up.
      encodedData = "";
      encodedLen = "".length();
      partLength = '.';
      nextIndex = -1;
      key = 113;
      secondSection = true;
    }
    stringTable = decodedStrings;
  }

  /**
   * Cycles through seven fixed values by position, so index 7 uses the same mask as index 0.
   */
  private static int getDecodeMask(int index) {
    switch (index % 7) {
      case 0:
        return 20;
      case 1:
        return 106;
      case 2:
        return 94;
      case 3:
        return 119;
      case 4:
        return 25;
      case 5:
        return 12;
      default:
        return 6;
    }
  }
}
