/*
 * Gathers link prospects reported by research searches and, depending on the handling settings,
 * schedules follow-up fetches for each one. Subclasses add their search steps as sub-operations
 * and call addProspect for each hit. addProspect reduces the URL, skips it if its key matches an
 * existing partner or an earlier prospect, and registers the rest. Registration creates, on first
 * need, one concurrent composite inside this one that holds the contact-information and
 * title-and-description fetches. Those fetches receive this composite and the prospect they fill,
 * and the contact fetches also share this object's cache.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.util.Cache;
import com.calnobex.commons.util.ICache;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.data.LinkProspect;
import com.calnobex.linkexchange.data.LinkProspectHandlingSettings;
import com.calnobex.linkexchange.data.Partner;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AbstractLinkProspectResearchCompositeOperation extends SuccesiveCompositeOperation {
   private final List<LinkProspect> prospects;
   /**
    * Keys of the partners passed to the constructor, fixed from then on; prospects matching any of
    * them are skipped.
    */
   private final Set<String> partnerDomains;
   /**
    * Keys of the prospects registered so far, so that one key yields at most one prospect.
    */
   private final Set<String> foundDomains;
   private final IProxifiedConnectionSettings connectionSettings;
   private final LinkProspectHandlingSettings handlingSettings;
   private final List<String> keywords;
   private final boolean removeWww;
   /**
    * Stays null until getConcurrentOperation first creates it.
    */
   private CompositeOperation concurrentOperation;
   /**
    * The one cache shared by every contact-information fetch this composite schedules.
    */
   private ICache<UnicodeURL, Set<String>> cache;
   protected final LinkProspectResearchOperationHandler handler;
   /**
    * Index 1 names this composite and index 0 names the concurrent fetch composite.
    */
   private static final String[] strings = new String[]{decode(""), decode("")};

   /**
    * The prospects parameter holds existing partners; only their domain keys are kept, and the
    * LinkProspect list starts empty.
    */
   public AbstractLinkProspectResearchCompositeOperation(IProxifiedConnectionSettings connectionSettings, LinkProspectHandlingSettings handlingSettings, LinkProspectResearchOperationHandler handler, List<Partner> prospects, List<String> keywords, boolean removeWww) {
      super(new LinkAssistantStringKey(strings[1]), true);
      this.connectionSettings = connectionSettings;
      this.handlingSettings = handlingSettings;
      this.handler = handler;
      this.keywords = keywords;
      this.removeWww = removeWww;
      this.partnerDomains = collectDomains(prospects, removeWww);
      this.foundDomains = new HashSet();
      this.prospects = new ArrayList();
      this.cache = (ICache) new Cache();
   }

   public List<LinkProspect> getLinkProspects() {
      return this.prospects;
   }

   /**
    * Synchronized, so the list, the key set and the lazily created composite are changed only
    * under this object's lock. It returns false only once 5000 prospects are held, which tells the
    * caller to stop; a duplicate still returns true. serpPosition becomes the second LinkProspect
    * constructor argument.
    */
   protected synchronized boolean addProspect(UnicodeURL url, String serpPosition) throws MalformedURLException {
      if(this.isFull()) {
         return false;
      } else {
         // Without complete URLs only the domain is compared and stored; a MalformedURLException
         // from getDomain propagates to the caller.
         UnicodeURL compareBaseUrl = this.handlingSettings.isCompleteUrls()?url: UnicodeURLUtil.getDomain(url);

         if(this.isAlreadyFound(compareBaseUrl, this.removeWww)) {
            return true;
         } else {
            this.registerProspect(compareBaseUrl, serpPosition);
            return true;
         }
      }
   }

   private boolean isAlreadyFound(UnicodeURL compareBaseUrl, boolean removeWww) {
      String domainKey = toDomainKey(compareBaseUrl, removeWww);
      return this.partnerDomains.contains(domainKey) || this.foundDomains.contains(domainKey);
   }

   private boolean isFull() {
      // Testing for equality is enough, because registerProspect is reached only after this check,
      // under the lock, and adds one prospect at a time.
      return this.prospects.size() == 5000;
   }

   private void registerProspect(UnicodeURL baseUrl, String title) {
      LinkProspect prospect = new LinkProspect(baseUrl, title);
      this.prospects.add(prospect);
      // Stored in the same key form that isAlreadyFound computes, honoring removeWww.
      this.foundDomains.add(toDomainKey(baseUrl, this.removeWww));
      // Each enabled fetch first raises the handler's total task count, then is queued.
      this.handler.incrementLinkProspectFound();
      if(this.handlingSettings.isAcquireContactInformation()) {
         this.handler.incrementTotalTasks();
         // The keywords are copied into a new array for each prospect.
         this.getConcurrentOperation().addSubOperation(new FetchContactInformationOperation(this, this.connectionSettings, this.cache, prospect.getUrl(), this.keywords.toArray(new String[this.keywords.size()]), prospect));
      }

      if(this.handlingSettings.isAcquireTitleAndDescription()) {
         this.handler.incrementTotalTasks();
         this.getConcurrentOperation().addSubOperation(new FetchTitleAndDescriptionOperation(this, this.connectionSettings, prospect.getUrl(), prospect));
      }

   }

   private CompositeOperation getConcurrentOperation() {
      if(this.concurrentOperation == null) {
         // Created and added the first time a fetch is scheduled, so a run with both fetches
         // disabled never adds a concurrent stage.
         this.concurrentOperation = new ConcurrentCompositeOperation(new LinkAssistantStringKey(strings[0]));
         this.addSubOperation(this.concurrentOperation);
      }

      return this.concurrentOperation;
   }

   private static Set<String> collectDomains(List<Partner> partners, boolean removeWww) {
      // The flag is read once; when it is set, the loop stops after the first partner.
      boolean cancelled = LinkAssistantTemplateStringKey.cancelled;
      Set set = new HashSet();

      for(Partner partner : partners) {
         set.add(toDomainKey(partner.getLinkInfo().getDomain(), removeWww));
         if(cancelled) {
            break;
         }
      }

      return set;
   }

   /**
    * The key is the URL's Unicode string passed through removeProtocolAndSlash and then, only when
    * removeWww is true, through removeWWW.
    */
   private static String toDomainKey(UnicodeURL url, boolean removeWww) {
      String urlStr = UnicodeURLUtil.removeProtocolAndSlash(url.toUnicodeString());
      return removeWww?UnicodeURLUtil.removeWWW(urlStr):urlStr;
   }

   // XOR-decodes an obfuscated literal with a rotating five-value mask
   private static String decode(String text) {
      char[] chars = text.toCharArray();
      for (int pos = 0; pos < chars.length; pos++) {
         int mask;
         switch (pos % 5) {
            case 0:
               mask = 43;
               break;
            case 1:
               mask = 58;
               break;
            case 2:
               mask = 113;
               break;
            case 3:
               mask = 121;
               break;
            default:
               mask = 17;
               break;
         }
         // The five masks cycle by position, and XOR with the same mask is its own inverse.
         chars[pos] = (char) (chars[pos] ^ mask);
      }
      return new String(chars).intern();
   }
}
