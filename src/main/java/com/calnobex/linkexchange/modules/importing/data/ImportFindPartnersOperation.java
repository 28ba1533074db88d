/*
 * Finds link partners through search engines. The constructor reads the captcha settings, sets a
 * default limit of 30 partners and picks the starting engine list from the project's saved and
 * regional engines. doImport builds one ImportSearchEngineTask from the engines, settings, search
 * engine manager and the queries that subclasses supply in createQueries. The limit objects are
 * inner classes that read this operation's partner collection.
 */
package com.calnobex.linkexchange.modules.importing.data;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.utils.TldUtil;
import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.importing.tasks.ImportSearchEngineTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class ImportFindPartnersOperation extends ImportByURLOperation {
   private final CaptchaSettings captchaSettings;
   protected List<SearchEngineType> searchEngines;
   private ImportSearchEngineLimit limit;
   private static boolean initialized;

   protected ImportFindPartnersOperation(StringKey name, LinkAssistantProject project, ApplicationControllerProvider applicationControllerProvider, SearchEngineAcceptor acceptor, boolean export) {
      super(name, project, applicationControllerProvider, export);
      // Casts the provider's controller to ApplicationControllerImpl. Any other controller type
      // fails here with a ClassCastException.
      this.captchaSettings = ((ApplicationControllerImpl)applicationControllerProvider.getApplicationController()).getParametersService().getCaptchaSettingsService().getCaptchaSettings();
      this.setLimit(new ImportFindPartnersOperation.UpToNLinksLimit(30));
      // Runs after super(...), so getProject is already available when the defaults are computed.
      this.searchEngines = getDefaultSelectedSearchEngineTypes(acceptor);
   }

   /**
    * Stores the caller's list itself. getSearchEngines only wraps it in a read-only view, so later
    * changes to the passed list still show through.
    */
   public void setSearchEngines(List<SearchEngineType> searchEngines) {
      this.searchEngines = searchEngines;
   }

   protected void doImport() throws InterruptedException {
      // Builds the task and calls createQueries inside ThreadSafeUtil.invokeAndWait, and waits for
      // it. The sub-operation is therefore added before doImport returns.
      ThreadSafeUtil.invokeAndWait(() -> {
         ImportSearchEngineTask task = new ImportSearchEngineTask(this.connectionSettings, this, this.searchEngines, this.captchaSettings, this.searchEngineSettings, this.getOperationPanelController().getSearchEngineManager(), this.createQueries());
         this.addSubOperation(task);
      });
   }

   protected abstract List<ImportSearchEngineTask.ImportQuery> createQueries();

   public void setLimit(ImportSearchEngineLimit limit) {
      this.limit = limit;
   }

   public ImportSearchEngineLimit getLimit() {
      return this.limit;
   }

   /**
    * Accepts every candidate unchanged. The second argument is not read here.
    */
   public UnicodeURL isGoodPartner(UnicodeURL candidateUrl, Object AHrefExtractor) throws InterruptedException, IOException {
      return candidateUrl;
   }

   public List<SearchEngineType> getSearchEngines() {
      return Collections.unmodifiableList(this.searchEngines);
   }

   /**
    * With no project, returns an empty list. Otherwise it collects the engines the acceptor allows
    * for the USA and for the country of the project's TLD, then keeps those the user saved or
    * listed regionally. The result has no duplicates and keeps the order in which engines were
    * collected.
    */
   public List<SearchEngineType> getDefaultSelectedSearchEngineTypes(SearchEngineAcceptor acceptor) {
      List<SearchEngineType> defaultSelectedTypes = new ArrayList();
      LinkAssistantProject project = this.getProject();
      if (project != null) {
         String LATld = UnicodeURLUtil.getTld(project.getProjectUrl());
         UseSearchEngineList saved = project.getUseSearchEngineList();
         List<SearchEngineType> userRegSES = project.getRegionSearchEngineList().getList();
         // The user's choices: the saved engine list followed by the regional list. Only
         // membership is checked later.
         List<SearchEngineType> checkagainst = new ArrayList();
         checkagainst.addAll(saved.getList());
         checkagainst.addAll(userRegSES);
         // Candidates start with the catalogue's USA-grouped engines plus supported, accepted USA
         // engines from the regional list.
         List<SearchEngineType> enabled = new ArrayList();
         enabled.addAll(SearchEngineList.getInstance().getSupportedSearchEngineTypes(SearchEngineAcceptor.getCountryGroupedAcceptor(Country.USA, acceptor)));
         enabled.addAll(getSupportedTypes(Country.USA.getCountryID(), acceptor, userRegSES));
         // A TLD that maps to a country other than USA adds that country's engines after the USA
         // ones. For a TLD that maps to no country, only the USA engines remain.
         if (TldUtil.tldHasCountry(LATld) && !TldUtil.getCountryFromTld(LATld).equals(Country.USA)) {
            Country LASpecific = TldUtil.getCountryFromTld(LATld);
            enabled.addAll(SearchEngineList.getInstance().getSupportedSearchEngineTypes(SearchEngineAcceptor.getCountryGroupedAcceptor(LASpecific, acceptor)));
            enabled.addAll(getSupportedTypes(LASpecific.getCountryID(), acceptor, userRegSES));
         }

         Iterator iterator = enabled.iterator();

         while(iterator.hasNext()) {
            SearchEngineType eachS = (SearchEngineType)iterator.next();
            // Skips an engine the user never chose, and one already added; an engine can appear
            // twice in the candidates, from both the catalogue and the regional list.
            if (checkagainst.contains(eachS) && !defaultSelectedTypes.contains(eachS)) {
               defaultSelectedTypes.add(eachS);
            }
         }
      }

      return defaultSelectedTypes;
   }

   /**
    * Filters source to engines that are supported, accepted and whose country id equals countryId,
    * keeping source order.
    */
   private static List<SearchEngineType> getSupportedTypes(String countryId, SearchEngineAcceptor acceptor, Collection<SearchEngineType> source) {
      List<SearchEngineType> supported = new ArrayList();
      Iterator iterator = source.iterator();

      while(iterator.hasNext()) {
         SearchEngineType eachS = (SearchEngineType)iterator.next();
         if (eachS.isSupported() && acceptor.accept(eachS) && eachS.getCountryId().equals(countryId)) {
            supported.add(eachS);
         }
      }

      return supported;
   }

   public static void setInitialized(boolean initialized) {
      ImportFindPartnersOperation.initialized = initialized;
   }

   public static boolean isInitialized() {
      return initialized;
   }

   public static boolean needsInitialization() {
      return !isInitialized();
   }

   static {
      // Runs once when the class loads and sets the shared static flag to true, since it starts
      // false.
      if (needsInitialization()) {
         setInitialized(true);
      }

   }

   public abstract class ImportSearchEngineLimit {
      public abstract boolean check();
   }

   /**
    * Its check stays true while the partner count is below maxLinks. With the default of 30, 29
    * partners gives true and 30 gives false.
    */
   public class UpToNLinksLimit extends ImportSearchEngineLimit {
      private int maxLinks;

      public UpToNLinksLimit(int maxLinks) {
         super();
         this.maxLinks = maxLinks;
      }

      /**
       * Locks this limit object, not the outer operation, while it reads the outer operation's
       * partners.
       */
      public synchronized boolean check() {
         return ImportFindPartnersOperation.this.partners.size() < this.maxLinks;
      }
   }

   public class DontLimit extends ImportSearchEngineLimit {
      public DontLimit() {
         super();
      }

      /**
       * Never stops the search, whatever the partner count.
       */
      public boolean check() {
         return true;
      }
   }
}
