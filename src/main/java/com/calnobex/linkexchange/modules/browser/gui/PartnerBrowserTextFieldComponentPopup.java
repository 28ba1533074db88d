package com.calnobex.linkexchange.modules.browser.gui;

import com.calnobex.commons.application.controllers.BrowserPageController;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import java.util.function.Supplier;

import javax.swing.JPopupMenu;

/** The popup of a form field of the page: puts a field of the project or of the page's partner into it. */
public class PartnerBrowserTextFieldComponentPopup {
    private final JPopupMenu popup;
    private LinkAssistantProject project;
    private Partner partner;
    private BrowserPageController.HTMLTextComponent component;

    public PartnerBrowserTextFieldComponentPopup(JPopupMenu popup) {
        this.popup = popup;
        addItem(() -> project.getContactName());
        addItem(() -> project.getEmail());
        addItem(() -> StringUtil.toString(project.getMainLinkInfo().getDomain()));
        addItem(() -> project.getMainLinkInfo().getName());
        addItem(() -> project.getMainLinkInfo().getDescription());
        addItem(() -> partner == null ? null : partner.getFullPathPlacedOn());
    }

    private void addItem(Supplier<String> value) {
        LocalizedMenuItem item = new LocalizedMenuItem(new PartnersStringKey(""), "");
        item.addActionListener(e -> {
            String text = project == null || component == null ? null : value.get();
            if (text != null) {
                component.setText(text);
            }
        });
        popup.add(item);
    }

    public void setComponent(LinkAssistantProject project, Partner partner, BrowserPageController.HTMLTextComponent component) {
        this.project = project;
        this.partner = partner;
        this.component = component;
    }
}
