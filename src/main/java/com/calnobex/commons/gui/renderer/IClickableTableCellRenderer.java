package com.calnobex.commons.gui.renderer;

import javax.swing.table.TableCellRenderer;

/** A renderer of cells that act as links: a click on them goes to the cell editor it names. */
public interface IClickableTableCellRenderer extends TableCellRenderer {
}
