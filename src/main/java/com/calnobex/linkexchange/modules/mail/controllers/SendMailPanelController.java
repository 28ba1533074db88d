package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.model.AbstractCustomizibleTableModel;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.io.email.data.Mail;
import com.calnobex.commons.application.modules.io.email.data.MailFolder;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.data.MailTemplate;
import com.calnobex.commons.application.modules.io.email.data.MailTemplatesList;
import com.calnobex.commons.application.modules.io.email.providers.MailMessageInfoProvider;
import com.calnobex.commons.application.modules.io.email.providers.MailTemplateInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailBox;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.util.search.SearchReplaceDialogHelper;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.TextComponentSearchAndReplaceConfigurator;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.errorproof.ErrorProofItemListener;
import com.calnobex.commons.gui.errorproof.ErrorProofListSelectionListener;
import com.calnobex.commons.gui.errorproof.ErrorProofMouseAdapter;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneIconStringKeySet;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.io.email.util.MailUtil;
import com.calnobex.commons.mvc.controllers.ModalDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.mail.dynatags.MailRootTag;
import com.calnobex.linkexchange.modules.mail.dynatags.MailTagFactory;
import com.calnobex.linkexchange.modules.mail.util.LinkAssistantMailUtil;
import com.calnobex.linkexchange.modules.mail.views.SendMailPanelView;
import com.calnobex.linkexchange.modules.partners.controllers.EditPartnerDialogController;
import com.calnobex.linkexchange.modules.partners.util.PartnerProvider;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.mail.MessagingException;
import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendMailPanelController extends PanelController implements MailTemplateInfoProvider, MailMessageInfoProvider, PartnerProvider, AddEditMailTemplateTabControllerInfoProvider {

    private static final Logger logger = LoggerFactory.getLogger(SendMailPanelController.class);

    protected MailTemplate mailTemplate;

    SendMailPanelView view = new SendMailPanelView(this);

    private LinkAssistantProject project;
    private Mail mail;
    private List<Partner> partners;
    MailMessage[] messages;
    private MailRootTag messageRootTag;
    private MailRootTag subjectRootTag;
    private SendMailMessageEMailSettingsPanelController emailSettingsPanelController;
    private MailMessage currentMessage;
    private Partner selectedPartner;

    private static final int[] STRING_MASK = {52, 53, 101, 60, 127, 119, 89};
    private static final String[] strings;

    static final Object[] dialogOptions;

    static {
        // the string table is stored as two encoded pools of length-prefixed segments
        String[] decoded = new String[6];
        int count = unpackStrings(decoded, 0, "", '\u001f', 57, STRING_MASK);
        unpackStrings(decoded, count, "", '\u0005', 89, STRING_MASK);
        strings = decoded;
        dialogOptions = new Object[] {new MailStringKey(strings[0]).getString(), new MailStringKey(strings[2]).getString()};
    }

    static int unpackStrings(String[] target, int count, String pool, int firstLength, int key, int[] mask) {
        int length = firstLength;
        int pos = 0;
        while (true) {
            target[count++] = decodeSegment((pos + length <= pool.length() ? pool.substring(pos, pos + length) : ""), key, mask);
            pos += length;
            if (pos >= pool.length()) {
                return count;
            }
            // each following segment is preceded by its length
            length = pool.charAt(pos);
            pos++;
        }
    }

    static String decodeSegment(String segment, int key, int[] mask) {
        char[] chars = segment.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (key ^ mask[i % 7]));
        }
        return new String(chars).intern();
    }

    @Override
    protected LocalizedPanel createView() {
        TextComponentSearchAndReplaceConfigurator.configure(new SearchReplaceDialogHelper(this), view.getMailMessagePanel().getTextArea());

        view.getEditTemplateButton().addActionListener(new ErrorProofActionListener() {
            @Override
            public void actionPerformedProofed(ActionEvent e) {
                editTemplate();
            }
        });
        view.getEditMessageToolBar().getSendButton().addActionListener(new SendButtonListener(this));
        view.getEditMessageToolBar().getPut2OutboxButton().addActionListener(new ErrorProofActionListener() {
            private final String errorKey = decodeSegment("", 102, new int[] {2, 98, 90, 91, 115, 47, 20});

            @Override
            public void actionPerformedProofed(ActionEvent e) {
                if (!validateRecipients()) {
                    MessageDialogProvider.showErrorMessageDialog(SendMailPanelController.this, new BundleOptionPaneStringKeySet(new MailStringKey(errorKey)));
                } else {
                    addMessagesToOutbox();
                    ((ModalDialogController) SendMailPanelController.this.getWindowController()).close(true);
                }
            }
        });
        view.getEditMessageToolBar().getEditPartnerButton().addActionListener(new ErrorProofActionListener() {
            @Override
            public void actionPerformedProofed(ActionEvent e) {
                editSelectedPartner();
            }
        });

        view.getRecipientsTable().addMouseListener(new ErrorProofMouseAdapter() {
            @Override
            public void mouseClickedProofed(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    editSelectedPartner();
                }
            }
        });
        view.getRecipientsTable().getSelectionModel().addListSelectionListener(new ErrorProofListSelectionListener() {
            @Override
            protected void valueChangedProofed(ListSelectionEvent e) {
                updateMessagePreview(false);
            }
        });
        view.getTemplatesComboBox().addItemListener(new ErrorProofItemListener() {
            @Override
            protected void itemStateChangedProofed(ItemEvent e) {
                MailTemplate mailTemplate = (MailTemplate) e.getItem();
                setMailTemplate(mailTemplate);
            }
        });

        return view;
    }

    private void editSelectedPartner() {
        Partner partner = (Partner) view.getRecipientsTable().getSelectedRowValue();
        if (partner != null) {
            EditPartnerDialogController dialogController = createDialog(EditPartnerDialogController.class);
            dialogController.setPartner(partner);
            dialogController.show();
            updateMessagePreview(true);
        }
    }

    final void addMessagesToOutbox() {
        MailFolder outboxFolder = this.mail.getOutboxFolder();
        for (int i = 0; i < this.messages.length; ++i) {
            MailMessage message = null;
            try {
                message = getOrCreateMessage(i, false);
            } catch (TagException | MessagingException | IOException e) {
                handleUnexpectedException(e);
            }

            if (message != null) {
                if (!outboxFolder.getMessages().contains(message)) {
                    outboxFolder.add(message);
                }
            }
        }
    }

    final boolean validateRecipients() {
        //validate data before send
        AbstractCustomizibleTableModel partnersModel = this.view.getRecipientsTable().getCustomizibleTableModel();
        for (int i = 0; i < partnersModel.getRowCount(); ++i) {
            Partner partner = (Partner) partnersModel.getRow(i);
            String email = partner.getEmail();
            if (StringUtil.isEmpty(email) || !StringUtil.isValidEmail(email)) {
                this.view.getRecipientsTable().getSelectionModel().setSelectionInterval(i, i);
                return false; //select the partner with the invalid email
            }
        }
        return true;
    }

    @Nullable
    private MailMessage createMessageForPartner(Partner partner) throws MessagingException, IOException, InterruptedException, TagException {
        if (this.subjectRootTag == null || this.messageRootTag == null) {
            return null;
        }

        this.messageRootTag.setPartner(partner);
        this.subjectRootTag.setPartner(partner);
        String msgText = null;
        String subject = null;
        try {
            subject = this.subjectRootTag.transform();
        } catch (TagException e) {
            logger.error("", e);
        }

        msgText = this.messageRootTag.transform();

        String from = LinkAssistantMailUtil.getProjectEmail(this.project);
        String to = LinkAssistantMailUtil.getPartnerEmail(partner);
        String cc = this.mailTemplate.getCC();
        String bcc = this.mailTemplate.getBCC();

        return this.mail.createMessage(from, to, cc, bcc, subject, StringUtil.wrapLines(msgText, 71));
    }

    final boolean sendMessages() {
        //add messages to outbox folder before sending
        this.addMessagesToOutbox();

        List<MailMessage> messagesList = Arrays.asList(this.messages);
        MailBox.MailRecordMailBox planSendBox = new MailBox.MailRecordMailBox(this.mail, messagesList::contains);

        return MailPanelController.showMailProgressDialogController(this, MailProgressPanelController.Mode.SEND, planSendBox);
    }

    protected void initController() {
        this.emailSettingsPanelController = addChildContainerHandler(SendMailMessageEMailSettingsPanelController.class, (child) -> {
            this.view.getMailMessagePanel().add(child, SendMailPanelController.strings[4]);
        });
    }

    protected void refreshData() {
        ProjectInfoProvider projectProvider = getProvider(ProjectInfoProvider.class);
        assert projectProvider != null;
        this.project = (LinkAssistantProject) projectProvider.getProject();
        this.mail = this.project.getMail();

        MailTemplatesList mailTemplates = this.mail.getMailTemplatesList();
        DefaultComboBoxModel model = new DefaultComboBoxModel<>();
        for (int i = 0; i < mailTemplates.size(); ++i) {
            model.addElement(mailTemplates.get(i));
        }
        this.view.getTemplatesComboBox().setModel(model);

        this.partners = ((SendMailDialogController) this.getParent()).getPartners();
        this.messages = new MailMessage[this.partners.size()];
        this.view.getRecipientsTable().setRecipients(this.partners);

        MailTemplate currentTemplate = (MailTemplate) this.view.getTemplatesComboBox().getSelectedItem();
        if (this.mailTemplate == null || this.mailTemplate.equals(currentTemplate)) {
            this.setMailTemplate(currentTemplate);
        } else {
            this.view.getTemplatesComboBox().setSelectedItem(this.mailTemplate);
        }

        final boolean noTemplates = mailTemplates.isEmpty();
        this.view.getEditTemplateButton().setEnabled(!noTemplates);
        this.view.getEditMessageToolBar().getPut2OutboxButton().setEnabled(!noTemplates);
        this.view.getEditMessageToolBar().getSendButton().setEnabled(!noTemplates);
        this.view.getRecipientsTable().getSelectionModel().setSelectionInterval(0, 0);
        if (noTemplates) {
            MessageDialogProvider.showErrorMessageDialog(this, new BundleOptionPaneStringKeySet(new MailStringKey(strings[3])));
        }
    }

    private void setMailTemplate(MailTemplate mailTemplate) {
        try {
            boolean templateChanged = this.mailTemplate != mailTemplate;
            this.mailTemplate = mailTemplate;
            if (mailTemplate != null) {
                MailTagFactory factory = new MailTagFactory();
                this.messageRootTag = new MailRootTag(factory, mailTemplate.getMessage(), this.project);
                this.subjectRootTag = new MailRootTag(factory, mailTemplate.getSubject(), this.project);
                this.emailSettingsPanelController.invalidateData();
            } else {
                this.messageRootTag = null;
                this.subjectRootTag = null;
            }

            this.messages = new MailMessage[this.messages.length];
            if (templateChanged) {
                updateMessagePreview(false);
            }
        } catch (TagException e) {
            MessageDialogProvider.showHandleExpectedExceptionDialog(this, new BundleOptionPaneStringKeySet(new MailStringKey(strings[1])), e);
        }
    }

    private void updateMessagePreview(boolean forceUpdate) {
        selectedPartner = (Partner) view.getRecipientsTable().getSelectedRowValue();
        if (mailTemplate == null || selectedPartner == null) {
            return;
        }

        JTextComponent textArea = this.view.getMailMessagePanel().getTextArea();
        int pos = this.partners.indexOf(this.selectedPartner);
        try {
            this.currentMessage = getOrCreateMessage(pos, forceUpdate);
            if (this.currentMessage != null) {
                textArea.setText(MailUtil.getContent(this.currentMessage.getMessage()));
            }
        } catch (IOException | MessagingException | TagException e) {
            textArea.setText("");
            this.messages[pos] = null;
            this.currentMessage = null;
            if (LocalizedOptionPane.showYesNoOptionDialog(this.view, new BundleOptionPaneIconStringKeySet(new MailStringKey(strings[5])), 3)) {
                editTemplate();
            }
        } finally {
            this.emailSettingsPanelController.invalidateData();
        }
    }

    @Nullable
    private MailMessage getOrCreateMessage(int pos, boolean forceUpdate) throws TagException, MessagingException, IOException {
        if (this.messages[pos] == null || forceUpdate) {
            Partner partner = this.partners.get(pos);

            MailMessage mailMessage;
            try {
                mailMessage = createMessageForPartner(partner);
            } catch (InterruptedException e1) {
                return null;
            }

            if (mailMessage == null) {
                this.messages[pos] = null;
            } else {                        //create mailMessage for preview and further use
                this.messages[pos] = mailMessage;
            }
        }
        return this.messages[pos];
    }

    @Override
    public MailTemplate getMailTemplate() {
        return this.mailTemplate;
    }

    @Override
    public MailMessage getMailMessage() {
        return this.currentMessage;
    }

    @Override
    public Partner getPartner() {
        return this.selectedPartner;
    }

    private void editTemplate() {
        AddEditMailTemplateDialogController controller = createDialog(AddEditMailTemplateDialogController.class);
        controller.showInEditMode(getMailTemplate());
        setMailTemplate(this.getMailTemplate());//update changes
        updateMessagePreview(true);
    }

    @Override
    public Class<LinkAssistantAddEditMailTemplateTabController> getAddEditMailTemplateTabController() {
        return LinkAssistantAddEditMailTemplateTabController.class;
    }
}
