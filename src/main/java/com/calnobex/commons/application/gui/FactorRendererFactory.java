/*
 * Turns ranking factor values into display text and right-aligns numeric cells in tables. The
 * static formatToStr does all formatting, and the cell renderer calls it before handing the text
 * to the default label renderer. Dates use the default locale's medium date format, and numbers
 * use its grouped number format.
 */
package com.calnobex.commons.application.gui;

import com.calnobex.commons.gui.renderer.FactorTableCellRenderer;
import com.calnobex.factors.SearchEngineFactorType;

import java.awt.Component;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Renderers and texts for ranking factor values: numbers grouped and right-aligned, dates as dates. */
public final class FactorRendererFactory {

    /**
     * Only static members are used, so no instance is ever made.
     */
    private FactorRendererFactory() {
    }

    private static class ValueRenderer extends DefaultTableCellRenderer implements FactorTableCellRenderer {

        private final SearchEngineFactorType<?> factorType;

        ValueRenderer(SearchEngineFactorType<?> factorType) {
            this.factorType = factorType;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The label gets the formatted text rather than the raw value, so a date or number
            // appears exactly as formatToStr writes it.
            super.getTableCellRendererComponent(table, formatToStr(factorType, value), isSelected, hasFocus, row, column);
            // Alignment follows the raw value, so a negative number still gets a right-aligned
            // cell even though its text is empty.
            setHorizontalAlignment(value instanceof Number ? SwingConstants.RIGHT : SwingConstants.LEFT);
            return this;
        }
    }

    public static FactorTableCellRenderer createCellRenderer(SearchEngineFactorType<?> factorType) {
        return new ValueRenderer(factorType);
    }

    /** The text of a factor value; no value (or a negative number, "not checked") gives an empty text. */
    public static String formatToStr(SearchEngineFactorType<?> factorType, Object value) {
        // Dates are tested before numbers, and any other object falls back to its toString.
        if (value == null) {
            return "";
        }
        if (value instanceof Date) {
            return DateFormat.getDateInstance(DateFormat.MEDIUM).format((Date) value);
        }
        if (value instanceof Number) {
            // For example, 12345 gives "12,345" in an English locale, while -1 gives "". A new
            // formatter is made on each call.
            return ((Number) value).doubleValue() < 0 ? "" : NumberFormat.getInstance().format(value);
        }
        return value.toString();
    }
}
