/*
 * Builds link prospects from a given URL list entirely in its constructor, then checks them
 * concurrently. Each URL is reduced to its domain unless complete URLs are requested. It is
 * compared by key with existing partners and with earlier URLs, and kept only if new. Each kept
 * prospect gets title-and-description and contact-information checks as sub-operations, according
 * to the handling settings; the contact checks share one cache created in each constructor call.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.commons.io.pagereader.IConnectionSettings;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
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

public class CheckLinkProspectCompositeOperation extends ConcurrentCompositeOperation {
   /**
    * Filled only during construction; getLinkProspects returns this same live list.
    */
   private List<LinkProspect> prospects = new ArrayList();
   private Set<String> partnerDomains;
   private Set<String> foundDomains;
   private static final String name = decode("");

   public CheckLinkProspectCompositeOperation(IConnectionSettings connectionSettings, LinkProspectHandlingSettings handlingSettings, List<Partner> prospects, List<UnicodeURL> urls, List<String> keywords, boolean isBacklink, boolean removeWww) {
      super(new LinkAssistantStringKey(name));
      // Read once; when it is set, duplicates are not skipped and the loop ends after the first
      // URL.
      boolean cancelled = LinkAssistantTemplateStringKey.cancelled;
      this.partnerDomains = this.collectDomains(prospects, removeWww);
      this.foundDomains = new HashSet();
      boolean completeUrls = handlingSettings.isCompleteUrls();
      Cache cache = new Cache();

      for(UnicodeURL url : urls) {
         if(this.isAlreadyFound(url, completeUrls, removeWww) && !cancelled) {
            continue;
         }

         // With isBacklink, the prospect keeps the original URL as its backlink URL, while its own
         // URL is the reduced form.
         LinkProspect prospect = this.addProspect(url, completeUrls, isBacklink, removeWww);
         if(handlingSettings.isAcquireTitleAndDescription()) {
            // For each prospect, the title check is added before the contact check.
            this.addSubOperation(new CheckTitleAndDescriptionOperation(this, connectionSettings, prospect.getUrl(), prospect));
         }

         if(handlingSettings.isAcquireContactInformation()) {
            // keywords must not be null when contact information is requested, because it is
            // turned into an array here for each prospect.
            this.addSubOperation(new CheckContactInformationOperation(this, connectionSettings, (ICache) cache, prospect.getUrl(), keywords.toArray(new String[keywords.size()]), prospect));
         }

         if(cancelled) {
            break;
         }
      }
   }

   /**
    * Read once as well; the loop stops after the first partner when it is set.
    */
   private Set<String> collectDomains(List<Partner> partners, boolean removeWww) {
      boolean cancelled = LinkAssistantTemplateStringKey.cancelled;
      Set set = new HashSet();

      for(Partner partner : partners) {
         set.add(this.toDomainKey(partner.getLinkInfo().getDomain(), removeWww));
         if(cancelled) {
            break;
         }
      }

      return set;
   }

   private String toDomainKey(UnicodeURL url, boolean removeWww) {
      String urlStr = UnicodeURLUtil.removeProtocolAndSlash(url.toUnicodeString());
      if(removeWww) {
         urlStr = UnicodeURLUtil.removeWWW(urlStr);
      }

      return urlStr;
   }

   /**
    * Falls back to the full URL when getDomain throws MalformedURLException, so a malformed URL is
    * keyed and stored in full rather than dropped.
    */
   private UnicodeURL toDomain(UnicodeURL url, boolean completeUrls) {
      if(!completeUrls) {
         try {
            return UnicodeURLUtil.getDomain(url);
         } catch (MalformedURLException e) {
            // keep the original URL when its domain cannot be extracted
         }
      }

      return url;
   }

   private boolean isAlreadyFound(UnicodeURL url, boolean completeUrls, boolean removeWww) {
      // Applies the same reduction as addProspect before building the key, so a URL and the
      // prospect stored for it give equal keys.
      String domainKey = this.toDomainKey(this.toDomain(url, completeUrls), removeWww);
      return this.partnerDomains.contains(domainKey) || this.foundDomains.contains(domainKey);
   }

   private LinkProspect addProspect(UnicodeURL url, boolean completeUrls, boolean isBacklink, boolean removeWww) {
      UnicodeURL baseUrl = this.toDomain(url, completeUrls);
      LinkProspect prospect = new LinkProspect(baseUrl);
      if(isBacklink) {
         prospect.setBacklinkUrl(url);
      }

      this.prospects.add(prospect);
      // With completeUrls false, two pages for which getDomain returns the same domain produce one
      // key, so only the first page yields a prospect.
      this.foundDomains.add(this.toDomainKey(baseUrl, removeWww));
      return prospect;
   }

   public List<LinkProspect> getLinkProspects() {
      return this.prospects;
   }

   // XOR-decodes an obfuscated literal with a rotating five-value mask
   private static String decode(String text) {
      char[] chars = text.toCharArray();
      for (int pos = 0; pos < chars.length; pos++) {
         int mask;
         switch (pos % 5) {
            case 0:
               mask = 33;
               break;
            case 1:
               mask = 97;
               break;
            case 2:
               mask = 21;
               break;
            case 3:
               mask = 16;
               break;
            default:
               mask = 44;
               break;
         }
         // The five masks cycle by position; for example, position 6 uses the case 1 mask because
         // 6 % 5 = 1.
         chars[pos] = (char) (chars[pos] ^ mask);
      }
      return new String(chars).intern();
   }
}
