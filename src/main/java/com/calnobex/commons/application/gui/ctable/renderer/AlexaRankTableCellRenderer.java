/*
 * Uses its package's base number renderer unchanged, adding no behaviour.
 */
package com.calnobex.commons.application.gui.ctable.renderer;

public class AlexaRankTableCellRenderer extends ValueTableCellRenderer {
}
