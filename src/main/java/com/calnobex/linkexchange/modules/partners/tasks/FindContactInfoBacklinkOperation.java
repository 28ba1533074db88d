/*
 * Extends the domain-based contact search with a second pass over a partner's backlink page. The
 * constructor hands the partner's domain to the base operation. execute first runs the base
 * search, then scans the backlink page for emails, adding them to the collection returned by
 * getEmails. An IOException from the backlink pass shows an error dialog and propagates, or in
 * silent mode is dropped.
 */
package com.calnobex.linkexchange.modules.partners.tasks;

import com.calnobex.commons.application.tasks.FindContactInfoOperation;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.io.utils.ContactInfoCollector;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.WindowControllerProvider;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Partner;

import java.io.IOException;
import java.util.Collection;

public class FindContactInfoBacklinkOperation extends FindContactInfoOperation {
   private WindowControllerProvider windowControllerProvider;
   private IConnectionSettings connectionSettings;
   private Collection<String> emails;
   private Partner partner;
   private boolean silent;
   /**
    * Message key for the error dialog, built once by the static block below through a
    * position-dependent XOR over each character of an embedded literal.
    */
   private static final String errorKey;

   static {
      char[] chars = "".toCharArray();
      int index = 0;

      while (index < chars.length) {
         int key;
         switch(index % 7) {
         case 0:
            key = 123;
            break;
         case 1:
            key = 4;
            break;
         case 2:
            key = 92;
            break;
         case 3:
            key = 56;
            break;
         case 4:
            key = 100;
            break;
         case 5:
            key = 119;
            break;
         default:
            key = 14;
         }

         chars[index] = (char)(chars[index] ^ (10 ^ key));
         index++;
      }

      errorKey = new String(chars).intern();
   }

   public FindContactInfoBacklinkOperation(WindowControllerProvider controller, IConnectionSettings connectionSettings, HumanEmulationSettings settings, Collection<String> emails, Partner partner, boolean silent) {
      // partner and its link info must be non-null, because the domain is read here before any
      // field is set.
      super(controller, connectionSettings, settings, emails, partner.getLinkInfo().getDomain(), silent);
      this.windowControllerProvider = controller;
      this.connectionSettings = connectionSettings;
      this.emails = emails;
      this.partner = partner;
      this.silent = silent;
   }

   @Override
   protected void execute() throws InterruptedException, IOException {
      // Failures of the base search happen outside the try below, so they are not caught here and
      // propagate directly.
      super.execute();

      try {
         // The anonymous subclass routes the collector's log output into this operation's own log.
         ContactInfoCollector collector = new ContactInfoCollector(this.connectionSettings, this.emails) {
            public void log(String message) {
               FindContactInfoBacklinkOperation.this.log(message);
            }
         };
         UnicodeURL url = this.partner.getBacklinkPage();

         try {
           // A partner without a backlink page skips the second pass, leaving only the emails
           // found by the base search.
           if (url != null) {
              collector.getEmailsFromPage(this.getEmails(), url);
           }
         } catch (IOException e) {
            // unwrapIOException returns its argument unchanged, so this hands the same exception
            // to the outer handler.
            throw unwrapIOException(e);
         }
      } catch (IOException e) {
         try {
            // In silent mode the exception is swallowed, and execute returns normally with
            // whatever emails were gathered so far.
            if (!this.silent) {
               // The dialog is queued through ThreadSafeUtil.invokeLater, so the rethrow below
               // does not wait for it to be shown.
               ThreadSafeUtil.invokeLater(() -> {
                  MessageDialogProvider.showHandleExpectedExceptionDialog(this.windowControllerProvider, new BundleOptionPaneStringKeySet(new CommonsStringKey(errorKey)), e);
               });
               throw e;
            }
         } catch (IOException rethrown) {
            // The exception rethrown above lands here and leaves execute unchanged.
            throw unwrapIOException(rethrown);
         }
      }

   }

   private static IOException unwrapIOException(IOException exception) {
	   return exception;
   }
}
