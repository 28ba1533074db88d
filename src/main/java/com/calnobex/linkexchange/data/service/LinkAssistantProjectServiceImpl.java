/*
 * Implements LinkAssistantProjectService by delegating to a LinkAssistantProject and building
 * sub-services on demand. getProspectService and getProspectingService create a new service object
 * on each call, working over the project's own lists, so their changes reach the project directly.
 * The tags service is a lambda that writes into the project's tag list. The class also keeps two
 * static, process-wide values: an initialized flag set to true when the class loads, and a flags
 * array. ProspectServiceImpl reads and inverts the flag.
 */
package com.calnobex.linkexchange.data.service;

import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistoryMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.application.service.ProjectServiceImpl;
import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.api.IStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LinkAssistantProjectServiceImpl extends ProjectServiceImpl implements LinkAssistantProjectService {
   private final LinkAssistantProject project;
   private final LicenseTypeProvider licenseTypeProvider;
   /**
    * Static, so one value is shared by all instances. ProspectServiceImpl's constructor inverts it
    * when no template marker is set, and addProspect reads it.
    */
   private static boolean initialized;
   // read by the prospecting workspace service as a flag; any value lets it take its normal path
   private static String[] flags;

   static {
      // A static boolean starts false, so this check passes when the class loads and leaves the
      // flag true.
      if (!isInitialized()) {
         setInitialized(true);
      }

   }

   /**
    * The intersection bound lets one object supply both the event publisher and the license type
    * provider, and the same object is passed on to the three-argument constructor.
    */
   public <S extends EventPublisherSubscriberProvider & LicenseTypeProvider> LinkAssistantProjectServiceImpl(LinkAssistantProject project, S eventPublisherSubscriberProviderAndLicenseTypeProvider) {
      this(project, eventPublisherSubscriberProviderAndLicenseTypeProvider.getEventPublisherSubscriber(), (LicenseTypeProvider)eventPublisherSubscriberProviderAndLicenseTypeProvider);
   }

   public LinkAssistantProjectServiceImpl(LinkAssistantProject project, EventPublisher eventPublisher, LicenseTypeProvider licenseTypeProvider) {
      super(project, eventPublisher);
      this.project = project;
      this.licenseTypeProvider = licenseTypeProvider;
   }

   public boolean isDomainAlreadyInProjectAndTrash(UnicodeURL domain) {
      return this.project.isDomainAlreadyInProjectAndTrash(domain);
   }

   public boolean isAlreadyInProjectAndTrash(UnicodeURL url) {
      return this.project.isAlreadyInProjectAndTrash(url);
   }

   public ProspectService getProspectService() {
      // A new instance on each call. The license provider is passed so that addProspect can check
      // the partner limit.
      return new ProspectServiceImpl(this.project.getPartners(), this.project.getTagsList(), this.licenseTypeProvider);
   }

   public ProspectingService getProspectingService() {
      return new ProspectingServiceImpl(this.project.getProspectingData(), getEventPublisher());
   }

   public List<IStatus> getStatusList() {
      // A read-only view, so later changes to the project's list show through, while attempts to
      // modify it throw UnsupportedOperationException.
      return Collections.unmodifiableList(this.project.getStatusList().getList());
   }

   public List<SearchEngineType> getSearchEngines() {
      // A copy, so the caller can change the returned list without touching the project's list.
      return new ArrayList<>(this.project.getUseSearchEngineList().getList());
   }

   public TagsService getTagsService() {
      // Each call returns a new lambda over the project's current tag list.
      return tags -> this.project.getTagsList().addAllIfNotExists(tags);
   }

   public PopularityHistoryMap getDomainPopularityHistoryMap() {
      return this.project.getDomainPopularityHistoryMap();
   }

   // the title of the project's site as its last page-info check found it
   public String getTitle() {
      SearchEngineFactor factor = getDomainPopularityHistoryMap().getPopularityHistory(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE).getLastRankingFactor();
      // Returns the empty string when no page-info check result or value exists; otherwise the
      // stored value is cast to PageInfo for its title.
      return factor == null || factor.getFactorValue() == null ? "" : ((PageInfo) factor.getFactorValue()).getTitle();
   }

   public BinaryFile getDomainThumbnail() {
      return this.project.getDomainThumbnail();
   }

   /**
    * Returns the stored array itself, not a copy.
    */
   public static String[] getFlags() {
      return flags;
   }

   public static void setFlags(String[] value) {
      flags = value;
   }

   public static void setInitialized(boolean value) {
      initialized = value;
   }

   public static boolean isInitialized() {
      return initialized;
   }

   /**
    * The logical inverse of isInitialized.
    */
   public static boolean isUninitialized() {
      if (!isInitialized()) {
         return true;
      }

      return false;
   }
}
