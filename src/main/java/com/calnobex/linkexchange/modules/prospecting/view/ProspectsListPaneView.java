/*
 * Builds the prospects list pane: a toolbar with filter, sort and quick-search controls above one
 * content cell that stacks the prospects table, two empty-state panels and two lock panels, of
 * which checkView shows one at a time. The caller's callbacks go to ProspectingFeedTable or run on
 * row selection and on the "add selected" button. The table's check-box count comes back in
 * through checkBoxSelectionChanged, which shows a footer whose select-all or partial check box
 * lets the user select every row check box. Lock state and row counts together decide which
 * content panel is visible.
 */
package com.calnobex.linkexchange.modules.prospecting.view;

import com.calnobex.commons.application.gui.table.api.FlashTableModel;
import com.calnobex.commons.application.modules.blockermanager.LockState;
import com.calnobex.commons.application.modules.workspace.CheckBoxDecorator;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.quicksearch.QuickSearchField;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.FixedValueStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.model.prospecting.Prospect;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.modules.prospecting.table.extended.ProspectingFeedTable;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.calnobex.plaf.PureLookAndFeel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.util.Collection;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.RowSorter;

public class ProspectsListPaneView extends LocalizedForm {
  /**
   * Holds the strings this class uses for form layouts, string keys and button arguments; the
   * static block fills it once, before any constructor runs.
   */
  private static final String[] classInfo;

  static {
    // The array has 26 slots for the segments of both decodeStrings calls; the second call starts
    // writing at the index the first returns.
    String[] strings = new String[26];
    int count = decodeStrings("", 13, 93, strings, 0);
    decodeStrings("", 35, 25, strings, count);
    classInfo = strings;
  }

  /**
   * The table is created once in the constructor and handed out through getTable, so callers share
   * this instance.
   */
  private final ProspectingFeedTable prospectsTable;
  private final JPanel selectionPanel;
  private final JPanel tablePanel;

  private final JScrollPane tableScrollPane;
  private final JPanel noMatchesPanel;
  private final JPanel noProspectsPanel;
  private final JPanel runningPanel;
  private final JPanel queuedPanel;

  /**
   * Starts at NO so that, until setLockState is called, checkView only picks between the table and
   * the two empty-state panels.
   */
  private LockState lockState = LockState.NO;

  private final JCheckBox selectAllCheckBox;
  private final JCheckBox partialCheckBox;
  private final LocalizedLabel selectionLabel;

  /**
   * True while checkBoxSelectionChanged changes the check boxes itself; both item listeners skip
   * their work while it is set.
   */
  private boolean updatingSelection;
  private final QuickSearchField quickSearchField;
  private final LocalizedToolBarButton sortingButton;
  private final LocalizedToolBarButton filterButton;

