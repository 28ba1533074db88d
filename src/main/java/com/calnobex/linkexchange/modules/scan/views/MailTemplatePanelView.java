package com.calnobex.linkexchange.modules.scan.views;

import com.calnobex.commons.application.modules.io.email.data.MailTemplate;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.mvc.views.LayoutItem;
import com.calnobex.linkexchange.modules.scan.util.ScanStringKey;

import javax.swing.JComboBox;

/** A mail template chosen from the project's templates, and a button that opens the templates to edit them. */
public class MailTemplatePanelView implements LayoutItem {
    private final JComboBox<MailTemplate> mailTemplateComboBox = new JComboBox<>();
    private final LocalizedButton mailTemplateButton = new LocalizedButton(new ScanStringKey("..."));

    public JComboBox<MailTemplate> getMailTemplateComboBox() {
        return mailTemplateComboBox;
    }

    public LocalizedButton getMailTemplateButton() {
        return mailTemplateButton;
    }
}
