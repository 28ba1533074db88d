/*
 * Lays out the competitor step. Row 1 holds a label and a text field that grows with the window,
 * and below the gap a check box spans both columns. The view only builds and exposes these
 * components.
 */
package com.calnobex.linkexchange.modules.importing.views;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

/** The competitor whose backlinks are imported, and "use the found URL as the backlink page". */
public class ImportEnterCompetitorPanelView extends LocalizedForm {
    private final LocalizedTextField competitorTextField = new LocalizedTextField(new ImportStringKey("competitor.url"), "competitor");
    private final LocalizedCheckBox useURLAsBackLink = new LocalizedCheckBox(new ImportStringKey("competitor.useAsBacklink"));

    public ImportEnterCompetitorPanelView() {
        super("pref, 4dlu, fill:pref:grow", "pref, 8dlu, pref");
        builder.add(new LocalizedLabel(new ImportStringKey("competitor.label")), cc.xy(1, 1));
        builder.add(competitorTextField, cc.xy(3, 1));
        // A span of 3 covers the label column, the 4 dlu gap and the field column.
        builder.add(useURLAsBackLink, cc.xyw(1, 3, 3));
    }

    public LocalizedTextField getCompetitorTextField() {
        return competitorTextField;
    }

    public LocalizedCheckBox getUseURLAsBackLink() {
        return useURLAsBackLink;
    }
}
