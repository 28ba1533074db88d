/*
 * Lets a caller obtain the Mail object from whatever implements it.
 */
package com.calnobex.commons.application.modules.io.email.providers;

import com.calnobex.commons.application.modules.io.email.data.Mail;

public interface MailInfoProvider {
    Mail getMail();
}
