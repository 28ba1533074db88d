/*
 * Lets a caller obtain one MailMessage from whatever implements it.
 */
package com.calnobex.commons.application.modules.io.email.providers;

import com.calnobex.commons.application.modules.io.email.data.MailMessage;

public interface MailMessageInfoProvider {
    MailMessage getMailMessage();
}
