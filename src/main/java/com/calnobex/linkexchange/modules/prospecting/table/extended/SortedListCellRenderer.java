/*
 * Shows a list-of-strings cell as one line of text. Items are sorted case-insensitively, then
 * joined with a separator set once in the static initializer. A null cell goes to the default
 * rendering unchanged.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import java.awt.Component;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class SortedListCellRenderer extends DefaultTableCellRenderer {
    private static final String separator;

    SortedListCellRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if(value != null) {
            List<String> list = (List<String>) value;

            // The sort happens in the stream and leaves the model's list in its order. For
            // example, ["beta", "Alpha"] is shown as Alpha, then the separator, then beta.
            value = list.stream().sorted(String::compareToIgnoreCase).collect(Collectors.joining(this.separator));
        }
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }

    /**
     * Declared before the static block, so it is set by the time the block reads it.
     */
    private static final char key[] = new char[]{'\027', '\005', '\036', '}', 'n', 'S', 'g'};

    // XOR-decodes the separator string
    static {
        {
            {
                char data[] = "".toCharArray();
                int data_length = data.length;
                int i = 0;
                for (;; ) {
                    if (data_length <= i) {
                        separator = new String(data).intern();
                        break;
                    }
                    // Each char is XORed with a fixed number and with a key char chosen by its
                    // index modulo seven.
                    data[i] ^= 83 ^ key[i % key.length];
                    i++;
                }
            }
        }
    }
}