  // Encoded text holds consecutive segments, each preceded by its length char except the first one.
  private static int decodeStrings(String encoded, int firstLength, int key, String[] target, int count) {
    int segmentLength = firstLength;
    int position = 0;
    while (true) {
      char[] chars = (position + segmentLength <= encoded.length() ? encoded.substring(position, position + segmentLength) : "").toCharArray();
      int index = 0;
      while (index < chars.length) {
        int mask = switch (index % 7) {
          case 0 -> 63;
          case 1 -> 27;
          case 2 -> 108;
          case 3 -> 68;
          case 4 -> 59;
          case 5 -> 50;
          default -> 107;
        };
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      // Interning makes equal decoded strings share one instance.
      target[count++] = new String(chars).intern();
      position += segmentLength;
      // The loop ends once the position reaches the end of the text, so the last segment has no
      // length char after it.
      if (position >= encoded.length()) {
        return count;
      }
      segmentLength = encoded.charAt(position);
      position++;
    }
  }

  public ProspectsListPaneView(Runnable updateTableInternal,
                               Consumer<Prospect> onProspectSelected,
                               Consumer<UnicodeURL> showProspectDetails,
                               Predicate<UnicodeURL> isCopySupported,
                               Predicate<UnicodeURL> isMoveSupported,
                               Predicate<UnicodeURL> isRemoveSupported,
                               Predicate<UnicodeURL> isBlockSupported,
                               Consumer<Set<UnicodeURL>> moveProspects,
                               Consumer<Set<UnicodeURL>> blockProspects,
                               Consumer<Collection<UnicodeURL>> removeProspects) {
    // The layout strings come from classInfo parts joined around a value from
    // ScalingUtil.int_SC(240).
    super(classInfo[1] + ScalingUtil.int_SC(240) + classInfo[16], classInfo[18], false);

    setBackground(Color.WHITE);

    this.prospectsTable = new ProspectingFeedTable(updateTableInternal, showProspectDetails,
        isCopySupported, isMoveSupported, isRemoveSupported, isBlockSupported, moveProspects, blockProspects, removeProspects);
    // Reports the selected prospect to onProspectSelected once a selection change settles. The
    // view row is converted to a model row before lookup, so sorting and filtering do not change
    // which prospect is sent. With no selected row, null is sent.
    this.prospectsTable.getSelectionModel().addListSelectionListener(event -> {
      if (!event.getValueIsAdjusting()) {
        int selectedRow = prospectsTable.getSelectedRow();
        if (selectedRow != -1) {
          onProspectSelected.accept(((TableProspect) ((FlashTableModel) prospectsTable.getModel()).getRow(prospectsTable.convertRowIndexToModel(selectedRow))).getProspect());
        } else {
          onProspectSelected.accept(null);
        }
      }
    });

    this.selectionPanel = new LocalizedForm(classInfo[13], classInfo[23], false);
    this.selectionPanel.setBackground(PureLookAndFeel.getCurrentTheme().getBackgroundColor2());
    this.selectionPanel.setBorder(BorderFactory_SC.emptyBorder_SC(12, 15, 12, 15));
    this.selectionPanel.setVisible(false);

    // The select-all and partial check boxes share one cell; checkBoxSelectionChanged keeps only
    // one of them visible.
    this.selectAllCheckBox = CheckBoxDecorator.decorateGreenStyle(new JCheckBox());
    this.selectAllCheckBox.setOpaque(false);
    this.selectAllCheckBox.addItemListener(this::onSelectAllCheckBoxChanged);

    this.partialCheckBox = CheckBoxDecorator.decorateIndeterminateStyle(new JCheckBox());
    this.partialCheckBox.setOpaque(false);
    this.partialCheckBox.addItemListener(this::onPartialCheckBoxChanged);

    this.selectionLabel = new LocalizedLabel(new FixedValueStringKey(""));

    IButtonIconSet iconSet = SVGIconSetBuilder.newInstance().setSize(IconSize._16x16).buildSingleColorButtonSet(CommonIconStore.ADD_LAST, SVGColor.WHITE);
    // Fixes the button's preferred height at int_SC(32) and adds int_SC(15) to the width from the
    // superclass.
    LocalizedButton addSelectedButton = new LocalizedGreenButton(new LinkAssistantStringKey(classInfo[20]), iconSet) {
      final int buttonHeight = ScalingUtil.int_SC(32);
      final int buttonExtraWidth = ScalingUtil.int_SC(15);

      @Override
      public Dimension getPreferredSize() {
        Dimension preferredSize = super.getPreferredSize();
        preferredSize.height = buttonHeight;
        preferredSize.width += buttonExtraWidth;
        return preferredSize;
      }
    };
    // Sends the URLs whose row check boxes are ticked to the same moveProspects callback the table
    // was given.
    addSelectedButton.addActionListener(ErrorProofActionListener.newInstance(() -> moveProspects.accept(prospectsTable.getSelectedValuesByCheckBox())));

    // A count of zero hides the footer until the table reports checked rows.
    this.checkBoxSelectionChanged(0, 0);

    this.selectionPanel.add(selectAllCheckBox, cc.xy(1, 1));
    this.selectionPanel.add(partialCheckBox, cc.xy(1, 1));
    this.selectionPanel.add(selectionLabel, cc.xy(3, 1));
    this.selectionPanel.add(addSelectedButton, cc.xy(5, 1));

    this.tablePanel = new LocalizedForm(classInfo[9], classInfo[3], false);
    this.tablePanel.setOpaque(false);

    // No horizontal scroll bar, so the table gets the viewport's width and its columns must fit
    // inside it.
    this.tableScrollPane = new JScrollPane(prospectsTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    this.tableScrollPane.setBorder(BorderFactory_SC.matteBorder_SC(0, 0, 1, 0, ColorUtil.TOOLBAR_BORDER_COLOR2));

    this.tableScrollPane.getVerticalScrollBar().setUnitIncrement(5);

    this.tablePanel.add(tableScrollPane, cc.xy(1, 1));
    this.tablePanel.add(selectionPanel, cc.xy(1, 2));

    // The table panel and the four placeholder panels below share one cell; checkView and
    // updatePanelVisibility choose which is shown.
    this.noMatchesPanel = new StubPanel(
        new LinkAssistantStringKey(classInfo[5]),
        new LinkAssistantStringKey(classInfo[8]));
    this.noMatchesPanel.setOpaque(false);
    this.noMatchesPanel.setVisible(false);

    this.noProspectsPanel = new StubPanel(
        new LinkAssistantStringKey(classInfo[6]),
        new LinkAssistantStringKey(classInfo[11]));
    this.noProspectsPanel.setOpaque(false);
    this.noProspectsPanel.setVisible(false);

    this.runningPanel = new LockPanel(
        new LinkAssistantStringKey(classInfo[24]),
        new LinkAssistantStringKey(classInfo[19]));
    this.runningPanel.setVisible(false);

    this.queuedPanel = new LockPanel(
        new LinkAssistantStringKey(classInfo[22]),
        new LinkAssistantStringKey(classInfo[25]));
    this.queuedPanel.setVisible(false);

    SVGIconSetBuilder builder = SVGIconSetBuilder.newInstance().setSize(IconSize._24x24);
    this.sortingButton = new LocalizedToolBarButton(new LinkAssistantStringKey(classInfo[17]), builder.buildButtonSet(CommonIconStore.SORT_DESC), classInfo[0]);
    this.sortingButton.setOpaque(false);
    this.sortingButton.setFocusable(false);
    this.sortingButton.setBorder(BorderUtil.EMPTY_BORDER);

    // These colors are set after the sort button's icon set is built, so only the filter button's
    // icons use them.
    builder.setTypeColor(IconType.NORMAL, SVGColor.DARK_GREY);
    builder.setTypeColor(IconType.ROLLOVER, SVGColor.DARK_GREY);
    builder.setTypeColor(IconType.SELECTED, SVGColor.GREEN);
    builder.setTypeColor(IconType.ROLLOVER_SELECTED, SVGColor.GREEN);
    this.filterButton = new LocalizedToolBarButton(new LinkAssistantStringKey(classInfo[4]), builder.buildButtonSet(CommonIconStore.FILTER_LAST), classInfo[15]);
    this.filterButton.setOpaque(false);
    this.filterButton.setFocusable(false);
    this.filterButton.setBorder(BorderUtil.EMPTY_BORDER);

    // Uses the subclass below so the field's height and maximum width are fixed, whatever the
    // column count passed here.
    this.quickSearchField = new SizedQuickSearchField(new LinkAssistantStringKey(classInfo[10]), 300);

    LocalizedForm toolbar = new LocalizedForm(classInfo[7], classInfo[14], false);
    toolbar.setOpaque(false);
    toolbar.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory_SC.matteBorder_SC(0, 0, 1, 0, ColorUtil.TOOLBAR_BORDER_COLOR2),
        BorderFactory_SC.emptyBorder_SC(12, 15, 12, 15)));
    toolbar.add(filterButton, cc.xy(1, 1));
    toolbar.add(Box.createHorizontalStrut(ScalingUtil.int_SC(8)), cc.xy(2, 1));
    toolbar.add(sortingButton, cc.xy(3, 1));
    toolbar.add(Box.createHorizontalStrut(ScalingUtil.int_SC(8)), cc.xy(4, 1));
    toolbar.add(quickSearchField, cc.xy(5, 1));
    add(toolbar, cc.xy(1, 1));

    add(tablePanel, cc.xy(1, 2));
    add(noMatchesPanel, cc.xy(1, 2));
    add(this.noProspectsPanel, cc.xy(1, 2));
    add(this.runningPanel, cc.xy(1, 2));
    add(this.queuedPanel, cc.xy(1, 2));
  }

