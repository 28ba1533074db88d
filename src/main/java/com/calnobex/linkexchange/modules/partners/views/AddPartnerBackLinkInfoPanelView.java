/*
 * Form for the backlink step of the add-partner wizard. It lays the parts of a link-info editor
 * into a three-column grid and adds its own deep-scan check box underneath. The check box exists
 * from construction, but the backlink address field is known only after add has been called.
 */
package com.calnobex.linkexchange.modules.partners.views;

import com.calnobex.commons.application.modules.linkinfo.views.LinkInfoLayoutItem;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

/** Add-partner wizard: the page where the partner links back, and whether to search deeper for it. */
public class AddPartnerBackLinkInfoPanelView extends LocalizedForm {

    private final LocalizedCheckBox deepScanCheckBox = new LocalizedCheckBox(new PartnersStringKey("deepScan"));
    private LocalizedTextField backlinkURLTextField;

    public AddPartnerBackLinkInfoPanelView() {
        // Columns hold labels, a growing field column and buttons. Rows hold the address, the
        // anchor, the description (which grows vertically) and the check box, with 4dlu gaps
        // between them.
        super("right:pref, 4dlu, fill:pref:grow, 4dlu, pref", "pref, 4dlu, pref, 4dlu, fill:pref:grow, 4dlu, pref");
        // The check box sits in the field column of the last row, under the description.
        builder.add(deepScanCheckBox, cc.xy(3, 7));
    }

    public void add(LinkInfoLayoutItem view) {
        builder.add(view.getDomainLabel(), cc.xy(1, 1));
        // Kept so the controller can read the address; getBacklinkURLTextField returns null until
        // add has run.
        backlinkURLTextField = view.getDomainTextField();
        builder.add(backlinkURLTextField, cc.xy(3, 1));
        builder.add(view.getGetAllInfoButton(), cc.xy(5, 1));
        builder.add(view.getAnchorTextLabel(), cc.xy(1, 3));
        builder.add(view.getTitleTextField(), cc.xy(3, 3));
        builder.add(view.getTextDescriptionLabel(), cc.xy(1, 5));
        // The description's scroll pane goes in the row that grows, so any extra height goes to
        // it.
        builder.add(view.getDescriptionScrollPane(), cc.xy(3, 5));
    }

    public LocalizedTextField getBacklinkURLTextField() {
        return backlinkURLTextField;
    }

    public LocalizedCheckBox getDeepScanCheckBox() {
        return deepScanCheckBox;
    }
}
