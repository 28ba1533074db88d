/*
 * Edits the envelope of one mail message: postRefresh fills the subject, from, to, cc and bcc
 * fields from the MailMessage given by MailMessageInfoProvider. validate parses and checks those
 * fields into instance state, and collectData writes that state back. collectData reads only the
 * cached values, not the view, so it depends on validate having run first. The parsed
 * InternetAddress values go into the underlying MimeMessage along with the body from BodyProvider,
 * and the raw texts are also stored as MailMessage properties.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.io.email.controllers.EMailSettingsPanelController;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.providers.MailMessageInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneIconStringKeySet;
import com.calnobex.commons.gui.locale.keysets.OptionPaneIconStringKeySet;
import com.calnobex.commons.io.email.util.MailUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.modules.mail.data.providers.BodyProvider;

import java.awt.Component;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class MessageEMailSettingsPanelController extends EMailSettingsPanelController {
   /**
    * Set by validate and read by collectData and getFrom.
    */
   private InternetAddress fromAddress;
   private String fromText;
   /**
    * The cc and bcc arrays stay null when their fields are blank, while the to array is set
    * whenever validate passes.
    */
   private InternetAddress[] toAddresses;
   private InternetAddress[] ccAddresses;
   private InternetAddress[] bccAddresses;
   private String toText;
   private String ccText;
   private String bccText;
   private String subject;
   /**
    * Message-key names for the validation errors and the empty-subject prompt, filled by the
    * static block.
    */
   private static final String[] stringKeys;

   static {
      String[] keys = new String[7];
      int[] mask = {30, 8, 105, 93, 68, 43, 47};
      int count = decodeKeys("", 45, 16, mask, keys, 0);
      // Appends after the first call's entries by starting at the index it returned.
      decodeKeys("", 43, 120, mask, keys, count);
      stringKeys = keys;
   }

   // Decodes a sequence of length-prefixed XOR-encoded chunks into the target array, returning the next free index.
   private static int decodeKeys(String encoded, int firstLength, int key, int[] mask, String[] target, int index) {
      int chunkLength = firstLength;
      int position = -1;
      // Returns at once for empty input, so no slot of target is written.
      if (encoded.isEmpty()) {
         return index;
      }
      while (true) {
         position++;
         // A chunk length that runs past the end of the text throws here.
         char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
         for (int charIndex = 0; charIndex < chars.length; charIndex++) {
            chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask[charIndex % 7]));
         }
         target[index++] = new String(chars).intern();
         position += chunkLength;
         if (position >= encoded.length()) {
            return index;
         }
         // The next chunk's length is the character value at this position, and the increment at
         // the loop top then skips it.
         chunkLength = encoded.charAt(position);
      }
   }

   public InternetAddress getFrom() {
      // Null until validate has parsed the from field.
      return this.fromAddress;
   }

   public MessageEMailSettingsPanelController() {
      super(true, true, true, true, true);
   }

   protected void postRefresh() {
      MailMessageInfoProvider mailMessageInfoProvider = this.getProvider(MailMessageInfoProvider.class);
      MailMessage mailMessage = mailMessageInfoProvider.getMailMessage();
      this.panelView.getSubjectTextField().setText(mailMessage.getSubject());
      // From and to pass through MailUtil.decodeText before display, while cc and bcc are shown
      // unchanged.
      this.panelView.getFromTextField().setText(MailUtil.decodeText(mailMessage.getFrom()));
      this.panelView.getToTextField().setText(MailUtil.decodeText(mailMessage.getTo()));
      this.panelView.getCcTextField().setText(mailMessage.getCC());
      this.panelView.getBccTextField().setText(mailMessage.getBCC());
   }

   protected void validate() throws ValidationException {
      // Checks run in the order from, to, cc, bcc, subject. The first failure throws with the
      // offending field attached and leaves later fields holding values from any earlier run.
      this.fromText = this.panelView.getFromTextField().getText();
      if (StringUtil.isEmpty(this.fromText)) {
         throw new LocalizedValidationException(new MailStringKey(stringKeys[3]), this.panelView.getFromTextField());
      }

      try {
         // Only a single sender address is accepted, and a malformed one is reported under a
         // different key than a blank one.
         this.fromAddress = new InternetAddress(this.fromText);
      } catch (AddressException e) {
         throw new LocalizedValidationException(new MailStringKey(stringKeys[0]), this.panelView.getFromTextField());
      }

      this.toText = this.panelView.getToTextField().getText();
      if (StringUtil.isEmpty(this.toText)) {
         throw new LocalizedValidationException(new MailStringKey(stringKeys[2]), this.panelView.getToTextField());
      }

      try {
         // One field may yield several recipients.
         this.toAddresses = MailUtil.parseInternetAddress(this.toText);
      } catch (AddressException e) {
         throw new LocalizedValidationException(new MailStringKey(stringKeys[5]), this.panelView.getToTextField());
      }

      this.ccText = this.panelView.getCcTextField().getText();
      // Reset so that a cleared cc field does not keep addresses from an earlier validation.
      this.ccAddresses = null;
      if (!StringUtil.isEmpty(this.ccText)) {
         try {
            this.ccAddresses = MailUtil.parseInternetAddress(this.ccText);
         } catch (AddressException e) {
            throw new LocalizedValidationException(new MailStringKey(stringKeys[6]), this.panelView.getCcTextField());
         }
      }

      this.bccText = this.panelView.getBccTextField().getText();
      this.bccAddresses = null;
      if (!StringUtil.isEmpty(this.bccText)) {
         try {
            this.bccAddresses = MailUtil.parseInternetAddress(this.bccText);
         } catch (AddressException e) {
            throw new LocalizedValidationException(new MailStringKey(stringKeys[4]), this.panelView.getBccTextField());
         }
      }

      this.subject = this.panelView.getSubjectTextField().getText();
      if (StringUtil.isEmpty(this.subject)) {
         // A blank subject passes only on confirmation; any selection other than 0 throws a
         // validation exception that carries just the subject field.
         int selection = LocalizedOptionPane.showConfirmDialog((Component)this.panelView, (OptionPaneIconStringKeySet)new BundleOptionPaneIconStringKeySet(new MailStringKey(stringKeys[1])), 0, 2);

         if (selection != 0) {
            throw new LocalizedValidationException(this.panelView.getSubjectTextField());
         }
      }

   }

   protected void collectData() {
      MailMessageInfoProvider mailMessageInfoProvider = this.getProvider(MailMessageInfoProvider.class);

      try {
         MailMessage mailMessage = mailMessageInfoProvider.getMailMessage();
         MimeMessage message = (MimeMessage)(Object)mailMessage.getMessage();
         BodyProvider bodyProvider = this.getProvider(BodyProvider.class);
         String text = bodyProvider.getBody();
         // Combines the parsed addresses from validate with the body text fetched now from
         // BodyProvider; blank cc and bcc go in as null arrays.
         MailUtil.setMessageContent(message, this.fromAddress, this.toAddresses, this.ccAddresses, this.bccAddresses, text, null, this.subject, null);
         // The raw field texts are stored as properties alongside the MIME content.
         mailMessage.set(MailMessage.PROPERTY_FROM, this.fromText);
         mailMessage.set(MailMessage.PROPERTY_TO, this.toText);
         mailMessage.set(MailMessage.PROPERTY_CC, this.ccText);
         mailMessage.set(MailMessage.PROPERTY_BCC, this.bccText);
         mailMessage.set(MailMessage.PROPERTY_SUBJECT, this.subject);
      } catch (MessagingException e) {
         // The exception goes to the inherited handler instead of propagating; if setting the
         // content fails, the properties are left unchanged.
         this.handleUnexpectedException(e);
      }

   }
}
