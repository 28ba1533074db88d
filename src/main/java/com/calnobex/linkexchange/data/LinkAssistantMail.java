/*
 * Mail record that can be loaded from a database by identifier or wrapped around an existing
 * Record. Its only addition is supplying the link-assistant template generator whenever the base
 * Mail asks for one.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.application.modules.io.email.data.Mail;
import com.calnobex.commons.application.modules.io.email.util.MailTemplateGenerator;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.linkexchange.modules.mail.util.LinkAssistantMailTemplateGenerator;

public class LinkAssistantMail extends Mail {
   public LinkAssistantMail(Database database, Identifier id) {
      super(database, id);
   }

   public LinkAssistantMail(Record record) {
      super(record);
   }

   /**
    * A new generator is created on every call, so calls share no generator state.
    */
   protected MailTemplateGenerator getMailTemplateGenerator() {
      return new LinkAssistantMailTemplateGenerator();
   }
}
