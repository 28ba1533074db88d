/*
 * Hosts the prospects table together with four alternative panels, all given the same cc.xy
 * position, and toggles their visibility so the table, an empty-filter stub, a no-prospects stub
 * or one of two lock screens shows. checkView chooses among them from the row sorter's model and
 * view row counts and the lockState field, which setLockState updates. A toolbar under the table,
 * with select-all and indeterminate checkboxes, a counts label and a request button, appears when
 * checkBoxSelectionChanged reports checked rows. Its item listeners push the user's choice back
 * into the table, while the selectionUpdating flag keeps programmatic checkbox changes from being
 * echoed back. Scrolling helpers translate between viewport positions, view rows and model rows.
 */
package com.calnobex.linkexchange.modules.prospecting.view;

import com.calnobex.commons.application.gui.editableheader.UpdateHeaderActionPerformer;
import com.calnobex.commons.application.modules.blockermanager.LockState;
import com.calnobex.commons.application.modules.workspace.CheckBoxDecorator;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.FixedValueStringKey;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.util.NewProspectsDataGroup;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.modules.prospecting.table.extended.ProspectingExtendedTable;
import com.calnobex.linkexchange.modules.prospecting.table.extended.ProspectsSelectableScrollPane;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.calnobex.plaf.PureLookAndFeel;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.RowSorter;

public class ProspectingTablePanelView extends LocalizedForm {
    private final JPanel mainPanel;
    private final JPanel emptyFilterPanel;
    private final JPanel noProspectsPanel;
    private final JPanel runningLockPanel;
    private final JPanel queueLockPanel;
    private final ProspectsSelectableScrollPane scrollPane;
    private final ProspectingExtendedTable table;
    private final JPanel toolbarPanel;
    private final JCheckBox selectAllCheckBox;
    private final JCheckBox indeterminateCheckBox;
    private final LocalizedLabel selectionLabel;
    /**
     * Set only while checkBoxSelectionChanged sets checkbox states itself. Without it, setSelected
     * would fire the item listeners, which would call selectAllVisibleCheckBoxes and overwrite the
     * table's real checked state.
     */
    private boolean selectionUpdating;
    /**
     * Starts as NO, so checkView picks between the table and the stub panels until setLockState is
     * called.
     */
    private LockState lockState = LockState.NO;
    private static final String[] STRINGS;

