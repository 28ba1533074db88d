/*
 * Lets a caller obtain a MailTemplate from whatever implements it.
 */
package com.calnobex.commons.application.modules.io.email.providers;

import com.calnobex.commons.application.modules.io.email.data.MailTemplate;

public interface MailTemplateInfoProvider {
    MailTemplate getMailTemplate();
}
