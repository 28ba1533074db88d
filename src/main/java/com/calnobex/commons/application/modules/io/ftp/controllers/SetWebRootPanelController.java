/*
 * Builds a panel with a label, a text field holding a folder path and a browse button that opens a
 * folder chooser; a chosen folder's path replaces the field's text. Callers put a path in with
 * setWebRoot and read the typed or chosen one back with getWebRoot.
 */
package com.calnobex.commons.application.modules.io.ftp.controllers;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

/** The folder the site's pages are served from (its web root), typed or chosen. */
public class SetWebRootPanelController extends PanelController {
    private final StringKey title;
    /**
     * Created with the controller rather than in createView, so setWebRoot and getWebRoot work
     * even before the view is built; 40 is the column count used for its preferred width.
     */
    private final JTextField webRootField = new JTextField(40);

    public SetWebRootPanelController(StringKey title) {
        this.title = title;
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout(8, 8));
        panel.add(new LocalizedLabel(title), BorderLayout.NORTH);
        panel.add(webRootField, BorderLayout.CENTER);
        LocalizedButton browse = new LocalizedButton(new CommonsStringKey(""), "");
        browse.addActionListener(e -> {
            // The chooser opens at the path now in the field and lets the user pick folders only.
            JFileChooser chooser = new JFileChooser(webRootField.getText());
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // Only an approved choice changes the field; cancelling or closing the chooser leaves
            // the typed text as it was.
            if (chooser.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION) {
                webRootField.setText(chooser.getSelectedFile().getPath());
            }
        });
        panel.add(browse, BorderLayout.EAST);
        return panel;
    }

    public String getWebRoot() {
        return webRootField.getText();
    }

    public void setWebRoot(String webRoot) {
        webRootField.setText(webRoot);
    }
}
