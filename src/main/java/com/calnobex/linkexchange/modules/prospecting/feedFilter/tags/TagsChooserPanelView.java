/*
 * Builds the tag chooser form: a quick search field on top, a scrolling tag table in the middle
 * row, and a footer with a logical-operation combo box between two labels. Clicking a row flips
 * that TagRow's selected flag directly and repaints, so selection lives in the rows and not in the
 * table's selection model. The middle row can be swapped between the table and a message form for
 * an empty tag list. Layout strings and label keys come from a string table unpacked once in the
 * static block.
 */
package com.calnobex.linkexchange.modules.prospecting.feedFilter.tags;

import com.calnobex.commons.application.views.viewsets.LogicalOperationDescriptor;
import com.calnobex.commons.data.table.api.LogicalOperation;
import com.calnobex.commons.gui.ListComboBoxModel;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedMultiLineLabel;
import com.calnobex.commons.gui.quicksearch.QuickSearchField;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.linkexchange.data.prospecting.TagRow;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class TagsChooserPanelView extends LocalizedForm {

    private final QuickSearchField quickSearchField;
    private final TagsFilterTable table;
    private final LocalizedComboBox<LogicalOperation> logicalOperationComboBox;
    private final JScrollPane scrollPane;
    private final LocalizedForm noTagsForm;
    /**
     * Indexes 9 and 4 go to this form's constructor, and 0/2, 6/2 and 8/1 to the sub-forms'
     * constructors. Indexes 3, 5, 7, 10 and 11 are wrapped as LinkAssistantStringKey.
     */
    private static final String[] STRINGS;

    // unpacks the string table: each packed string holds chunks, every further chunk preceded by its length
    static {
        // Twelve slots, filled in order with one entry per chunk across both packed strings.
        String[] strings = new String[12];
        int count = 0;
        String packed = "";
        // Length of the first chunk; every later length is read from the packed text itself.
        int chunkLength = 5;
        int seed = 88;
        boolean secondPart = false;
        int position = -1;
        while (!packed.isEmpty()) {
            position++;
            // position first steps past the previous length character, or from -1 to 0 at the
            // start, and then chunkLength characters are taken. For example, with a first length
            // of 5, characters 0 to 4 form the chunk and character 5 holds the next length L. The
            // next chunk is then characters 6 to 5+L.
            strings[count++] = decode(packed.substring(position, position + chunkLength), seed);
            position += chunkLength;
            if (position < packed.length()) {
                // The numeric value of the character becomes the next chunk length.
                chunkLength = packed.charAt(position);
            } else if (!secondPart) {
                packed = "";
                chunkLength = 45;
                seed = 92;
                secondPart = true;
                position = -1;
            } else {
                break;
            }
        }
        STRINGS = strings;
    }

    /**
     * XORs each character with seed ^ mask, where the mask repeats every seven positions; the two
     * packed parts pass different seeds.
     */
    private static String decode(String chunk, int seed) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 7;
                    break;
                case 1:
                    mask = 56;
                    break;
                case 2:
                    mask = 22;
                    break;
                case 3:
                    mask = 22;
                    break;
                case 4:
                    mask = 47;
                    break;
                case 5:
                    mask = 87;
                    break;
                default:
                    mask = 94;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (seed ^ mask));
            index++;
        }
        return new String(chars).intern();
    }

    public TagsChooserPanelView() {
        super(STRINGS[9], STRINGS[4], false);


        setBackground(Color.WHITE);

        table = new TagsFilterTable();
        table.setBorder(EMPTY_BORDER);
        // Toggles the clicked row's flag. convertRowIndexToModel maps the view row to the model
        // row, so a sorted or filtered view still flips the row the user clicked.
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int rowAtPoint = table.rowAtPoint(e.getPoint());
                // rowAtPoint returns -1 when the click is outside every row, for example below the
                // last one.
                if (rowAtPoint != -1) {
                    int modelRowIndex = table.convertRowIndexToModel(rowAtPoint);
                    TagRow row = (TagRow) table.getTableModel().getRow(modelRowIndex);
                    row.setSelected(!row.isSelected());
                    // Repainting lets the renderer draw the changed flag.
                    table.repaint();
                }
            }
        });

        scrollPane = new JScrollPane(table);
        scrollPane.setBorder(BorderFactory_SC.emptyBorder_SC(0, 0, 10, 15));

        quickSearchField = new QuickSearchField(
                new LinkAssistantStringKey(STRINGS[3]), 300);
        // Gives the search field a scaled 200 by 32 size.
        UiUtil.setAllSizes(quickSearchField, ScalingUtil.dimension_SC(200, 32));
        LocalizedForm quickSearchForm = new LocalizedForm(STRINGS[0],
                STRINGS[2], false);
        quickSearchForm.setBackground(getBackground());
        quickSearchForm.add(quickSearchField, cc.xy(1, 1));
        quickSearchForm.setBorder(BorderFactory_SC.emptyBorder_SC(16, 16, 0, 16));

        noTagsForm = new LocalizedForm(STRINGS[6], STRINGS[2], false);
        noTagsForm.setOpaque(false);
        noTagsForm.setBorder(BorderFactory_SC.emptyBorder_SC(8, 16, 0, 50));
        LocalizedMultiLineLabel noTagsMessageLabel = new LocalizedMultiLineLabel(new LinkAssistantStringKey(STRINGS[7]));
        noTagsMessageLabel.setRealForeground(ColorUtil.getInactiveControlTextColor());
        noTagsMessageLabel.setOpaque(true);
        noTagsForm.add(noTagsMessageLabel, cc.xy(1, 1));

        logicalOperationComboBox = createLogicalOperationComboBox();
        LocalizedForm footerForm = new LocalizedForm(STRINGS[8], STRINGS[1], false);
        footerForm.setBorder(BorderFactory_SC.emptyBorder_SC(0, 16, 10, 16));
        footerForm.setBackground(getBackground());
        footerForm.add(ComponentFactory.createLabel(new LinkAssistantStringKey(STRINGS[10])), cc.xy(1, 1));
        footerForm.add(logicalOperationComboBox, cc.xy(3, 1));
        footerForm.add(ComponentFactory.createLabel(new LinkAssistantStringKey(STRINGS[11])), cc.xy(5, 1));

        // Rows 1, 3 and 5 of this form hold the search, the middle content and the footer. The
        // swap methods below reuse row 3.
        add(quickSearchForm, cc.xy(1, 1));
        add(scrollPane, cc.xy(1, 3));
        add(footerForm, cc.xy(1, 5));


    }

    /**
     * Puts the message form into the scroll pane's cell. revalidate and repaint make the swap
     * visible.
     */
    public void showNoTagsMessage() {
        remove(scrollPane);
        add(noTagsForm, cc.xy(1, 3));
        revalidate();
        repaint();
    }

    /**
     * Reverse swap, called on every refresh that has a non-empty tag list.
     */
    public void showCompetitorsTable() {
        remove(noTagsForm);
        add(scrollPane, cc.xy(1, 3));
        revalidate();
        repaint();
    }

    private LocalizedComboBox<LogicalOperation> createLogicalOperationComboBox() {
        LocalizedComboBox<LogicalOperation> comboBox = ComponentFactory.createComboBox(new LinkAssistantStringKey(STRINGS[5]));
        // Offers every LogicalOperation constant as a choice.
        comboBox.setModel(new ListComboBoxModel<>(LogicalOperation.values()));
        comboBox.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Shows each constant by its LogicalOperationDescriptor description rather than by
                // its toString.
                return super.getListCellRendererComponent(list, LogicalOperationDescriptor.getDescription((LogicalOperation) value), index, isSelected, cellHasFocus);
            }
        });

        return comboBox;
    }

    public TagsFilterTable getTable() {
        return table;
    }

    public QuickSearchField getQuickSearchField() {
        return quickSearchField;
    }

    public LocalizedComboBox<LogicalOperation> getLogicalOperationComboBox() {
        return logicalOperationComboBox;
    }
}