  /**
   * Chooses the visible content panel from the row sorter. getModelRowCount is every row in the
   * model and getViewRowCount is the rows left after filtering. A lock panel appears only when the
   * model is empty and the state is RUNNING or QUEUE. In every other shown case the choice goes to
   * updatePanelVisibility.
   */
  public void checkView() {
    RowSorter<?> sorter = prospectsTable.getRowSorter();
    int matchedRows = sorter.getViewRowCount();
    int filteredRows = sorter.getModelRowCount();
    if (filteredRows == 0) {
      switch (lockState) {
        case RUNNING -> {
          tablePanel.setVisible(false);
          noMatchesPanel.setVisible(false);
          noProspectsPanel.setVisible(false);
          queuedPanel.setVisible(false);
          runningPanel.setVisible(true);
        }
        case QUEUE -> {
          tablePanel.setVisible(false);
          noMatchesPanel.setVisible(false);
          noProspectsPanel.setVisible(false);
          runningPanel.setVisible(false);
          queuedPanel.setVisible(true);
        }
        case NO -> updatePanelVisibility(matchedRows, filteredRows);
      }
      return;
    }
    updatePanelVisibility(matchedRows, filteredRows);
  }

  /**
   * Hides both lock panels, then shows one of three panels. Example: 10 model rows with 0 matching
   * shows the no-matches panel; 0 model rows shows the no-prospects panel; 10 rows with 3 matching
   * shows the table.
   */
  private void updatePanelVisibility(int matchedRows, int filteredRows) {
    runningPanel.setVisible(false);
    queuedPanel.setVisible(false);
    if (filteredRows == 0) {
      tablePanel.setVisible(false);
      noMatchesPanel.setVisible(false);
      noProspectsPanel.setVisible(true);
    } else if (matchedRows == 0) {
      tablePanel.setVisible(false);
      noMatchesPanel.setVisible(true);
      noProspectsPanel.setVisible(false);
    } else {
      tablePanel.setVisible(true);
      noMatchesPanel.setVisible(false);
      noProspectsPanel.setVisible(false);
    }
  }

