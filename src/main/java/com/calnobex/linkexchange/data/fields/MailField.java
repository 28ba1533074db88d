/*
 * Declares a RecordBeanField named "mail" whose value type M, any Mail subtype, is chosen by the
 * caller along with the owner class.
 */
package com.calnobex.linkexchange.data.fields;

import com.calnobex.commons.application.modules.io.email.data.Mail;
import com.calnobex.commons.data.field.RecordBeanField;

/** The project's field holding its mail box. */
public class MailField<R, M extends Mail> extends RecordBeanField<R, M> {
    public MailField(Class<R> ownerClass, Class<M> mailClass) {
        super("mail", ownerClass, mailClass);
    }
}
