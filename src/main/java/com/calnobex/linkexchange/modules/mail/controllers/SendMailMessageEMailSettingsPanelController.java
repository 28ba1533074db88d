/*
 * Fills the inherited header fields after each refresh from the message the
 * MailMessageInfoProvider holds, and clears them all when it holds none.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.controllers.EMailSettingsPanelController;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.providers.MailMessageInfoProvider;
import com.calnobex.commons.io.email.util.MailUtil;

/** The headers of the message previewed for the selected recipient. */
public class SendMailMessageEMailSettingsPanelController extends EMailSettingsPanelController {
    public SendMailMessageEMailSettingsPanelController() {
        super(true, true, true, true, true);
    }

    @Override
    protected void postRefresh() {
        MailMessage message = getNotNullProvider(MailMessageInfoProvider.class).getMailMessage();
        // A null message blanks every field, so the previous recipient's headers do not remain.
        panelView.getSubjectTextField().setText(message == null ? "" : message.getSubject());
        // From and To pass through MailUtil.decodeText before display; subject, CC and BCC are
        // shown as the message returns them.
        panelView.getFromTextField().setText(message == null ? "" : MailUtil.decodeText(message.getFrom()));
        panelView.getToTextField().setText(message == null ? "" : MailUtil.decodeText(message.getTo()));
        panelView.getCcTextField().setText(message == null ? "" : message.getCC());
        panelView.getBccTextField().setText(message == null ? "" : message.getBCC());
    }
}