  /**
   * The visible panel is refreshed at once, so callers don't need to call checkView after a lock
   * change.
   */
  public void setLockState(LockState lockState) {
    this.lockState = lockState;
    checkView();
  }

  public ProspectingFeedTable getTable() {
    return prospectsTable;
  }

  /**
   * Returns the model row at the viewport's top-left point, or null when no row lies there, for
   * example when the table is empty. The model row lets a caller restore the position with
   * scrollToRow after the view is re-sorted.
   */
  public TableProspect getFirstVisibleRow() {
    Point viewPosition = tableScrollPane.getViewport().getViewPosition();
    int rowIndex = prospectsTable.rowAtPoint(viewPosition);
    if (rowIndex == -1) {
      return null;
    }
    rowIndex = prospectsTable.convertRowIndexToModel(rowIndex);
    return (TableProspect) prospectsTable.getTableModel().getRow(rowIndex);
  }

  public void scrollToRow(TableProspect prospect) {
    // Finds the prospect's model row by its URL, then converts that to the row's current view
    // index before scrolling.
    int row = prospectsTable.getTableModel().getRowIndex(prospect.getProspect().getProspectUrl());
    row = prospectsTable.convertRowIndexToView(row);
    prospectsTable.scrollRectToRow(row);
  }

  /**
   * Shows or hides the selection footer from the table's check-box counts. Example: 3 of 10
   * checked shows the partial box, ticked, and 10 of 10 shows the select-all box, ticked. Both
   * counts are put into the label's key with a number format.
   */
  public void checkBoxSelectionChanged(int checked, int all) {
    if (checked == 0) {
      selectionPanel.setVisible(false);
    } else {
      selectionPanel.setVisible(true);
      this.selectionLabel.setKey(
          new LinkAssistantStringKey(classInfo[12])
              .withKey(classInfo[2], FormatUtil.NUMBER_LONG_FORMAT.format(checked))
              .withKey(classInfo[21], FormatUtil.NUMBER_LONG_FORMAT.format(all)));
      // Setting a box selected fires its item listener; the flag stops that from ticking every row
      // check box.
      updatingSelection = true;
      if (checked != all) {
        selectAllCheckBox.setVisible(false);
        partialCheckBox.setSelected(true);
        partialCheckBox.setVisible(true);
      } else {
        partialCheckBox.setVisible(false);
        selectAllCheckBox.setSelected(true);
        selectAllCheckBox.setVisible(true);
      }
      updatingSelection = false;
    }
  }

