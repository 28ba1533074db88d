/*
 * Renders a Boolean cell as the localized Yes or No text and shows null as empty; getString is
 * public so other code can produce the same text.
 */
package com.calnobex.commons.application.gui.ctable.renderer;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import javax.swing.table.DefaultTableCellRenderer;

/** Shows a boolean cell as yes or no. */
public class YesNoTableCellRenderer extends DefaultTableCellRenderer {

    public static String getString(Boolean value) {
        if (value == null) {
            return "";
        }
        return new CommonsStringKey(value ? "Yes" : "No").getString();
    }

    @Override
    protected void setValue(Object value) {
        setText(getString((Boolean) value));
    }
}
