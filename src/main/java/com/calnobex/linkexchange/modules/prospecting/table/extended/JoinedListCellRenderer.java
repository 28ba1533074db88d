/*
 * Shows a list-of-strings cell as one line of text, joining the items in their given order with a
 * separator built once in the static initializer. A null cell goes to the default rendering
 * unchanged.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class JoinedListCellRenderer extends DefaultTableCellRenderer {
    private final static String separator;

    JoinedListCellRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if(value != null) {
            // The cast is unchecked, so an element that is not a CharSequence only fails later,
            // inside String.join.
            List<String> list = (List<String>) value;

            value = String.join(separator, list);
        }
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }

    /**
     * Declared above the static block, so it is already assigned when the block reads it; static
     * initializers run in textual order.
     */
    private static final char[] key = new char[]{'a', 'D', 'G', ':', '}', 'i', '#'};

    // XOR-decodes the separator string
    static {
        {
            {
                char[] data = "".toCharArray();
                int data_length = data.length;
                int i = 0;
                for (;; ) {
                    if (data_length <= i) {
                        separator = new String(data).intern();
                        break;
                    }
                    // The key repeats every seven chars because of the modulo on its length.
                    data[i] ^= 95 ^ key[i % key.length];
                    i++;
                }
            }
        }
    }
}
