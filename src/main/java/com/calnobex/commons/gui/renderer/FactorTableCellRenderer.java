package com.calnobex.commons.gui.renderer;

import javax.swing.table.TableCellRenderer;

/** A renderer of ranking factor values. */
public interface FactorTableCellRenderer extends TableCellRenderer {
}
