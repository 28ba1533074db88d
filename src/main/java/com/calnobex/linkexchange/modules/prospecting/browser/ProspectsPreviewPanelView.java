/*
 * Builds the Swing layout for the prospect preview. An outer form holds an inner form, with the
 * navigation toolbar in row 1 and a browser container in row 2, and a read-only status field is
 * placed in that container. The form constructor arguments and the status field's layout
 * constraint come from the static strings array, which unpack fills once from packed literals. The
 * controller adds the browser component later through addBrowserEditor. The button getters
 * delegate to the toolbar so the controller can attach listeners and toggle enablement.
 */
package com.calnobex.linkexchange.modules.prospecting.browser;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class ProspectsPreviewPanelView extends LocalizedForm {

    private final ProspectsBrowserToolbarPanelView toolbarPanel;
    private final JPanel browserContainer;
    private final JTextField statusField;
    private static final String[] strings;

    static {
        // Five slots; the first unpack call returns how many entries it filled, so the second call
        // continues from that index.
        String[] decoded = new String[5];
        int count = 0;
        count = unpack("", 74, decoded, count);
        unpack("", 127, decoded, count);
        strings = decoded;
    }

    // Splits a packed literal into length-prefixed segments and XOR-decodes each of them
    private static int unpack(String packed, int key, String[] target, int count) {
        int[] mask = {107, 47, 122, 93, 117, 15, 47};
        // The first segment is always 5 characters long; after each segment, the next character
        // gives the length of the following segment, and decoding stops once position reaches the
        // end of the literal.
        int segmentLength = 5;
        int position = 0;
        // For an empty literal the loop is skipped and count is returned unchanged.
        while (!packed.isEmpty()) {
            char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            while (index < chars.length) {
                // Each character is XORed with the key combined with a 7-entry mask, cycled by the
                // character's position within its segment.
                chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
                index++;
            }
            // count is post-incremented, so the returned value is the next free slot in target.
            target[count++] = new String(chars).intern();
            position += segmentLength;
            if (position >= packed.length()) {
                return count;
            }
            segmentLength = packed.charAt(position);
            position++;
        }
        return count;
    }

    public ProspectsPreviewPanelView() {
        // The string indices are fixed: 1 and 4 for this form, 3 and 2 for the inner form, and 0
        // for the status field's constraint.
        super(strings[1], strings[4], false);

        setBackground(Color.WHITE);
        LocalizedForm browserForm = new LocalizedForm(strings[3], strings[2], false);
        browserForm.setBorder(EMPTY_BORDER);
        browserForm.setOpaque(false);
        add(browserForm, cc.xy(1, 1));

        this.toolbarPanel = new ProspectsBrowserToolbarPanelView();
        browserForm.add(toolbarPanel, cc.xy(1, 1));

        String cachedKey = ProspectsPreviewPanelController.getCachedKey();
        browserContainer = new JPanel(new BorderLayout());
        browserContainer.setBorder(BorderFactory_SC.matteBorder_SC(0, 1, 1, 1, ColorUtil.TOOLBAR_BORDER_COLOR3));
        browserContainer.setOpaque(false);
        browserForm.add(browserContainer, cc.xy(1, 2));

        // Read-only, unfocusable and transparent, so it behaves as a status label that only the
        // controller updates.
        statusField = new JTextField("");
        statusField.setEditable(false);
        statusField.setFocusable(false);
        statusField.setOpaque(false);
        statusField.setBorder(BorderFactory_SC.emptyBorder_SC(3, 5, 3, 5));
        statusField.setForeground(Color.GRAY);
        // Added with an explicit constraint; addBrowserEditor adds the browser with none, which
        // BorderLayout treats as CENTER, so the two do not replace each other.
        browserContainer.add(statusField, strings[0]);

        // When LinkAssistantStringKey has no cached value, the controller's shared key is reset to
        // the empty string during construction.
        if (LinkAssistantStringKey.getCachedValue() == null) {
            ProspectsPreviewPanelController.setCachedKey("");
        }
    }

    public void addBrowserEditor(Container browser){
        browserContainer.add(browser);
    }

    public LocalizedButton getBackButton() {
        return toolbarPanel.getBackButton();
    }

    public LocalizedButton getForwardButton() {
        return toolbarPanel.getForwardButton();
    }

    public LocalizedButton getStopButton() {
        return toolbarPanel.getStopButton();
    }

    public LocalizedButton getReloadButton() {
        return toolbarPanel.getReloadButton();
    }

    public LocalizedButton getOpenInBrowser() {
        return toolbarPanel.getOpenInBrowser();
    }

    public JTextField getStatusField() {
        return statusField;
    }
}
