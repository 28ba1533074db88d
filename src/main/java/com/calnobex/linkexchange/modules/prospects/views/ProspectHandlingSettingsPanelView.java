/*
 * Two check boxes stacked in one column. The panel only builds and exposes them; a controller
 * reads and sets their state through the getters.
 */
package com.calnobex.linkexchange.modules.prospects.views;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import java.awt.GridLayout;

/** Expert options of a prospects research: what to fetch for each found prospect. */
public class ProspectHandlingSettingsPanelView extends LocalizedPanel {

    private final LocalizedCheckBox acquireTitleAndDescriptionCheckBox = new LocalizedCheckBox(new PartnersStringKey("acquireTitleAndDescription"));
    private final LocalizedCheckBox acquireContactInformationCheckBox = new LocalizedCheckBox(new PartnersStringKey("acquireContactInformation"));

    public ProspectHandlingSettingsPanelView() {
        // A GridLayout with zero rows and one column grows by one row for each component added.
        super(new GridLayout(0, 1));
        add(acquireTitleAndDescriptionCheckBox);
        add(acquireContactInformationCheckBox);
    }

    public LocalizedCheckBox getAcquireTitleAndDescriptionCheckBox() {
        return acquireTitleAndDescriptionCheckBox;
    }

    public LocalizedCheckBox getAcquireContactInformationCheckBox() {
        return acquireContactInformationCheckBox;
    }
}
