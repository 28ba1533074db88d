/*
 * Undecorated dialog that holds a snippet string and shows it through SnippetPanelController as
 * its content. Callers set the snippet on this controller, and the panel reads it back when it
 * refreshes.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.UndecoratedDialogController;

import java.awt.event.WindowEvent;

public class SnippetDialogController extends UndecoratedDialogController {
    /**
     * Set by callers through setSnippet and read by SnippetPanelController.refreshData. It must be
     * set before the panel refreshes, or the panel shows whatever value was there before.
     */
    private String snippet;
    private static final String dialogName = decode("");

    // Strings are stored XOR-encoded
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 112;
                    break;
                default:
                    key = 43;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public SnippetDialogController() {
        // The decoded name is passed to the base class as the dialog's name.
        super(dialogName);
    }

    protected void initController() throws Exception {
        setContentPane(SnippetPanelController.class);
    }

    protected void viewCreated(LocalizedDialog localizedDialog) {
        // Fixed size of 450 by 150 pixels, set once the dialog view exists.
        localizedDialog.setSize(450, 150);
    }

    protected void refreshData() throws Exception {
        // Do nothing
    }

    /**
     * Overridden with an empty body, so this controller takes no extra action when the window is
     * closing.
     */
    protected void windowClosing(WindowEvent event) {
        // Do nothing
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }
}
