/*
 * Lays out the URL list step: a scrolling text area fills the panel, and a one-column grid of two
 * check boxes sits under it. The backlink check box is always created and added but shown only
 * when the constructor's flag is true, so its getter never returns null.
 */
package com.calnobex.linkexchange.modules.importing.views;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextArea;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JScrollPane;

/** The URLs to import, one a line, (where the import allows it) "use the URL as the backlink page", and "expert options". */
public class ImportListUrlsPanelView extends LocalizedPanel {
    private final LocalizedTextArea urlsListArea = new LocalizedTextArea(new ImportStringKey("listUrls.urls"));
    private final LocalizedCheckBox useURLAsBackLink = new LocalizedCheckBox(new ImportStringKey("listUrls.useAsBacklink"));
    private final LocalizedCheckBox expertOptionsCheckBox = new LocalizedCheckBox(new ImportStringKey("listUrls.expertOptions"));

    public ImportListUrlsPanelView(PresentationController controller, boolean urlBackLinkEnabled) {
        super(new BorderLayout(4, 4));
        add(new JScrollPane(urlsListArea), BorderLayout.CENTER);
        // The box is hidden rather than left out, so callers can read or set it the same way
        // whichever import builds the panel.
        useURLAsBackLink.setVisible(urlBackLinkEnabled);
        // Zero rows with one column make the grid add a row for each component.
        LocalizedPanel options = new LocalizedPanel(new GridLayout(0, 1));
        options.add(useURLAsBackLink);
        options.add(expertOptionsCheckBox);
        add(options, BorderLayout.SOUTH);
    }

    public LocalizedTextArea getUrlsListArea() {
        return urlsListArea;
    }

    public LocalizedCheckBox getUseURLAsBackLink() {
        return useURLAsBackLink;
    }

    public LocalizedCheckBox getExpertOptionsCheckBox() {
        return expertOptionsCheckBox;
    }
}
