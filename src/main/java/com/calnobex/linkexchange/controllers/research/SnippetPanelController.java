/*
 * Panel that shows the snippet held by the enclosing SnippetDialogController and closes through a
 * button or the Escape key. The view is built and wired in createView, and each refresh copies the
 * current snippet into its label.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.views.research.SnippetPanelView;

import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;

public class SnippetPanelController extends PanelController {
    /**
     * Decoded once at class load and used as the name of the Escape hotkey binding.
     */
    private static final String closeHotKeyName = decode("");

    private SnippetPanelView snippetView;

    // Strings are stored XOR-encoded
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 79;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    protected LocalizedPanel createView() {
        snippetView = new SnippetPanelView();
        
        // One listener serves both the button click and the Escape hotkey, so both close the
        // snippet the same way.
        CloseSnippetListener closeListener = new CloseSnippetListener(this);
        snippetView.getCloseButton().addActionListener(closeListener);
        // Binds Escape with no modifiers to the close button; the final argument is passed through
        // to UiUtil.addHotKey.
        UiUtil.addHotKey(snippetView.getCloseButton(), closeListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), closeHotKeyName, 2);
        return snippetView;
    }

    protected void initController() throws Exception {
        // Do nothing
    }

    protected void refreshData() throws Exception {
        // The snippet comes from the dialog controller found as a provider, not from this panel,
        // so the label always reflects the dialog's current value.
        SnippetDialogController provider = getProvider(SnippetDialogController.class);

        assert provider != null;
        String snippet = provider.getSnippet();

        snippetView.getSnippetTextLabel().setText(snippet);
    }
}
