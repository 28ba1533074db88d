/*
 * A panel that holds four localized buttons for the browser page, in the order they are added. It
 * wires no actions itself. A controller reaches each button through its getter and attaches the
 * behavior there.
 */
package com.calnobex.linkexchange.modules.browser.views;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/** The browser page's own buttons: add or edit the partner of the page, harvest its URLs, fill its form, fetch its anchor. */
public class PartnerBrowserPageToolbar extends JPanel {
    private final LocalizedButton addEditLinkButton = new LocalizedButton(PartnersStringKey.TOOLBAR_LINKEXCHANGE_BUTTON_ADD, "");
    private final LocalizedButton addAllURLsToProject = new LocalizedButton(new PartnersStringKey("addAllURLsToProject"), "");
    private final LocalizedButton autoCompleteButton = new LocalizedButton(new PartnersStringKey("autoComplete"), "");
    private final LocalizedButton fetchButton = new LocalizedButton(new PartnersStringKey("fetchAnchorInfo"), "");

    public PartnerBrowserPageToolbar() {
        // Left-aligned flow with a 2-pixel gap between buttons and no vertical padding. The
        // buttons wrap onto another row if the panel is narrower than their total width.
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
        add(addEditLinkButton);
        add(addAllURLsToProject);
        add(autoCompleteButton);
        add(fetchButton);
    }

    public LocalizedButton getAddEditLinkButton() {
        return addEditLinkButton;
    }

    public LocalizedButton getAddAllURLsToProject() {
        return addAllURLsToProject;
    }

    public LocalizedButton getAutoCompleteButton() {
        return autoCompleteButton;
    }

    public LocalizedButton getFetchButton() {
        return fetchButton;
    }
}
