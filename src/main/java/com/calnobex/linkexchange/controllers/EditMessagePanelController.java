/*
 * Backs the dialog for editing and sending one mail message: refreshData loads the message from
 * MailMessageInfoProvider and puts its decoded text in the editor. The toolbar's Send and
 * Put-to-outbox buttons reach onSend and onPutToOutbox, which both validate the form and collect
 * its data first. Only Send goes on to delivery: if the project's mailbox settings are incomplete,
 * a settings wizard runs first, then the mail is sent in a progress dialog. The dialog closes only
 * when the chosen path succeeds. getBody exposes the edited text through BodyProvider.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.controllers.search.QuickSearchPanelController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.email.data.Mail;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.providers.MailInfoProvider;
import com.calnobex.commons.application.modules.io.email.providers.MailMessageInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailBox.MailRecordMailBox;
import com.calnobex.commons.application.util.search.SearchReplacePanelHelper;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.email.util.MailUtil;
import com.calnobex.commons.mvc.controllers.ModalDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.providers.BodyProvider;
import com.calnobex.linkexchange.views.EditMessagePanelView;

import java.io.IOException;

import javax.mail.MessagingException;

public class EditMessagePanelController extends PanelController implements MailMessageInfoProvider, BodyProvider {

    /**
     * Key passed when creating the quick-search sub-controller.
     */
    private static final String searchKey = "";

    /**
     * Message cached by the last refreshData and returned by getMailMessage; it is null until
     * refreshData runs.
     */
    private MailMessage mailMessage;

    protected EditMessagePanelView view;

    private QuickSearchPanelController quickSearchController;

    private MessageEMailSettingsPanelController mailSettingsController;

    protected LocalizedPanel createView() {
        // The search/replace helper is built around the quick-search sub-controller, so search in
        // the editor goes through that controller.
        view = new EditMessagePanelView(new SearchReplacePanelHelper(quickSearchController));
        view.getEditMessageToolBar().getSendButton().addActionListener(new SendButtonListener(this));
        view.getEditMessageToolBar().getPut2OutboxButton().addActionListener(new PutToOutboxButtonListener(this));
        return view;
    }

    protected void initController() {
        this.mailSettingsController = (MessageEMailSettingsPanelController) this.createSubController(MessageEMailSettingsPanelController.class, new MailSettingsControllerFactory(this));
        this.quickSearchController = (QuickSearchPanelController) this.createSubController(QuickSearchPanelController.class, searchKey);
    }

    protected void refreshData() {
        mailMessage = ((MailMessageInfoProvider) getProvider(MailMessageInfoProvider.class)).getMailMessage();

        String content = null;
        try {
            content = MailUtil.getContent(mailMessage.getMessage());
        } catch (IOException | MessagingException e) {
        }
        // The editor shows the message's decoded text.
        this.view.getMailMessagePanel().getMessageTextArea().setText(content);
    }
    protected void onSend() {
        try {
            _validate();

            collectAllData();

            // The dialog closes with a positive result only when sending reports success;
            // otherwise it stays open with the edited text intact.
            if (ensureMailSettingsAndSend()) {
                ((ModalDialogController) getWindowController()).close(true);
            }
        } catch (ValidationException e) {
            // A validation failure moves focus to the offending field and skips collecting,
            // sending and closing.
            requestFocus(e);
        }
    }

    protected void onPutToOutbox() {
        try {
            _validate();

            // Unlike onSend, nothing is sent here; once the data is collected, the dialog simply
            // closes.
            collectAllData();

            ((ModalDialogController) this.getWindowController()).close(true);
        } catch (ValidationException e) {
            requestFocus(e);
        }
    }

    // Shows the mail settings wizard first when the mailbox is not configured yet
    private boolean ensureMailSettingsAndSend() {
        LinkAssistantProject project = (LinkAssistantProject) ((ProjectInfoProvider) getProvider(ProjectInfoProvider.class)).getProject();

        if (project.getMail().getMailBoxSettings().isProperlyFilled()) {
            return sendMail();
        } else {
            MailSettingsWizardDialogController controller = (MailSettingsWizardDialogController) this.createDialog(MailSettingsWizardDialogController.class);
            MailSettingsWizardDialogController dialog = controller;
            // The wizard is prefilled with the From address currently entered in the settings
            // sub-controller.
            dialog.setFrom(mailSettingsController.getFrom());

            int result = dialog.show();

            // Only a result of 0 goes on to send; any other result returns false, so onSend keeps
            // the dialog open.
            if (result == 0) {
                return sendMail();
            } else {
                return false;
            }
        }
    }

    private boolean sendMail() {
        MailInfoProvider provider = (MailInfoProvider) getProvider(MailInfoProvider.class);
        Mail mail = provider.getMail();

        // The Mail from MailInfoProvider is wrapped in a mailbox that reports back through a
        // callback to this controller, and the progress dialog's boolean result is returned to
        // onSend.
        return MailPanelController.showMailProgressDialogController(this, MailProgressPanelController.Mode.SEND,
                new MailRecordMailBox(mail, new MailRecordCallback(this)));
    }

    @Override
    public MailMessage getMailMessage() {
        return mailMessage;
    }

    @Override
    public String getBody() {
        // Reads the text area live, so edits made after refreshData are included.
        return view.getMailMessagePanel().getMessageTextArea().getText();
    }
}
