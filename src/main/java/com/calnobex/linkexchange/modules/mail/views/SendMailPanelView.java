/*
 * Lays out mail to chosen partners. The template combo box and its edit button sit on top, a split
 * pane of the recipients table and the message panel fills the middle, and the action buttons sit
 * at the bottom. The view adds no listeners and fills no data itself; it builds the controls and
 * exposes them through getters.
 */
package com.calnobex.linkexchange.modules.mail.views;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.modules.io.email.data.MailTemplate;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.mail.controllers.SendMailPanelController;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

/** Mail to chosen partners: the template, the recipients and the preview of each one's message. */
public class SendMailPanelView extends LocalizedPanel {
    private final JComboBox<MailTemplate> templatesComboBox = new JComboBox<>();
    private final JButton editTemplateButton = new LocalizedButton(new MailStringKey(""), "");
    private final RecipientsTable recipientsTable = new RecipientsTable();
    private final MailMessagePanel mailMessagePanel = new MailMessagePanel();
    private final EditMessageToolBar editMessageToolBar = new EditMessageToolBar();

    public SendMailPanelView(SendMailPanelController controller) {
        super(new BorderLayout());
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(templatesComboBox);
        top.add(editTemplateButton);
        add(top, BorderLayout.NORTH);
        // Recipients go on the left and the message on the right; the table sits in a scroll pane,
        // and the message panel scrolls its own text.
        add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(recipientsTable), mailMessagePanel), BorderLayout.CENTER);
        add(editMessageToolBar, BorderLayout.SOUTH);
    }

    public JComboBox<MailTemplate> getTemplatesComboBox() {
        return templatesComboBox;
    }

    public JButton getEditTemplateButton() {
        return editTemplateButton;
    }

    public RecipientsTable getRecipientsTable() {
        return recipientsTable;
    }

    public MailMessagePanel getMailMessagePanel() {
        return mailMessagePanel;
    }

    public EditMessageToolBar getEditMessageToolBar() {
        return editMessageToolBar;
    }

    /** The partners the mail goes to: URL and e-mail. */
    public static class RecipientsTable extends CustomizableTable<Partner> {
        /**
         * Single selection, with a domain column followed by a current e-mail column, both read
         * from the Partner's fields.
         */
        public RecipientsTable() {
            super(new CustomizibleTableModel<>());
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            addColumn(new FieldTableColumn<>(Partner.PROPERTY_KEY_DOMAIN, new MailStringKey("")));
            addColumn(new FieldTableColumn<>(Partner.PROPERTY_KEY_CURRENT_EMAIL, new MailStringKey("")));
        }

        public void setRecipients(List<Partner> partners) {
            // Replaces the model's data with the given list, and the table shows the partners in
            // that list's order.
            getCustomizibleTableModel().setData(partners);
        }
    }

    /** The message's text with its headers above it (any other component goes above the text). */
    public static class MailMessagePanel extends JPanel {
        private final JTextArea textArea = new JTextArea(20, 60);

        MailMessagePanel() {
            super(new BorderLayout());
            // Word wrapping with editing turned off makes the area a read-only preview.
            textArea.setLineWrap(true);
            textArea.setWrapStyleWord(true);
            textArea.setEditable(false);
            add(new JScrollPane(textArea), BorderLayout.CENTER);
        }

        @Override
        protected void addImpl(Component component, Object constraints, int index) {
            // The caller's constraint is ignored: the first child, the text's scroll pane added in
            // the constructor, takes CENTER, and every later child takes NORTH. BorderLayout keeps
            // one component per region, so of two later components only the last is laid out at
            // the top.
            super.addImpl(component, getComponentCount() == 0 ? BorderLayout.CENTER : BorderLayout.NORTH, index);
        }

        public JTextArea getTextArea() {
            return textArea;
        }
    }

    /** Send, put to the Outbox, edit the selected partner. */
    public static class EditMessageToolBar extends JPanel {
        private final JButton sendButton = new LocalizedButton(new MailStringKey(""), "");
        private final JButton put2OutboxButton = new LocalizedButton(new MailStringKey(""), "");
        private final JButton editPartnerButton = new LocalizedButton(new MailStringKey(""), "");

        EditMessageToolBar() {
            // Right-aligned flow in add order, so Send ends up at the far right, after put to
            // Outbox and edit partner.
            super(new FlowLayout(FlowLayout.RIGHT));
            add(editPartnerButton);
            add(put2OutboxButton);
            add(sendButton);
        }

        public JButton getSendButton() {
            return sendButton;
        }

        public JButton getPut2OutboxButton() {
            return put2OutboxButton;
        }

        public JButton getEditPartnerButton() {
            return editPartnerButton;
        }
    }
}
