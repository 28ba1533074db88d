/*
 * Runs the mail-settings wizard as a dialog that starts at
 * MailSettingsSetEmailWizardPanelController, and serves as the MailBoxSettingsInfoProvider for the
 * wizard's panels. The email panel passes a sender address in through setFrom. On refresh, that
 * address fills the project's email or contact name only where they are empty. On collect, it is
 * written onto every message in the attached MailBox that has no sender. released drops the
 * sender, so each run of the wizard relies on setFrom being called again.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.controllers.OperationResultWizardDialogController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.email.data.MailBoxSettings;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.providers.MailBoxSettingsInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailBox;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;

import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;

public class MailSettingsWizardDialogController extends OperationResultWizardDialogController implements MailBoxSettingsInfoProvider {
   private MailBoxSettings mailBoxSettings;
   /**
    * Sender supplied by the email panel; null means none has been chosen yet, or it was cleared in
    * released.
    */
   private InternetAddress from;
   /**
    * Optional and attached from outside; only collectData reads it.
    */
   private MailBox mailBox;
   private static final String[] STRINGS;

   // Decodes the encoded string table: each part is prefixed by its length.
   static {
      String[] decoded = new String[2];
      int count = 0;
      String encoded = "";
      int encodedLength = encoded.length();
      char partLength = '\u0013';
      int position = -1;
      while (true) {
         position++;
         char[] chars = (position + partLength <= encoded.length() ? encoded.substring(position, position + partLength) : "").toCharArray();
         int index = 0;
         while (index < chars.length) {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 67;
                  break;
               case 1:
                  mask = 63;
                  break;
               case 2:
                  mask = 98;
                  break;
               case 3:
                  mask = 18;
                  break;
               case 4:
                  mask = 70;
                  break;
               case 5:
                  mask = 34;
                  break;
               default:
                  mask = 61;
                  break;
            }
            // Unlike the tab controller's two-table loop, this table uses a single fixed key of 9
            // for every part.
            chars[index] = (char) (chars[index] ^ (9 ^ mask));
            index++;
         }
         decoded[count++] = new String(chars).intern();
         position += partLength;
         if (position >= encodedLength) {
            break;
         }
         partLength = encoded.charAt(position);
      }
      STRINGS = decoded;
   }

   public MailSettingsWizardDialogController() {
      // The wizard always opens on the set-email panel.
      super(MailSettingsSetEmailWizardPanelController.class, new MailStringKey(STRINGS[0]), STRINGS[1]);
   }

   protected void refreshData() {
      LinkAssistantProject proj = (LinkAssistantProject)this.getProvider(ProjectInfoProvider.class).getProject();
      this.mailBoxSettings = proj.getMail().getMailBoxSettings();
      // Only empty project fields are filled. A stored email or name is kept, and getPersonal
      // returns null for an address without a personal name, which leaves the contact name empty.
      if(this.from != null) {
         if(StringUtil.isEmpty(proj.getEmail())) {
            proj.setEmail(this.from.getAddress());
         }

         if(StringUtil.isEmpty(proj.getContactName())) {
            proj.setContactName(this.from.getPersonal());
         }
      }

   }

   @Override
   protected void collectData() {
      // The superclass collects first, and only then are messages updated.
      super.collectData();
      // Messages are changed only when both a mailbox and a sender are present.
      if(this.mailBox != null && this.from != null) {
         // Messages that already have a sender keep it. Others receive the address both as the
         // stored property and on the underlying message.
         this.mailBox.getMessages().stream().filter((item) -> {
            return StringUtil.isEmpty(item.getFrom());
         }).forEach((item) -> {
            item.set(MailMessage.PROPERTY_FROM, this.from.getAddress());

            try {
               // On a MessagingException the trace is printed and the loop goes on, so this
               // message's property can hold the address while its own From stays unset.
               item.getMessage().setFrom(this.from);
            } catch (MessagingException e) {
               e.printStackTrace();
            }

         });
      }

   }

   public void setFrom(InternetAddress from) {
      this.from = from;
   }

   @Override
   public MailBoxSettings getMailBoxSettings() {
      // Null until refreshData has run.
      return this.mailBoxSettings;
   }

   protected void released() {
      // Clearing the sender keeps a later refresh or collect from reusing an address from the
      // previous run.
      this.from = null;
   }

   public void setMailBox(MailBox mailBox) {
      this.mailBox = mailBox;
   }
}
