/*
 * Fills a vertical strip from x 0 in the fixed-column background colour, as wide as the preferred
 * width of the scroll pane's fixed table.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.gui.util.ColorUtil;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

class FixedColumnBackgroundPane extends Component {
    final ProspectsSelectableScrollPane scrollPane;

    FixedColumnBackgroundPane(ProspectsSelectableScrollPane scrollPane) {
        this.scrollPane = scrollPane;
    }

    @Override
    public void paint(Graphics g) {
        g.setColor(ColorUtil.getFixedColumnTableBackground());

        Rectangle clipBounds = g.getClipBounds();
        // Only the clip's vertical span is filled; anything to the right of the fixed table's
        // preferred width stays unpainted.
        g.fillRect(0, clipBounds.y, scrollPane.fixedTable.getPreferredSize().width, clipBounds.height);
    }
}
