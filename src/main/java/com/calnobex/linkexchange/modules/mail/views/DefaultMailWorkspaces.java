/*
 * Holds the mail table's default column keys; the private constructor keeps the class from being
 * instantiated.
 */
package com.calnobex.linkexchange.modules.mail.views;

import com.calnobex.commons.application.modules.io.email.data.MailMessage;

/** The mail table's default columns, by column key. */
public final class DefaultMailWorkspaces {
    /**
     * Eight keys, each a MailMessage property's getKey(), in order from status through size.
     */
    public static final String[] COLUMNS = {
            MailMessage.PROPERTY_MESSAGE_STATUS.getKey(), MailMessage.PROPERTY_IMPORTANT.getKey(),
            MailMessage.PROPERTY_FROM.getKey(), MailMessage.PROPERTY_TO.getKey(), MailMessage.PROPERTY_SUBJECT.getKey(),
            MailMessage.PROPERTY_RECEIVE_DATE.getKey(), MailMessage.PROPERTY_SENT_DATE.getKey(), MailMessage.PROPERTY_SIZE.getKey()};

    private DefaultMailWorkspaces() {
    }
}
