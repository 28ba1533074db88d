/*
 * Base for one verification step that checks a prospect's backlink page for a link and hands the
 * scan result to a subclass. execute either validates a locked backlink page directly or searches
 * for a page with the validator under the spider limit. The search can start from the prospect's
 * domain when no backlink page is set. The result is then applied through applyResult inside
 * ThreadSafeUtil.invokeAndWait. The status title and log texts come from a strings table decoded
 * once by the static block.
 */
package com.calnobex.linkexchange.modules.partners.tasks;

import com.calnobex.commons.io.searchengine.spider.SpiderLimit;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.io.searchengine.validator.PartnerValidatorScanResult;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.util.PartnerValidator;

import java.io.IOException;

public abstract class VerifyPartnerIndeterminateOperation extends IndeterminateOperation {
   private IProspect prospect;
   private PartnerValidator validator;
   private SpiderLimit spiderLimit;
   private ILinkInfo linkInfo;
   /**
    * When true and the prospect has no backlink page, the search starts from the prospect's domain
    * instead.
    */
   private boolean useDomainFallback;
   private static final String[] strings;

   public VerifyPartnerIndeterminateOperation(IProspect prospect, PartnerValidator validator, SpiderLimit spiderLimit, ILinkInfo linkInfo, boolean useDomainFallback) {
      // The title shows the domain of the linkInfo argument, not the prospect's, so linkInfo must
      // be non-null here.
      super((new PartnersStringKey(strings[1])).createExtension(new StringKeyStorage.Fixed(strings[2], linkInfo.getDomain())));
      VerifyPartnersOperationStatistics.getFlag();
      this.prospect = prospect;
      this.validator = validator;
      this.spiderLimit = spiderLimit;
      this.linkInfo = linkInfo;
      this.useDomainFallback = useDomainFallback;
      if (LinkAssistantTemplateStringKey.getFlag() == null) {
         VerifyPartnersOperationStatistics.setFlag("");
      }

   }

   protected void execute() throws InterruptedException, IOException {
      this.log((new PartnersStringKey(strings[0])).getString());
      PartnerValidatorScanResult result = null;

      try {
          String statistics = VerifyPartnersOperationStatistics.getFlag();
          UnicodeURL url = this.prospect.getBacklinkPage();
          search: {
             // For a locked page the validator checks only that URL. When the statistics flag read
             // above is non-null, that result is final. Otherwise the code falls through and
             // findPage runs as well, and its result replaces the first one.
             if (this.prospect.isBacklinkPageLocked()) {
                result = this.validator.validatePage(url, this.linkInfo);
                if (statistics != null) {
                   break search;
                }
             }

             // Without the fallback, a missing backlink page reaches findPage as a null url.
             if (url == null && this.useDomainFallback) {
                url = this.prospect.getLinkInfo().getDomain();
             }

             result = this.validator.findPage(url, this.linkInfo, this.spiderLimit);
          }
      } catch (InterruptedException e) {
         // The same InterruptedException is rethrown unchanged, so applyResult is skipped when the
         // scan is interrupted.
         throw unwrapInterrupted(e);
      }

      // Copied to an effectively final local so the lambda can capture it; result itself is
      // reassigned above and cannot be captured.
      PartnerValidatorScanResult scanResult = result;
      ThreadSafeUtil.invokeAndWait(() -> {
         this.log(new PartnersStringKey(strings[3]).getString());
         this.applyResult(this.prospect, scanResult);
      });
   }

   /**
    * Subclasses decide what to do with the scan result. It is called from execute, inside
    * ThreadSafeUtil.invokeAndWait, right after the completion log line, with the prospect this
    * operation was built for.
    */
   protected abstract void applyResult(IProspect prospect, PartnerValidatorScanResult result);

   private static InterruptedException unwrapInterrupted(InterruptedException exception) {
	   return exception;
   }

   static {
      // Fills the four-entry strings table from two encoded blocks. Chunks are read with an inline
      // next-length character, and each character is XORed with the block's seed and a key picked
      // by its index modulo 7. The first block starts with a 30-character chunk and seed 86.
      String[] decoded = new String[4];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      int chunkLength = 30;
      int position = -1;
      int seed = 86;
      boolean lastPart = false;

      // two encoded blocks, each split into length-prefixed chunks
      while(true) {
         position++;
         // A chunk that would run past the end of the data yields an empty array instead of an
         // exception.
         char[] chars = (position + chunkLength <= data.length() ? data.substring(position, position + chunkLength) : "").toCharArray();
         int index = 0;

         while (index < chars.length) {
            int key;
            switch(index % 7) {
            case 0:
               key = 33;
               break;
            case 1:
               key = 58;
               break;
            case 2:
               key = 120;
               break;
            case 3:
               key = 93;
               break;
            case 4:
               key = 95;
               break;
            case 5:
               key = 122;
               break;
            default:
               key = 73;
            }

            chars[index] = (char)(chars[index] ^ (seed ^ key));
            index++;
         }

         // count carries across both blocks, so the second block's entries follow the first
         // block's in the table.
         decoded[count++] = new String(chars).intern();
         position += chunkLength;
         if (position < dataLength) {
            chunkLength = data.charAt(position);
            continue;
         }

         if (lastPart) {
            break;
         }

         // Second block: first chunk length 7, seed 109, and lastPart set so that running out of
         // data ends the loop.
         data = "";
         dataLength = data.length();
         chunkLength = 7;
         position = -1;
         seed = 109;
         lastPart = true;
      }

      strings = decoded;
   }
}
