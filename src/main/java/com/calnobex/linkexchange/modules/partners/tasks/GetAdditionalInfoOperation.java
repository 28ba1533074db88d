/*
 * Reads one page for a prospect and feeds its sources into two consumers that fill in the
 * prospect's update result and link info, then tells the notifier the page was analyzed. The page
 * is the explicit pageUrl when one is given, otherwise the prospect's domain. Status title, log
 * text and key names come from a strings table that the static block derives once from embedded
 * encoded text. The final update result stays reachable through getProspectUpdateDataResult after
 * the run.
 */
package com.calnobex.linkexchange.modules.partners.tasks;

import com.calnobex.commons.application.modules.linkinfo.util.PageInfoReaderListener;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.util.PageInfoCollector;
import com.calnobex.linkexchange.modules.datagroup.data.ProspectNotifier;
import com.calnobex.linkexchange.modules.partners.util.PageInfoCollectorAcceptor;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.util.ProspectUpdateDataResult;

import java.io.IOException;

import org.htmlparser.util.ParserException;

public class GetAdditionalInfoOperation extends IndeterminateOperation {
   private IConnectionSettings connectionSettings;
   private ProspectNotifier notifier;
   private UnicodeURL pageUrl;
   private final ProspectUpdateDataResult updateResult;
   /**
    * Four entries filled in order by the static block; 1 and 3 build the title, while 2 and 0 wrap
    * the URL in the log line.
    */
   private static final String[] strings;

   public GetAdditionalInfoOperation(IConnectionSettings connectionSettings, ProspectNotifier notifier, ProspectUpdateDataResult updateResult) {
      // A null pageUrl makes execute fall back to the prospect's domain.
      this(connectionSettings, notifier, null, updateResult);
   }

   public GetAdditionalInfoOperation(IConnectionSettings connectionSettings, ProspectNotifier notifier, UnicodeURL pageUrl, ProspectUpdateDataResult updateResult) {
      // The title extension carries the domain as a fixed value, so updateResult and its link info
      // must be non-null here.
      super((new PartnersStringKey(strings[1])).createExtension(new StringKeyStorage.Fixed(strings[3], updateResult.getLinkInfo().getDomain())));
      this.connectionSettings = connectionSettings;
      this.notifier = notifier;
      this.pageUrl = pageUrl;
      this.updateResult = updateResult;
   }

   protected void execute() throws InterruptedException, IOException, ParserException {
	   String flag = VerifyPartnersOperationStatistics.getFlag();
	   UnicodeURL url = this.pageUrl != null ? this.pageUrl : this.updateResult.getLinkInfo().getDomain();

      PageInfoCollectorAcceptor segmentedTasks = new PageInfoCollectorAcceptor(this.updateResult);
      PageInfoReaderListener pageInfoReader = new PageInfoReaderListener(this.updateResult.getLinkInfo());
      // Runs outside the try, so its IOException or ParserException leaves execute directly.
      Pair pageSources = PageInfoCollector.collect(this.connectionSettings, url);

      try {
    	  // Both consumers get the pair's B part first and A part second. The notifier is called
    	  // only after both finish, so it sees the filled-in result.
    	  segmentedTasks.accept((String)pageSources.getB(), (String)pageSources.getA());
    	  pageInfoReader.accept((String)pageSources.getB(), (String)pageSources.getA());
    	  this.notifier.analyzedPageInfo(this.updateResult);
    	  this.log(strings[2] + url + strings[0]);
      } catch (InterruptedException e) {
         // Returns the same exception unchanged, so the interruption propagates to the caller.
         throw unwrapInterrupted(e);
      }

      if (flag == null) {
         LinkAssistantTemplateStringKey.setFlag("");
      }

   }

   public ProspectUpdateDataResult getProspectUpdateDataResult() {
      return this.updateResult;
   }

   private static InterruptedException unwrapInterrupted(InterruptedException exception) {
	   return exception;
   }

   static {
      // Decodes two blocks of embedded text into the strings table. Each block is read in chunks:
      // the first chunk length is fixed, and after each chunk the next character gives the next
      // chunk's length. Every character is XORed with the block's seed and a key chosen by its
      // index modulo 7. After the first block is used up, the second starts with its own length
      // and seed, and the loop ends when that one runs out.
      String[] decoded = new String[4];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      int chunkLength = 11;
      int position = -1;
      int seed = 93;
      boolean lastPart = false;

      // two encoded blocks, each split into length-prefixed chunks
      while(true) {
         position++;
         // A chunk that would run past the end of the data becomes an empty array rather than
         // throwing.
         char[] chars = (position + chunkLength <= data.length() ? data.substring(position, position + chunkLength) : "").toCharArray();
         int index = 0;

         while (index < chars.length) {
            int key;
            switch(index % 7) {
            case 0:
               key = 69;
               break;
            case 1:
               key = 52;
               break;
            case 2:
               key = 112;
               break;
            case 3:
               key = 45;
               break;
            case 4:
               key = 127;
               break;
            case 5:
               key = 68;
               break;
            default:
               key = 114;
            }

            chars[index] = (char)(chars[index] ^ (seed ^ key));
            index++;
         }

         // count is never reset, so entries from the second block follow those of the first in the
         // array.
         decoded[count++] = new String(chars).intern();
         position += chunkLength;
         if (position < dataLength) {
            // The length is stored inline as a char value, so the next chunk starts one character
            // later, after the increment at the loop top.
            chunkLength = data.charAt(position);
            continue;
         }

         if (lastPart) {
            break;
         }

         // Switches to the second block with first chunk length 9 and seed 52; lastPart makes its
         // exhaustion end the loop.
         data = "";
         dataLength = data.length();
         chunkLength = 9;
         position = -1;
         seed = 52;
         lastPart = true;
      }

      strings = decoded;
   }
}
