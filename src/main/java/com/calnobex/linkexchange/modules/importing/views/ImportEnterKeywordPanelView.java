/*
 * Extends the string list view with a suggest button docked at the bottom, while the list itself
 * comes from the superclass.
 */
package com.calnobex.linkexchange.modules.importing.views;

import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import java.awt.BorderLayout;

/** The keywords to search partners for, one a line, with the "suggest keywords" button. */
public class ImportEnterKeywordPanelView extends StringRecordListPanelView {
    private final LocalizedButton suggestButton = new LocalizedButton(new ImportStringKey("keywords.suggest"), "suggestKeywords");

    public ImportEnterKeywordPanelView(PresentationController controller) {
        // The SOUTH position assumes the inherited panel uses a BorderLayout.
        add(suggestButton, BorderLayout.SOUTH);
    }

    public LocalizedButton getSuggestButton() {
        return suggestButton;
    }
}
