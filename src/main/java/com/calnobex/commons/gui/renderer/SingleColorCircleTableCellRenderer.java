/*
 * Base for renderers that reuse one opaque label. Subclasses give each value a text and a colour,
 * and the label shows an 8x8 circle icon in that colour before the text, in the table's selection
 * or normal colours.
 */
package com.calnobex.commons.gui.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconUtil;
import com.calnobex.commons.gui.util.ScalingUtil;

/** Shows a value as a coloured circle followed by its text. */
public abstract class SingleColorCircleTableCellRenderer implements TableCellRenderer {

    /**
     * One label is shared by every cell, so each call resets its icon, text and colours.
     */
    protected final JLabel label = new JLabel();

    protected SingleColorCircleTableCellRenderer(int leftInset, int iconTextGap) {
        // Opaque, so the background set for each cell is painted.
        label.setOpaque(true);
        // Only the left side is padded, scaled through ScalingUtil.
        label.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, ScalingUtil.int_SC(leftInset), 0, 0));
        // The gap is doubled before scaling; for example, 3 becomes 6.
        label.setIconTextGap(ScalingUtil.int_SC(iconTextGap * 2));
    }

    protected abstract String formatValue(Object value);

    protected abstract Color getColor(Object value);

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Color color = getColor(value);
        // A null colour drops the icon, leaving only the text.
        label.setIcon(color == null ? null : IconUtil.getCircleIcon(IconSize._8x8, color));
        label.setText(formatValue(value));
        label.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        label.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        return label;
    }
}
