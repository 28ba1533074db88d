/*
 * Checks the message editor that a controller opens as its sub-controller on a MailMessage it
 * supplies. The opener exposes the message through MailMessageInfoProvider, and the editor shows
 * the message in a header view to the north and a scrolled text area in the center. A test types
 * into those fields, calls _validate and then collectAllData, and reads the javax.mail Message
 * back to see what was written. The tests cover edited headers and text, copy fields emptied after
 * an earlier check, and an empty subject that triggers a modal warning.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.data.Mail;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.providers.MailMessageInfoProvider;
import com.calnobex.commons.application.modules.io.email.views.EMailSettingsPanelView;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.email.util.MailUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import org.junit.jupiter.api.Test;

import java.awt.BorderLayout;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.mail.Message;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import static com.calnobex.commons.mvc.controllers.SwingDriver.dismissMessage;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** An Outbox message edited in the message editor gets the headers and text the user typed. */
class EditMessagePanelControllerTest {
    /**
     * Minimal parent controller whose only job is to hand the editor its message; its view is an
     * empty panel.
     */
    static class Opener extends PanelController implements MailMessageInfoProvider {
        /**
         * Set by each test before startController, because the editor reads the message from its
         * opener.
         */
        MailMessage message;

        @Override
        protected LocalizedPanel createView() {
            return new LocalizedPanel();
        }

        @Override
        public MailMessage getMailMessage() {
            return message;
        }
    }

    @Test
    void editedHeadersAndTextAreWrittenIntoTheMessage() throws Exception {
        Mail mail = new Mail((Record) null);
        Opener opener = new Opener();
        opener.message = mail.createMessage("me@site.test", "old@partner.test", "", "", "Old", "old text");
        mail.getOutboxFolder().add(opener.message);
        // Must be started before createSubController so the editor has a running parent.
        opener.startController();

        EditMessagePanelController editor = opener.createSubController(EditMessagePanelController.class);
        // The editor's container is taken to use a BorderLayout with the header north and a scroll
        // pane center; the casts below fail if that layout changes.
        BorderLayout layout = (BorderLayout) editor.getContainer().getLayout();
        EMailSettingsPanelView header = (EMailSettingsPanelView) layout.getLayoutComponent(BorderLayout.NORTH);
        JTextArea text = (JTextArea) ((JScrollPane) layout.getLayoutComponent(BorderLayout.CENTER)).getViewport().getView();
        assertEquals("old@partner.test", header.getToTextField().getText());
        // Trimmed because the text area may hold trailing line breaks around the message body.
        assertEquals("old text", text.getText().trim());

        header.getToTextField().setText("webmaster@partner.test");
        header.getSubjectTextField().setText("Link exchange");
        text.setText("Our link is on http://site.test/links.html");
        // Validation comes before collecting, the same order the other tests keep.
        editor._validate();
        editor.collectAllData();

        Message message = opener.message.getMessage();
        assertEquals("webmaster@partner.test", message.getRecipients(Message.RecipientType.TO)[0].toString());
        assertEquals("Link exchange", message.getSubject());
        // Both the wrapped Message and the MailMessage wrapper must report the new subject.
        assertEquals("Link exchange", opener.message.getSubject());
        assertEquals("Our link is on http://site.test/links.html", MailUtil.getContent(message).trim());
    }

    /** The editor the opener opens on a message from me@site.test to old@partner.test. */
    private static EditMessagePanelController editorOfAMessage(Opener opener) throws Exception {
        // Unlike the first test, the message is not put in a folder; the editor needs only the
        // opener.
        opener.message = new Mail((Record) null).createMessage("me@site.test", "old@partner.test", "", "", "Old", "old text");
        opener.startController();
        return opener.createSubController(EditMessagePanelController.class);
    }

    @Test
    void copyAddressesClearedAfterAnEarlierCheckAreNotKept() throws Exception {
        Opener opener = new Opener();
        EditMessagePanelController editor = editorOfAMessage(opener);
        EMailSettingsPanelView header = (EMailSettingsPanelView) ((BorderLayout) editor.getContainer().getLayout()).getLayoutComponent(BorderLayout.NORTH);
        header.getCcTextField().setText("boss@partner.test");
        header.getBccTextField().setText("archive@site.test");
        // The first check runs while CC and BCC still hold addresses.
        editor._validate();

        header.getCcTextField().setText("");
        header.getBccTextField().setText("");
        // The second check sees empty fields; collectAllData must follow this later state, not the
        // earlier one.
        editor._validate();
        editor.collectAllData();

        Message message = opener.message.getMessage();
        // javax.mail returns null from getRecipients when the message has no header of that type.
        assertNull(message.getRecipients(Message.RecipientType.CC));
        assertNull(message.getRecipients(Message.RecipientType.BCC));
    }

    @Test
    void anEmptySubjectIsWarnedAndTheMessageKeptOpen() throws Exception {
        Opener opener = new Opener();
        EditMessagePanelController editor = editorOfAMessage(opener);
        EMailSettingsPanelView header = (EMailSettingsPanelView) ((BorderLayout) editor.getContainer().getLayout()).getLayoutComponent(BorderLayout.NORTH);
        // An empty subject is the case that makes _validate show a warning.
        header.getSubjectTextField().setText("");

        // the warning is a modal box: it is shown on the event thread, as the program shows it
        CompletableFuture<Void> validation = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            try {
                editor._validate();
                validation.complete(null);
            } catch (Exception e) {
                // Any exception from _validate, including the one that keeps the editor open, is
                // passed to the test thread.
                validation.completeExceptionally(e);
            }
        });
        dismissMessage(); // the warning, closed without confirming
        // An ExecutionException means _validate threw after the warning was closed; a hang gives a
        // TimeoutException and fails the test instead.
        assertThrows(ExecutionException.class, () -> validation.get(10, TimeUnit.SECONDS));
    }
}
