/*
 * Checks whether a partner's backlink page still carries the expected link, and runs as an
 * indeterminate background operation. The constructor builds the operation's label from a string
 * key extended with the link's domain. execute logs a start message and gets a scan result, either
 * by validating the partner's stored page or by searching for a page. It then passes that result,
 * together with this operation, to ApplyScanResultRunnable through ThreadSafeUtil.invokeAndWait.
 * Subclasses supply onPageFound and onPageMissing, and the static getPartner gives package code
 * access to the partner.
 */
package com.calnobex.linkexchange.tasks;

import com.calnobex.commons.io.searchengine.spider.SpiderLimit;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.io.searchengine.validator.PartnerValidator;
import com.calnobex.commons.io.searchengine.validator.PartnerValidatorScanResult;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import java.io.IOException;

public abstract class VerifyPartnerIndeterminateOperation extends IndeterminateOperation {
   private Partner partner;
   private PartnerValidator validator;
   private SpiderLimit limit;
   private ILinkInfo linkInfo;
   private boolean searchByDomain;
   /**
    * Index 2 is the label key, index 1 is the key under which the link's domain is supplied to
    * that label, and index 0 is the key of the start-of-scan log message.
    */
   private static final String[] strings = new String[]{decode(""), decode(""), decode("")};

   public VerifyPartnerIndeterminateOperation(Partner partner, PartnerValidator validator, SpiderLimit linkLimit, ILinkInfo linkInfo, boolean searchByDomain) {
      // The label must be built inline because super has to be the first statement; linkInfo must
      // not be null, since getDomain is called on it here.
      super((new PartnersStringKey(strings[2])).createExtension(new StringKeyStorage.Fixed(strings[1], linkInfo.getDomain())));
      this.partner = partner;
      this.validator = validator;
      this.limit = linkLimit;
      this.linkInfo = linkInfo;
      this.searchByDomain = searchByDomain;
   }

   protected void execute() throws InterruptedException, IOException {
      this.log((new PartnersStringKey(strings[0])).getString());
      UnicodeURL linkPage = this.partner.getBacklinkPage();
      PartnerValidatorScanResult scanResult;
      scan: {
         // A locked backlink page is checked where it stands with validatePage instead of being
         // searched for. The block is left with that result unless
         // ImportSearchEngineTask.cancelled is set, in which case the findPage path below replaces
         // it.
         if(this.partner.isBacklinkPageLocked()) {
            scanResult = this.validator.validatePage(linkPage, this.linkInfo);
            if(!ImportSearchEngineTask.cancelled) {
               break scan;
            }
         }

         // Only when no page is stored and searchByDomain is set does the search start from the
         // partner's own domain; otherwise findPage gets the page value as it is, which may be
         // null.
         if(linkPage == null && this.searchByDomain) {
            linkPage = this.partner.getLinkInfo().getDomain();
         }

         // The search is bounded by the spider limit given to the constructor.
         scanResult = this.validator.findPage(linkPage, this.linkInfo, this.limit);
      }

      // execute does not finish until invokeAndWait returns, so the result is applied before the
      // operation completes.
      ThreadSafeUtil.invokeAndWait(new ApplyScanResultRunnable(this, scanResult));
   }

   /**
    * Hook for subclasses; nothing in this class calls it or onPageMissing directly.
    */
   protected abstract void onPageFound();

   protected abstract void onPageMissing();

   /**
    * Static and package-visible because the partner field is private and has no instance getter.
    */
   static Partner getPartner(VerifyPartnerIndeterminateOperation operation) {
      return operation.partner;
   }

   // XOR-decodes an obfuscated literal with a rotating five-value mask
   private static String decode(String text) {
      char[] chars = text.toCharArray();
      for (int pos = 0; pos < chars.length; pos++) {
         int mask;
         switch (pos % 5) {
            case 0:
               mask = 6;
               break;
            case 1:
               mask = 102;
               break;
            case 2:
               mask = 96;
               break;
            case 3:
               mask = 56;
               break;
            default:
               mask = 13;
               break;
         }
         // XOR with the same mask restores the character, and the mask depends only on the
         // position modulo 5; for example, position 7 uses the mask of case 2.
         chars[pos] = (char) (chars[pos] ^ mask);
      }
      return new String(chars).intern();
   }
}
