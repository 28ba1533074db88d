/*
 * Lays out one mail message for reading. A header panel at the top shows subject, sender,
 * recipients and sent date, and a one-cell panel in the center holds whatever component the caller
 * puts there for the body. Callers fill the headers through the info panel's setMessage and place
 * the body view in the editor panel they fetch from getEditorPanel.
 */
package com.calnobex.linkexchange.modules.mail.views;

import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.email.util.MailUtil;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.DateFormat;
import java.util.Date;

/** A message's headers above the view of its content. */
public class ViewMessagePanelView extends LocalizedPanel {
    // one content component at a time, whatever its constraint
    private final JPanel editorPanel = new JPanel(new GridLayout(1, 1));
    /**
     * Created with the view and never replaced, so a reference taken from getMessageInfoPanel
     * stays valid.
     */
    private final MessageInfoPanel messageInfoPanel = new MessageInfoPanel();

    public ViewMessagePanelView() {
        super(new BorderLayout());
        add(messageInfoPanel, BorderLayout.NORTH);
        add(editorPanel, BorderLayout.CENTER);
    }

    /** A part added with a constraint this layout does not know (the find bar's is hidden) goes below the message. */
    @Override
    protected void addImpl(java.awt.Component component, Object constraints, int index) {
        // Null counts as known because BorderLayout treats a null constraint as CENTER. Matching
        // uses equals, so any string equal to one of the five position names is kept as it is.
        boolean known = constraints == null || java.util.Arrays.asList(BorderLayout.NORTH, BorderLayout.SOUTH, BorderLayout.EAST,
                BorderLayout.WEST, BorderLayout.CENTER).contains(constraints);
        // BorderLayout throws IllegalArgumentException for a constraint that is not null or one of
        // its position names, so mapping such a constraint to SOUTH keeps the add from failing.
        super.addImpl(component, known ? constraints : BorderLayout.SOUTH, index);
    }

    public JPanel getEditorPanel() {
        return editorPanel;
    }

    public MessageInfoPanel getMessageInfoPanel() {
        return messageInfoPanel;
    }

    /** From, to, subject and date of the message shown. */
    public static class MessageInfoPanel extends JPanel {
        private final JLabel from = new JLabel();
        private final JLabel to = new JLabel();
        private final JLabel subject = new JLabel();
        private final JLabel date = new JLabel();

        MessageInfoPanel() {
            // Zero rows with one column lets the grid add a row per label, so the labels stack in
            // the order added: subject, from, to, date.
            super(new GridLayout(0, 1));
            setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
            add(subject);
            add(from);
            add(to);
            add(date);
        }

        /**
         * A null message clears all four labels to empty text. Subject, sender and recipients each
         * pass through MailUtil.decodeText before they are shown.
         */
        public void setMessage(MailMessage message) {
            subject.setText(message == null ? "" : MailUtil.decodeText(message.getSubject()));
            from.setText(message == null ? "" : MailUtil.decodeText(message.getFrom()));
            to.setText(message == null ? "" : MailUtil.decodeText(message.getTo()));
            // The sent date is an optional property, so a message without one leaves the date
            // label empty. Otherwise the date is formatted in the default locale's date-and-time
            // style.
            Date when = message == null ? null : message.get(MailMessage.PROPERTY_SENT_DATE);
            date.setText(when == null ? "" : DateFormat.getDateTimeInstance().format(when));
        }
    }
}
