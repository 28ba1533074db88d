/*
 * Offers two exclusive choices for a search-engine import's limit, with a spinner for the number
 * of links beside the second. The ButtonGroup lets at most one radio button be selected at a time,
 * and "no limit" is the starting choice.
 */
package com.calnobex.linkexchange.modules.importing.views;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedRadioButton;
import com.calnobex.commons.gui.locale.LocalizedSpinner;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import javax.swing.ButtonGroup;
import javax.swing.SpinnerNumberModel;

/** How many partners a search-engine import collects: no limit, or up to N. */
public class ImportLimitSearchEnginePanelView extends LocalizedForm {
    private final LocalizedRadioButton dontLimitRadioButton = new LocalizedRadioButton(new ImportStringKey("limit.none"), "dontLimit");
    private final LocalizedRadioButton nLinksRadioButton = new LocalizedRadioButton(new ImportStringKey("limit.links"), "nLinks");
    /**
     * The spinner starts at 100, accepts 1 to 100000 and moves in steps of 10, so it cannot hold
     * zero or a negative limit.
     */
    private final LocalizedSpinner nLinksSpinner = new LocalizedSpinner(new SpinnerNumberModel(100, 1, 100000, 10), new ImportStringKey("limit.count"));

    public ImportLimitSearchEnginePanelView() {
        super("pref, 4dlu, pref", "pref, 4dlu, pref");
        ButtonGroup group = new ButtonGroup();
        group.add(dontLimitRadioButton);
        group.add(nLinksRadioButton);
        dontLimitRadioButton.setSelected(true);
        // The first radio button spans both columns, and the second shares row 3 with the spinner.
        builder.add(dontLimitRadioButton, cc.xyw(1, 1, 3));
        builder.add(nLinksRadioButton, cc.xy(1, 3));
        builder.add(nLinksSpinner, cc.xy(3, 3));
    }

    public LocalizedRadioButton getDontLimitRadioButton() {
        return dontLimitRadioButton;
    }

    public LocalizedRadioButton getnLinksRadioButton() {
        return nLinksRadioButton;
    }

    public LocalizedSpinner getnLinksSpinner() {
        return nLinksSpinner;
    }
}
