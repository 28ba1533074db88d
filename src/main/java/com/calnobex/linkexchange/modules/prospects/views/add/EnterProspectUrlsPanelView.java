/*
 * Adds a check box below the inherited list of URL lines, saying whether each URL is also used as
 * the backlink page.
 */
package com.calnobex.linkexchange.modules.prospects.views.add;

import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import java.awt.BorderLayout;

/** The prospects' URLs, one a line, and whether each is also the backlink page. */
public class EnterProspectUrlsPanelView extends StringRecordListPanelView {

    private final LocalizedCheckBox useAsBacklinkPageCheckBox = new LocalizedCheckBox(new PartnersStringKey("useAsBacklinkPage"));

    public EnterProspectUrlsPanelView() {
        // The SOUTH constraint puts the box under the inherited content.
        add(useAsBacklinkPageCheckBox, BorderLayout.SOUTH);
    }

    public LocalizedCheckBox getUseAsBacklinkPageCheckBox() {
        return useAsBacklinkPageCheckBox;
    }
}
