/*
 * Right-aligned, grouped numbers from the base renderer; negatives stay blank.
 */
package com.calnobex.commons.application.gui.ctable.renderer;

public class DomainAgeTableCellRenderer extends ValueTableCellRenderer {
}
