/*
 * Draws each tag-table cell as a small form holding a green-styled check box and a label, showing
 * a TagRow's selected flag and tag text. The check box is reported to the base class as the cell's
 * single control button. The two layout strings come from a small string table unpacked in the
 * static block.
 */
package com.calnobex.linkexchange.modules.prospecting.feedFilter.tags;

import com.calnobex.commons.application.modules.workspace.CheckBoxDecorator;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractFormCellEditorRenderer;
import com.calnobex.linkexchange.data.prospecting.TagRow;

import java.awt.Color;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.jetbrains.annotations.Nullable;

public class TagsFilterCellEditorRenderer extends AbstractFormCellEditorRenderer<TagRow> {

    private final JCheckBox checkBox;
    private final JLabel label;
    /**
     * Index 1 and index 0 are passed to the superclass constructor, in that order.
     */
    private static final String[] STRINGS;

    // unpacks the string table: every further chunk is preceded by its length
    static {
        // Two slots, filled in order with one entry per chunk.
        String[] strings = new String[2];
        int count = 0;
        String packed = "";
        int chunkLength = 5;
        int position = -1;
        while (!packed.isEmpty()) {
            position++;
            strings[count++] = decode(packed.substring(position, position + chunkLength));
            position += chunkLength;
            // Stops once a chunk ends exactly at the end of the packed string. Otherwise the next
            // character gives the next chunk's length.
            if (position >= packed.length()) {
                break;
            }
            chunkLength = packed.charAt(position);
        }
        STRINGS = strings;
    }

    /**
     * XORs each character with 94 ^ mask, with the mask repeating every seven positions.
     */
    private static String decode(String chunk) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 122;
                    break;
                case 1:
                    mask = 36;
                    break;
                case 2:
                    mask = 122;
                    break;
                case 3:
                    mask = 30;
                    break;
                case 4:
                    mask = 4;
                    break;
                case 5:
                    mask = 56;
                    break;
                default:
                    mask = 5;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (94 ^ mask));
            index++;
        }
        return new String(chars).intern();
    }

    public TagsFilterCellEditorRenderer() {
        super(STRINGS[1], STRINGS[0]);

        setBackground(Color.WHITE);

        checkBox = CheckBoxDecorator.decorateGreenStyle(new JCheckBox());
        // Non-opaque so the white background of the cell shows through.
        checkBox.setOpaque(false);
        label = new JLabel();

        add(checkBox, cc.xy(2, 1));
        add(label, cc.xy(4, 1));
    }

    @Override
    protected void setRendererValue(JTable table, @Nullable TagRow element, boolean selected, int row, int column) {
        // A null element leaves the previous check box state and text in place on this reused
        // component.
        if (element != null) {
            checkBox.setSelected(element.isSelected());
            label.setText(element.getTag());
        }
    }

    @Override
    protected void upgradeMouseHover(boolean editor, boolean renderer, @Nullable TagRow element, boolean isElementControl) {

    }

    @Override
    public AbstractButton getControlButton(int index) {
        // Ignores the index and always returns the single check box, consistent with the count of
        // 1 below.
        return checkBox;
    }

    @Override
    public int getControlButtonCount() {
        return 1;
    }
}
