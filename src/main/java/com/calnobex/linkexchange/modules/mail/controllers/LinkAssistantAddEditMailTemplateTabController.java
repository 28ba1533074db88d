/*
 * Edits one mail template obtained from the template provider. Four text fields for name, subject,
 * CC and BCC sit on a form, with a large text area for the message below them. refreshData copies
 * the template into the fields, and validate refuses an empty name. collectData writes every field
 * back into the same template object, so there is no copy to save separately.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.data.MailTemplate;
import com.calnobex.commons.application.modules.io.email.providers.MailTemplateInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** A mail template's name, subject, copies and text (the text holds the template tags). */
public class LinkAssistantAddEditMailTemplateTabController extends PanelController {
    private final LocalizedTextField name = new LocalizedTextField(30, new MailStringKey(""), "");
    private final LocalizedTextField subject = new LocalizedTextField(30, new MailStringKey(""), "");
    private final LocalizedTextField cc = new LocalizedTextField(30, new MailStringKey(""), "");
    private final LocalizedTextField bcc = new LocalizedTextField(30, new MailStringKey(""), "");
    private final JTextArea text = new JTextArea(20, 70);

    @Override
    protected LocalizedPanel createView() {
        LocalizedForm fields = new LocalizedForm("", "");
        LocalizedTextField[] all = {name, subject, cc, bcc};
        // Each field takes the odd row 2 * i + 1, which gives rows 1, 3, 5 and 7, with its label
        // in column 1 and the field in column 3.
        for (int i = 0; i < all.length; i++) {
            fields.getBuilder().add(ComponentFactory.createLabel(new MailStringKey("")), new com.jgoodies.forms.layout.CellConstraints().xy(1, 2 * i + 1));
            fields.getBuilder().add(all[i], new com.jgoodies.forms.layout.CellConstraints().xy(3, 2 * i + 1));
        }
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        panel.add(fields, BorderLayout.NORTH);
        // In CENTER the message area takes all the space the fields leave.
        panel.add(new JScrollPane(text), BorderLayout.CENTER);
        return panel;
    }

    @Override
    protected void refreshData() {
        MailTemplate template = getNotNullProvider(MailTemplateInfoProvider.class).getMailTemplate();
        name.setText(template.getName());
        subject.setText(template.getSubject());
        cc.setText(template.getCC());
        bcc.setText(template.getBCC());
        text.setText(template.getMessage());
        // A caret at 0 keeps the view at the start of the message after loading.
        text.setCaretPosition(0);
    }

    @Override
    protected void validate() throws ValidationException {
        if (StringUtil.isEmpty(name.getText())) {
            // The exception carries the name field so the error can point at it. Subject, copies
            // and text may be empty.
            throw new LocalizedValidationException(new MailStringKey(""), name);
        }
    }

    @Override
    protected void collectData() {
        MailTemplate template = getNotNullProvider(MailTemplateInfoProvider.class).getMailTemplate();
        template.setName(name.getText());
        template.setSubject(subject.getText());
        // CC and BCC are written through the generic property setter with their property keys,
        // unlike the other values.
        template.set(MailTemplate.PROPERTY_CC, cc.getText());
        template.set(MailTemplate.PROPERTY_BCC, bcc.getText());
        template.setMessage(text.getText());
    }
}
