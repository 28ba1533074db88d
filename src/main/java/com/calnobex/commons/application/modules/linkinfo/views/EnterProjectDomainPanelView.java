/*
 * Lays out a one-row form with a label and a growing text field for the project's website; callers
 * read what was typed through getWebsiteTextField.
 */
package com.calnobex.commons.application.modules.linkinfo.views;

import com.calnobex.commons.application.modules.linkinfo.util.LinkInfoStringKey;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedTextField;

/** Asks for the project's site. */
public class EnterProjectDomainPanelView extends LocalizedForm {
    private final LocalizedTextField websiteTextField = new LocalizedTextField(new LinkInfoStringKey("EnterProjectDomain.website"), "websiteTextField");

    public EnterProjectDomainPanelView() {
        // Columns: a right-aligned label, a 4dlu gap, then the field, at least 200dlu wide and
        // taking any extra width.
        super("right:pref, 4dlu, fill:200dlu:grow", "pref");
        builder.add(new LocalizedLabel(new LinkInfoStringKey("EnterProjectDomain.websiteLabel")), cc.xy(1, 1));
        builder.add(websiteTextField, cc.xy(3, 1));
    }

    public LocalizedTextField getWebsiteTextField() {
        return websiteTextField;
    }
}
