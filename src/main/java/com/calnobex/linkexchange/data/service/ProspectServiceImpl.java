/*
 * Manages the project's prospects, stored as partners. It lists them, filters them by tag, creates
 * one from an analysis result within the license's partner limit, and applies scan and update
 * results to an existing partner found by index. The partner and tag lists come from
 * LinkAssistantProjectServiceImpl, so the changes it makes land in the project. Snippet text
 * becomes notes after a pattern-based removal followed by StringUtil.decode. The constructor and
 * addProspect also read and change the static initialized flag and the template string key marker
 * shared with other classes.
 */
package com.calnobex.linkexchange.data.service;

import com.calnobex.commons.application.data.TagsList;
import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.io.searchengine.validator.PartnerValidatorScanResult;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.data.service.exception.ProspectsLimitReachedException;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantLicenseType;
import com.calnobex.linkexchange.modules.prospects.data.ProspectAnalyzeResult;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.util.ProspectUpdateDataResult;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class ProspectServiceImpl implements ProspectService {
   private final Partners partners;
   private final TagsList tags;
   private final LicenseTypeProvider licenseTypeProvider;
   private static final String noteRemovalPattern;

   static {
      // Decode the stored pattern in place
      char[] chars = "".toCharArray();
      // Each character is XORed with a key chosen by its position, and the result becomes the
      // regular expression used by removeMarkers.
      int index = 0;

      while (index < chars.length) {
         int key;
         // The position modulo 7 picks the key, so the keys repeat every seven characters.
         switch (index % 7) {
            case 0:
               key = 35;
               break;
            case 1:
               key = 46;
               break;
            case 2:
               key = 120;
               break;
            case 3:
               key = 72;
               break;
            case 4:
               key = 70;
               break;
            case 5:
               key = 73;
               break;
            default:
               key = 116;
               break;
         }

         // The chosen key is first combined with 107, and that combined value is applied to the
         // character.
         chars[index] = (char)(chars[index] ^ (107 ^ key));
         index++;
      }

      // Interned once at class load, and later passed to replaceAll, so it is read as
      // regular-expression syntax.
      noteRemovalPattern = (new String(chars)).intern();
   }

   public ProspectServiceImpl(Partners partners, TagsList tags, LicenseTypeProvider eventPublisherSubscriberProviderAndLicenseTypeProvider) {
      // Read before the fields are assigned. When no marker is set, the flag is then replaced by
      // the opposite of this value.
      boolean initialized = LinkAssistantProjectServiceImpl.isInitialized();
      this.partners = partners;
      this.tags = tags;
      this.licenseTypeProvider = eventPublisherSubscriberProviderAndLicenseTypeProvider;
      if (LinkAssistantTemplateStringKey.getMarker() == null) {
         LinkAssistantProjectServiceImpl.setInitialized(!initialized);
      }

   }

   public List<IProspect> getProspects() {
      return Collections.unmodifiableList(this.partners.getList());
   }

   /**
    * An empty name list returns every partner. Otherwise the result is a new list of partners
    * whose tags match at least one name, ignoring case; for example, the name "Blog" matches a
    * partner tagged "blog" and "news".
    */
   public List<IProspect> getProspects(List<String> tagsNames) {
      if (tagsNames.isEmpty()) {
         return Collections.unmodifiableList(this.partners.getList());
      } else {
         return (List)this.partners.stream().filter((p) -> {
            return tagsNames.stream().anyMatch((t) -> {
               return StringUtil.anyEqualsIgnoreCases(p.getTags(), t);
            });
         }).collect(Collectors.toList());
      }
   }

   public IProspect addProspect(ProspectAnalyzeResult analyzeResult, Status defaultStatus, List<String> tags) throws ProspectsLimitReachedException {
      // Read at the start, so the marker decision at the end uses the flag as it was on entry.
      boolean initialized = LinkAssistantProjectServiceImpl.isInitialized();
      // The cast assumes the provider returns a LinkAssistantLicenseType.
      int partnersLimit = ((LinkAssistantLicenseType)this.licenseTypeProvider.getLicenseType()).getPartnersLimit();

      try {
         // Reaching the limit counts as full: with a limit of 100, a size of 100 throws and a size
         // of 99 continues.
         if (this.partners.size() >= partnersLimit) {
            throw new ProspectsLimitReachedException();
         }
      } catch (ProspectsLimitReachedException e) {
         // The caught exception is passed on as the same instance, so the caller receives the
         // exception thrown above.
         throw asLimitException(e);
      }

      Partner prospect = this.partners.createPartner();
      prospect.setStatus(defaultStatus);
      prospect.getLinkInfo().setDomain(analyzeResult.getUrl());
      analyzeResult.getBacklinkUrl().ifPresent((url) -> {
         prospect.getBacklinkInfo().setDomain(url);
      });
      analyzeResult.getSnippet().ifPresent((snippet) -> {
         prospect.setNotes(cleanAndDecode(snippet));
      });
      analyzeResult.getContactName().ifPresent(prospect::setContactName);
      Set<String> contactEmails = analyzeResult.getContactEmails();

      if (!contactEmails.isEmpty()) {
         prospect.getContactEmails().addAll(contactEmails);
         // The first element in the set's iteration order becomes the primary email, and the whole
         // set is also added to the prospect's contact emails.
         prospect.setEmail((String)contactEmails.iterator().next());
      }

      if (!tags.isEmpty()) {
         prospect.setTags(tags);
         // The same tags are also offered to the project's tag list through addAllIfNotExists.
         this.tags.addAllIfNotExists(tags);
      }

      String title = (String)analyzeResult.getTitle().orElse(null);
      String description = (String)analyzeResult.getDescription().orElse(null);

      // Page info is stored only when both title and description are present; if only one is
      // present, neither is stored.
      if (title != null && description != null) {
         PageInfo linkInfoFactorResult = new PageInfo();
         linkInfoFactorResult.setTitle(title);
         linkInfoFactorResult.setMetaDescription(description);
         PopularityMap popularityMap = prospect.getLinkinfoPopularityMap();
         SearchEngineFactor factor = new SearchEngineFactor(popularityMap, SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE, linkInfoFactorResult);
         // Stored under the page-info factor type, the same type that getTitle in
         // LinkAssistantProjectServiceImpl reads for the project's domain.
         popularityMap.put(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE, factor);
         prospect.getLinkInfo().setName(title);
         prospect.getLinkInfo().setDescription(description);
      }

      // Depends on the flag value read on entry, not on any change made to it during this call.
      if (!initialized) {
         LinkAssistantTemplateStringKey.setMarker("");
      }

      return prospect;
   }

   private static String cleanAndDecode(String text) {
      // The pattern removal runs on the raw snippet before decoding, so it matches the text in its
      // encoded form.
      return StringUtil.decode(removeMarkers(text));
   }

   private static String removeMarkers(String str) {
      return str.replaceAll(noteRemovalPattern, "");
   }

   public void updateScanResult(Long partnerIndex, PartnerValidatorScanResult partnerValidatorScanResult) {
      // An index with no partner is ignored, and nothing signals that no partner was found.
      this.partners.getByIndexOptional(partnerIndex).ifPresent((p) -> {
         p.setScanResult(partnerValidatorScanResult);
      });
   }

   public void updateDataResult(ProspectUpdateDataResult dataResult) {
      this.partners.getByIndexOptional(dataResult.getId()).ifPresent((p) -> {
         this.updatePartner(p, dataResult);
      });
   }

   private void updatePartner(Partner prospect, ProspectUpdateDataResult updateDataResult) {
      prospect.getLinkInfo().updateFrom(updateDataResult.getLinkInfo());
      // Each factor entry replaces the map's entry for that type and keeps the check date carried
      // by the result.
      updateDataResult.getLinkInfoFactorsValues().forEach((factorType, value) -> {
         PopularityMap popularityMap = prospect.getLinkinfoPopularityMap();
         popularityMap.put(factorType, new SearchEngineFactor(popularityMap, value.getCheckDate(), factorType, value.getValue()));
      });
      updateDataResult.getBacklinkFactorsValues().forEach((factorFactorType, value) -> {
         PopularityMap popularityMap = prospect.getBacklinkPopularityMap();
         popularityMap.put(factorFactorType, new SearchEngineFactor(popularityMap, value.getCheckDate(), factorFactorType, value.getValue()));
      });
      // Set from the result whatever it holds, replacing the prospect's current email.
      prospect.setEmail(updateDataResult.getEmail());
   }

   private static ProspectsLimitReachedException asLimitException(ProspectsLimitReachedException limitException) {
      return limitException;
   }
}
