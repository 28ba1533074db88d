/*
 * Renders a prospect's toxic anchor list as joined text, with a warning icon and a tooltip that
 * puts a localized label in front. The static initializer unpacks two strings, the label key name
 * and the join separator, and they must be in place before the label key is built. Every render
 * reads the list from the TableProspect and sets icon, text, tooltip and enabled state again,
 * because one component paints all cells.
 */
package com.calnobex.linkexchange.modules.prospecting.table.extended;

import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.awt.Component;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class ToxicAnchorCellRenderer extends DefaultTableCellRenderer {
    private static final CachedLocalizedStringKey toxicAnchorLabelKey;

    private static final Icon toxicIcon;

    ToxicAnchorCellRenderer() {
        setHorizontalAlignment(LEFT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Called first for selection colors and border; the text it sets is then replaced in both
        // branches.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if(value != null) {

            List<String> toxicAnchorList = ((TableProspect) value).getProspect().getToxicAnchorList();
            if(toxicAnchorList != null) {
                // An empty list means checked with no toxic anchors: enabled, no icon, empty text,
                // no tooltip. For ["a","b"], the text is a, separator, b, with the icon, and the
                // tooltip puts the label in front.
                setIcon(toxicAnchorList.isEmpty() ? null : toxicIcon);
                setEnabled(true);

                String text = joinAnchors(toxicAnchorList);
                setText(text);
                setToolTipText(toxicAnchorList.isEmpty() ? null : toxicAnchorLabelKey.getString() + " " + text);
                return this;
            }
        }
        // Reached when the cell or its anchor list is null, meaning not yet checked.
        setIcon(null);
        setEnabled(false);
        setText(LocalizedStringUtil.NOT_YET_CHECKED.getString());
        setToolTipText(null);

        return this;
    }

    private String joinAnchors(List<String> anchors) {
        return String.join(constants[1], anchors);
    }

    private static final String constants[];

    private static final char key[] = new char[]{'3', '{', 'W', '\037', 'K', '\001', '\031'};

    // XOR-decodes the packed string constants; each chunk is preceded by its length
    static {
        final String constant;
        int index;
        char chunkLength;
        int start;
        // Holds exactly two entries: index 0 is the label key name and index 1 is the separator.
        String[] decoded = new String[2];
        {
            constant = "";
            index = 0;
            int n = constant.length();
            // Gives the first chunk's length as this char's code; each later chunk is preceded by
            // its own length char in the packed string.
            chunkLength = '9';
            {
                start = -1;
            }
            do {
                {
                    if (constant.isEmpty()) {
                        break;
                    }
                    // Steps past a length char; starting at -1 makes the first step land on index
                    // 0, because the first chunk has no length char.
                    start++;
                    char data[] = constant.substring(start, start + chunkLength).toCharArray();
                    int data_length = data.length;
                    int i = 0;
                    for (;; ) {
                        if (data_length <= i) {
                            String s = new String(data).intern();
                            decoded[index++] = s;
                            break;
                        }
                        data[i] ^= 107 ^ key[i % key.length];
                        i++;
                    }
                    // start now points at the next chunk's length char, if any remains.
                    start += chunkLength;
                    if (start < n) {
                        chunkLength = constant.charAt(start);
                        continue;
                    }
                    break;
                }
            } while (true);
        }
        constants = decoded;
        toxicAnchorLabelKey = new CachedLocalizedStringKey(new LinkAssistantStringKey(constants[0]));
        toxicIcon = ImageFactory.createSVGImageIcon(CommonIconStore.SPAM_ACTIVE, IconSize._12x12);
    }
}
