/*
 * A list view of mail templates with a localized label placed north of it, which showInfoHeader
 * shows or hides.
 */
package com.calnobex.linkexchange.modules.mail.views;

import com.calnobex.commons.application.modules.io.email.data.MailTemplate;
import com.calnobex.commons.application.modules.io.email.data.MailTemplatesList;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.views.list.ListComponentPanelView;
import com.calnobex.commons.gui.locale.LocalizedLabel;

import java.awt.BorderLayout;

/** The project's mail templates, with an optional line of information above them. */
public class MailTemplatesPanelView extends ListComponentPanelView<MailTemplate, MailTemplatesList> {
    private final LocalizedLabel infoHeader = new LocalizedLabel(new MailStringKey(""));

    public MailTemplatesPanelView() {
        add(infoHeader, BorderLayout.NORTH);
    }

    public void showInfoHeader(boolean visible) {
        // Only visibility changes; the label stays in the panel either way.
        infoHeader.setVisible(visible);
    }
}
