/*
 * Builds the message editor: a word-wrapping text area fills the centre, and the settings child's
 * header panel goes on top once that child is created. Each refresh loads the message's text from
 * the provider, and getBody then gives back whatever the user has typed.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.providers.MailMessageInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.email.util.MailUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.modules.mail.data.providers.BodyProvider;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** A message's headers and text; its dialog's confirmation writes them into the message. */
public class EditMessagePanelController extends PanelController implements BodyProvider {
    private final JTextArea textArea = new JTextArea(20, 70);

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        panel.add(new JScrollPane(textArea), BorderLayout.CENTER);
        return panel;
    }

    @Override
    protected void initController() {
        // The header panel takes the NORTH region and leaves the centre to the text area.
        addChildContainerHandler(MessageEMailSettingsPanelController.class, header -> getContainer().add(header, BorderLayout.NORTH));
    }

    @Override
    protected void refreshData() throws Exception {
        MailMessage message = getNotNullProvider(MailMessageInfoProvider.class).getMailMessage();
        textArea.setText(MailUtil.getContent(message.getMessage()));
        // The caret moves to the start so the view opens at the top of the text rather than at its
        // end.
        textArea.setCaretPosition(0);
    }

    @Override
    public String getBody() {
        return textArea.getText();
    }
}