  /**
   * A user click on select-all ticks or clears every row check box, following the new state. The
   * repaint redraws the boxes in the table.
   */
  private void onSelectAllCheckBoxChanged(ItemEvent e) {
    if (!updatingSelection) {
      if (e.getStateChange() == ItemEvent.DESELECTED) {
        prospectsTable.selectAllCheckBoxes(false);
        prospectsTable.repaint();
      }
      if (e.getStateChange() == ItemEvent.SELECTED) {
        prospectsTable.selectAllCheckBoxes(true);
        prospectsTable.repaint();
      }
    }
  }

  /**
   * Any user change on the partial box, whichever way, ticks every row check box.
   */
  private void onPartialCheckBoxChanged(ItemEvent e) {
    if (!updatingSelection) {
      prospectsTable.selectAllCheckBoxes(true);
      prospectsTable.repaint();
    }
  }

  public QuickSearchField getQuickSearchField() {
    return quickSearchField;
  }

  public LocalizedToolBarButton getSortingButton() {
    return sortingButton;
  }

  public LocalizedToolBarButton getFilterButton() {
    return filterButton;
  }

  /**
   * Search field whose preferred height is int_SC(32) and whose width follows its parent.
   */
  private static class SizedQuickSearchField extends QuickSearchField {
    private static final int ROW_HEIGHT = ScalingUtil.int_SC(32);
    private static final int RIGHT_MARGIN = ScalingUtil.int_SC(88);
    private static final int MAX_WIDTH = ScalingUtil.int_SC(264);

    private SizedQuickSearchField(StringKey stringKey, int columns) {
      super(stringKey, columns);
    }

    @Override
    public Dimension getPreferredSize() {
      Dimension preferredSize = super.getPreferredSize();
      preferredSize.height = ROW_HEIGHT;
      // Width is the parent's width minus int_SC(88), capped at int_SC(264). Example, if int_SC
      // returns its argument unchanged: a parent 300 wide gives 212, and one 500 wide gives 264.
      // The field must have a parent before layout asks for this size.
      preferredSize.width = Math.min(getParent().getSize().width - RIGHT_MARGIN, MAX_WIDTH);
      return preferredSize;
    }
  }
}
