/*
 * Shows one multi-line text at the top of a panel. It starts from the null string key until a
 * caller supplies the summary.
 */
package com.calnobex.linkexchange.modules.importing.views;

import com.calnobex.commons.gui.locale.LocalizedMultiLineLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.BorderLayout;

/** What the import is about to do, in one text. */
public class ImportSummaryPanelView extends LocalizedPanel {
    private final LocalizedMultiLineLabel infoLabel = new LocalizedMultiLineLabel(StringKey.NULL_STRING_KEY);

    public ImportSummaryPanelView() {
        super(new BorderLayout());
        add(infoLabel, BorderLayout.NORTH);
    }

    public void setInfoStringKey(StringKey key) {
        // The key's string is resolved at call time and set as the label's text.
        infoLabel.setText(key.getString());
    }
}
