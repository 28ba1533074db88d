/*
 * Shows values exactly as the package's base number renderer does.
 */
package com.calnobex.commons.application.gui.ctable.renderer;

public class MozAuthorityTableCellRenderer extends ValueTableCellRenderer {
}
