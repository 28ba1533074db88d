/*
 * Stacks the filter check box above a scrolling text area for the page names, with 4-pixel gaps
 * between regions. The view only builds the two components and exposes them. Reading the tick and
 * the lines is left to the code that uses the getters.
 */
package com.calnobex.linkexchange.modules.importing.views;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextArea;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

/** Keep only the sites with a links or resources page: the tick and the page names looked for, one a line. */
public class ImportFilterSiteWithResourcePagesPanelView extends LocalizedPanel {
    private final LocalizedCheckBox useFilterCheckBox = new LocalizedCheckBox(new ImportStringKey("resourcePages.useFilter"));
    private final LocalizedTextArea filterKeywordsTextArea = new LocalizedTextArea(new ImportStringKey("resourcePages.names"));

    public ImportFilterSiteWithResourcePagesPanelView(PresentationController controller) {
        super(new BorderLayout(4, 4));
        add(useFilterCheckBox, BorderLayout.NORTH);
        // In the CENTER region the text area takes all the space the check box leaves, and it
        // scrolls when the names outgrow it.
        add(new JScrollPane(filterKeywordsTextArea), BorderLayout.CENTER);
    }

    public LocalizedCheckBox getUseFilterCheckBox() {
        return useFilterCheckBox;
    }

    public LocalizedTextArea getFilterKeywordsTextArea() {
        return filterKeywordsTextArea;
    }
}
