/*
 * Renders a cell that holds an Optional string. An absent value means not yet checked, and it is
 * shown disabled in the default color. A present value is unusable when it is empty or equals the
 * factor parser's N/A marker; each of those gets its own localized text and the warning color.
 * formatValue picks the text, and the render method then picks the color and enabled state from
 * the same value.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.factors.IFactorParser;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.awt.Color;
import java.awt.Component;
import java.util.Optional;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class OptionalTextCellRenderer extends DefaultTableCellRenderer {

    /**
     * Text shown for a present but empty string; each column supplies its own key through the
     * constructor.
     */
    private final CachedLocalizedStringKey emptyKey;

    private final Color defaultForeground;

    private static final CachedLocalizedStringKey naKey;

    private static final char[] key = new char[]{'q', '*', 'B', 'f', 't', 'j', '&'};

    // XOR-decodes the name of the N/A string key
    static {
        char[] data = "".toCharArray();
        for (int i = 0; i < data.length; i++) {
            data[i] ^= 11 ^ key[i % key.length];
        }
        // The key name comes from the decoded chars. The key array above is assigned first because
        // static initializers run in textual order.
        naKey = new CachedLocalizedStringKey(new LinkAssistantStringKey(new String(data).intern()));
    }

    OptionalTextCellRenderer(StringKey emptyKey) {
        setHorizontalAlignment(LEFT);
        this.emptyKey = new CachedLocalizedStringKey(emptyKey);
        // Captured here so later cells can be restored after a warning cell changes the foreground
        // of this shared component.
        this.defaultForeground = getForeground();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, formatValue(value), isSelected, hasFocus, row, column);

        // Null and an empty Optional both land here. A value that is not an Optional throws
        // ClassCastException.
        if(value == null || !((Optional) value).isPresent()) {
            setForeground(defaultForeground);
            setEnabled(false);
        } else if(StringUtil.isEmpty((String) ((Optional) value).get()) || IFactorParser.NA_DATA.equals(((Optional) value).get())) {
            setForeground(ColorUtil.HTML_WARN_COLOR);
            setEnabled(true);
        } else {
            setForeground(defaultForeground);
            setEnabled(true);
        }

        return this;
    }

    private String formatValue(Object value) {
        if(value == null || !((Optional) value).isPresent()) {
            return LocalizedStringUtil.NOT_YET_CHECKED.getString();
        } else {
            String val = (String) ((Optional) value).get();

            // Example: Optional.of("abc") is shown as is in the default color. A present empty
            // string gets emptyKey's text and the warning color.
            if(IFactorParser.NA_DATA.equals(val)) {
                return naKey.getString();
            }
            if(StringUtil.isEmpty(val)) {
                return emptyKey.getString();

            } else {
                return val;
            }
        }
    }
}