    // Builds the encoded string table from two data segments of length-prefixed chunks.
    static {
        // Eighteen entries, which must match the chunk count of both segments together; decode
        // works as in LockPanel, but with its own masks.
        String[] strings = new String[18];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = 11;
        int position = -1;
        while (true) {
            position++;
            String chunk = (position + chunkLength <= data.length() ? data.substring(position, position + chunkLength) : "");
            strings[count++] = decode(chunk, 80);
            if ((position += chunkLength) >= dataLength) {
                break;
            }
            chunkLength = data.charAt(position);
        }
        data = "";
        dataLength = data.length();
        chunkLength = '!';
        position = -1;
        while (true) {
            position++;
            String chunk = (position + chunkLength <= data.length() ? data.substring(position, position + chunkLength) : "");
            strings[count++] = decode(chunk, 51);
            if ((position += chunkLength) >= dataLength) {
                break;
            }
            chunkLength = data.charAt(position);
        }
        STRINGS = strings;
    }

    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 80;
                    break;
                case 1:
                    mask = 10;
                    break;
                case 2:
                    mask = 45;
                    break;
                case 3:
                    mask = 100;
                    break;
                case 4:
                    mask = 51;
                    break;
                case 5:
                    mask = 109;
                    break;
                default:
                    mask = 91;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        return new String(chars).intern();
    }

    public ProspectingTablePanelView(Consumer<UnicodeURL> showSearchMethod,
                                     Runnable onRequestClick,
                                     Runnable tableRunnable,
                                     UpdateHeaderActionPerformer<NewProspectsDataGroup> headerActionPerformer,
                                     Function<UnicodeURL, List<String>> hrefListExtractor) {
        super(STRINGS[6], STRINGS[3], false);
        setBackground(Color.WHITE);

        mainPanel = new LocalizedForm(STRINGS[9], STRINGS[0], false);
        mainPanel.setOpaque(false);
        table = new ProspectingExtendedTable(showSearchMethod, tableRunnable, headerActionPerformer, hrefListExtractor);
        toolbarPanel = new LocalizedForm(STRINGS[4], STRINGS[7], false);
        // The toolbar starts hidden; checkBoxSelectionChanged shows it only once at least one row
        // is checked.
        toolbarPanel.setBackground(PureLookAndFeel.getCurrentTheme().getBackgroundColor2());
        toolbarPanel.setBorder(BorderFactory_SC.emptyBorder_SC(12, 15, 12, 15));
        toolbarPanel.setVisible(false);
        // Both checkboxes are created here, but checkBoxSelectionChanged keeps only one visible at
        // a time.
        selectAllCheckBox = CheckBoxDecorator.decorateGreenStyle(new JCheckBox());
        selectAllCheckBox.setOpaque(false);
        selectAllCheckBox.addItemListener(this::onSelectAllChanged);
        indeterminateCheckBox = CheckBoxDecorator.decorateIndeterminateStyle(new JCheckBox());
        indeterminateCheckBox.setOpaque(false);
        indeterminateCheckBox.addItemListener(this::onIndeterminateChanged);
        selectionLabel = new LocalizedLabel(new FixedValueStringKey(""));
        IButtonIconSet iconSet = SVGIconSetBuilder.newInstance()
                .setSize(IconSize._16x16)
                .buildSingleColorButtonSet(CommonIconStore.ADD_LAST, SVGColor.WHITE);
        // Forces the button height to 32 scaled pixels and widens it by 15. At scale 1, a natural
        // size of 100x28 becomes 115x32.
        LocalizedButton requestButton = new LocalizedGreenButton(new LinkAssistantStringKey(STRINGS[8]), iconSet) {
            final int preferredHeight = ScalingUtil.int_SC(32);
            final int extraWidth = ScalingUtil.int_SC(15);

            @Override
            public Dimension getPreferredSize() {
                Dimension ps = super.getPreferredSize();
                ps.height = preferredHeight;
                ps.width += extraWidth;
                return ps;
            }
        };
        requestButton.addActionListener(ErrorProofActionListener.newInstance(onRequestClick::run));
        // Both checkboxes get identical cc.xy arguments, so the visible one appears in the same
        // spot.
        toolbarPanel.add(selectAllCheckBox, cc.xy(1, 1));
        toolbarPanel.add(indeterminateCheckBox, cc.xy(1, 1));
        toolbarPanel.add(selectionLabel, cc.xy(3, 1));
        toolbarPanel.add(requestButton, cc.xy(5, 1));
        scrollPane = new ProspectsSelectableScrollPane(table);
        mainPanel.add(scrollPane, cc.xy(1, 1));
        mainPanel.add(toolbarPanel, cc.xy(1, 2));
        emptyFilterPanel = new StubPanel(
                new LinkAssistantStringKey(STRINGS[2]),
                new LinkAssistantStringKey(STRINGS[1])
        );
        emptyFilterPanel.setOpaque(false);
        emptyFilterPanel.setVisible(false);
        noProspectsPanel = new StubPanel(
                new LinkAssistantStringKey(STRINGS[17]),
                new LinkAssistantStringKey(STRINGS[5])
        );
        noProspectsPanel.setOpaque(false);
        noProspectsPanel.setVisible(false);
        runningLockPanel = new LockPanel(
                new LinkAssistantStringKey(STRINGS[14]),
                new LinkAssistantStringKey(STRINGS[13])
        );
        runningLockPanel.setVisible(false);
        queueLockPanel = new LockPanel(
                new LinkAssistantStringKey(STRINGS[16]),
                new LinkAssistantStringKey(STRINGS[15])
        );
        queueLockPanel.setVisible(false);

        // All five panels share one cc.xy position; every path through checkView and
        // updatePanelVisibility sets each panel's visibility explicitly.
        add(mainPanel, cc.xy(1, 2));
        add(emptyFilterPanel, cc.xy(1, 2));
        add(noProspectsPanel, cc.xy(1, 2));
        add(runningLockPanel, cc.xy(1, 2));
        add(queueLockPanel, cc.xy(1, 2));
    }

    /**
     * Called with the number of checked visible rows and a total. Zero hides the toolbar. When the
     * two counts are equal, the checked select-all box shows. For 3 of 10, the indeterminate box
     * shows instead, marked selected. The header is repainted on both paths, since it draws its
     * own selection state.
     */
    public void checkBoxSelectionChanged(int visibleCount, int totalCount) {
        int flag = SearchMethodPanelView.getFlowFlag();
        if (visibleCount == 0) {
            toolbarPanel.setVisible(false);
            scrollPane.getFakeTable().getTableHeader().repaint();
            return;
        }

        toolbarPanel.setVisible(true);
        // Both counts are formatted with NUMBER_LONG_FORMAT before they fill their placeholders in
        // the localized message.
        selectionLabel.setKey(new LinkAssistantStringKey(STRINGS[10])
                .withKey(STRINGS[12], FormatUtil.NUMBER_LONG_FORMAT.format(visibleCount))
                .withKey(STRINGS[11], FormatUtil.NUMBER_LONG_FORMAT.format(totalCount)));
        selectionUpdating = true;

        if (visibleCount != totalCount) {
            selectAllCheckBox.setVisible(false);
            indeterminateCheckBox.setSelected(true);
            indeterminateCheckBox.setVisible(true);
            if (flag == 0) {
                indeterminateCheckBox.setVisible(false);
                selectAllCheckBox.setSelected(true);
                selectAllCheckBox.setVisible(true);
            }
        } else {
            indeterminateCheckBox.setVisible(false);
            selectAllCheckBox.setSelected(true);
            selectAllCheckBox.setVisible(true);
        }

        selectionUpdating = false;
        scrollPane.getFakeTable().getTableHeader().repaint();
    }

    /**
     * State change 2 is ItemEvent.DESELECTED and 1 is ItemEvent.SELECTED. They uncheck or check
     * every visible row, then repaint the fake table and its header so both show the new state.
     */
    private void onSelectAllChanged(ItemEvent e) {
        int flag = SearchMethodPanelView.getFlowFlag();
        if (selectionUpdating) {
            return;
        }
        if (e.getStateChange() == 2) {
            table.selectAllVisibleCheckBoxes(false);
            scrollPane.getFakeTable().repaint();
            scrollPane.getFakeTable().getTableHeader().repaint();
            if (flag != 0) {
                return;
            }
        }
        if (e.getStateChange() == 1) {
            table.selectAllVisibleCheckBoxes(true);
            scrollPane.getFakeTable().repaint();
            scrollPane.getFakeTable().getTableHeader().repaint();
        }
    }

    /**
     * Any user toggle of the indeterminate box, including unchecking it, checks every visible row.
     */
    private void onIndeterminateChanged(ItemEvent e) {
        if (selectionUpdating) {
            return;
        }
        table.selectAllVisibleCheckBoxes(true);
        scrollPane.getFakeTable().repaint();
        scrollPane.getFakeTable().getTableHeader().repaint();
    }

    /**
     * Given a different cc.xy position from the stacked panels, so toolbar components don't
     * overlap them.
     */
    public void addToolbarComponent(Container component) {
        add(component, cc.xy(1, 1));
    }

    /**
     * With an empty model, a RUNNING or QUEUE lock state shows the matching lock panel and hides
     * the others. With NO, or when rows exist, updatePanelVisibility decides.
     */
    public void checkView() {
        final RowSorter rowSorter = table.getRowSorter();
        final int viewRowCount = rowSorter.getViewRowCount();
        final int flag = SearchMethodPanelView.getFlowFlag();
        final int modelRowCount = rowSorter.getModelRowCount();
        if (modelRowCount == 0) {
            switch (lockState) {
                case RUNNING:
                    mainPanel.setVisible(false);
                    emptyFilterPanel.setVisible(false);
                    noProspectsPanel.setVisible(false);
                    queueLockPanel.setVisible(false);
                    runningLockPanel.setVisible(true);
                    if (flag != 0)
                        return;
                case QUEUE:
                    mainPanel.setVisible(false);
                    emptyFilterPanel.setVisible(false);
                    noProspectsPanel.setVisible(false);
                    runningLockPanel.setVisible(false);
                    queueLockPanel.setVisible(true);
                    if (flag != 0)
                        return;
                case NO:
                    updatePanelVisibility(viewRowCount, modelRowCount);
                    break;
                default:
                    break;
            }
            if (flag != 0)
                return;
        }
        updatePanelVisibility(viewRowCount, modelRowCount);
    }

    /**
     * Hides both lock panels first. An empty model shows noProspectsPanel. Rows that exist but are
     * all filtered out show emptyFilterPanel; for example, model 50 with view 0. Otherwise the
     * table panel shows.
     */
    private void updatePanelVisibility(int viewRowCount, int modelRowCount) {
        final int flag = SearchMethodPanelView.getFlowFlag();
        runningLockPanel.setVisible(false);
        queueLockPanel.setVisible(false);
        if (modelRowCount == 0) {
            mainPanel.setVisible(false);
            emptyFilterPanel.setVisible(false);
            noProspectsPanel.setVisible(true);
            if (flag != 0)
                return;
        }
        if (viewRowCount == 0) {
            mainPanel.setVisible(false);
            emptyFilterPanel.setVisible(true);
            noProspectsPanel.setVisible(false);
            if (flag != 0)
                return;
        }
        mainPanel.setVisible(true);
        emptyFilterPanel.setVisible(false);
        noProspectsPanel.setVisible(false);
    }

    /**
     * Rechecks the view at once so a lock screen appears or disappears without waiting for a data
     * change.
     */
    public void setLockState(LockState lockState) {
        this.lockState = lockState;
        checkView();
    }

    public ProspectingExtendedTable getTable() {
        return table;
    }

    /**
     * Maps the viewport's top-left point to a view row. It returns null when no row lies there, as
     * with an empty table, and converts to a model index so sorting and filtering don't pick the
     * wrong prospect.
     */
    public TableProspect getFirstVisibleRow() {
        Point position = scrollPane.getViewport().getViewPosition();
        int row = table.rowAtPoint(position);
        if (row == -1) {
            return null;
        }
        int modelRow = table.convertRowIndexToModel(row);
        return (TableProspect) table.getTableModel().getRow(modelRow);
    }

    /**
     * Finds the model index by prospect URL, then converts it to a view index, because the sorter
     * can reorder or hide rows.
     */
    public void scrollToRow(TableProspect tableProspect) {
        int indexOfRow = table.getTableModel().getRowIndex(tableProspect.getProspect().getProspectUrl());
        int visibleRowIndex = table.convertRowIndexToView(indexOfRow);
        table.scrollRectToRow(visibleRowIndex);
    }
}
