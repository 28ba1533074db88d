/*
 * Builds new partners from rows of transferred table data, one per URL that is neither already in
 * the project or its trash nor repeated in the same batch. execute hands straight to collectUrls,
 * which walks the rows from transferData, creates each partner through the inherited
 * partnerFactory, sets link and backlink domains, backlink name and contact emails, then copies
 * every optional metric it finds into the partner's popularity maps. setCategory files new
 * partners under the root's first child category, or under the root when it has no children. Only
 * backlink info counts as collected here.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.util.datatransfer.TransferableData;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.AlexaPopularityResult;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class ImportSpyGlassProjectSettings extends ImportSettings {
   /**
    * Supplies the list of row maps that collectUrls reads; the constructor sets it once.
    */
   private TransferableData transferData;
   /**
    * Used both to skip URLs already in the project or trash and to find the root category in
    * setCategory.
    */
   private LinkAssistantProject project;
   /**
    * Row-map keys, looked up by index: 18 is passed to the superclass as the import key, 16 holds
    * the URL, 17 the backlink domain, 13 the backlink name, 0 the emails, and the rest the
    * popularity metrics.
    */
   private static final String[] mapKeys = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};

   // XORs every character with a repeating five-value key
   private static String decode(String s) {
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 59;
               break;
            case 1:
               key = 112;
               break;
            case 2:
               key = 35;
               break;
            case 3:
               key = 126;
               break;
            default:
               key = 79;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      // Interning makes equal decoded texts the same String instance.
      return new String(chars).intern();
   }

   public ImportSpyGlassProjectSettings(LinkAssistantProject project, ApplicationControllerProvider controller, TransferableData transferData) {
      // The ImportStringKey built from mapKeys[18] and the true flag go to ImportSettings along
      // with the project and controller.
      super(new ImportStringKey(mapKeys[18]), project, true, controller);
      this.project = project;
      this.transferData = transferData;
   }

   /**
    * Does nothing beyond collecting URLs, so every import step for this source happens in
    * collectUrls.
    */
   protected void execute() {
      this.collectUrls();
   }

   @Override
   protected void collectUrls() {
      // The shared flag is read once, so each break test in this run sees the same value.
      int breakFlag = LinkAssistantProject.breakFlag;
      List transferList = this.transferData.getList();
      // Holds the URLs accepted in this run. If two rows carry the same URL, only the first row
      // yields a partner, matched through UnicodeURL's equals.
      List urls = new ArrayList();
      Iterator iterator = transferList.iterator();

      Map rowData;
      while(iterator.hasNext()) {
         // Each element must be a Map; any other element type throws ClassCastException here.
         rowData = (Map)iterator.next();
         UnicodeURL url = (UnicodeURL)rowData.get(mapKeys[16]);
         if (!this.project.isAlreadyInProjectAndTrash(url) && !urls.contains(url)) {
            Partner partner = this.partnerFactory.createPartner();
            urls.add(url);
            LinkInfo linkInfo = partner.getLinkInfo();
            LinkInfo backlinkInfo = partner.getBacklinkInfo();
            // The link domain is always the row URL, while the backlink domain, name and emails
            // are set only when their keys hold a non-null value.
            linkInfo.setDomain(url);
            Object value = rowData.get(mapKeys[17]);
            if (value != null) {
               backlinkInfo.setDomain((UnicodeURL)value);
            }

            value = rowData.get(mapKeys[13]);
            if (value != null) {
               backlinkInfo.setName((String)value);
            }

            value = rowData.get(mapKeys[0]);
            if (value != null) {
               ContactEmailsList contacts = partner.getContactEmails();
               // Every token becomes a contact email and the last token also becomes the partner's
               // main email; with tokens "a" and "b", contacts get both and the main email is "b".
               StringTokenizer st = new StringTokenizer((String)value, "");

               while(st.hasMoreTokens()) {
                  String email = st.nextToken();
                  contacts.add(email);
                  if (!st.hasMoreTokens()) {
                     partner.setEmail(email);
                  }

                  if (breakFlag != 0) {
                     break;
                  }
               }
            }

            // Each metric below is skipped when its key is absent or null. A present value must
            // have the exact type cast to, or a ClassCastException ends the import.
            PopularityMap linkInfoPopularityMap = partner.getLinkinfoPopularityMap();
            PopularityMap backlinkInfoPopularityMap = partner.getBacklinkPopularityMap();
            value = rowData.get(mapKeys[4]);
            if (value != null) {
               // One factor object, owned by the backlink map, is stored in both maps, so the link
               // side shares the backlink's value.
               SearchEngineFactor factor1 = new SearchEngineFactor(backlinkInfoPopularityMap, SearchEngineFactorsList.PAGE_GOOGLE_PR, (Integer)value);
               backlinkInfoPopularityMap.put(SearchEngineFactorsList.PAGE_GOOGLE_PR, factor1);
               linkInfoPopularityMap.put(SearchEngineFactorsList.PAGE_GOOGLE_PR, factor1);
            }

            value = rowData.get(mapKeys[5]);
            if (value != null) {
               // External and total link counts go only into the backlink map, unlike the other
               // metrics.
               SearchEngineFactor factor1 = new SearchEngineFactor(backlinkInfoPopularityMap, SearchEngineFactorsList.EXTERNAL_LINKS_FACTOR_TYPE, (Integer)value);
               backlinkInfoPopularityMap.put(SearchEngineFactorsList.EXTERNAL_LINKS_FACTOR_TYPE, factor1);
            }

            value = rowData.get(mapKeys[7]);
            if (value != null) {
               SearchEngineFactor factor1 = new SearchEngineFactor(backlinkInfoPopularityMap, SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE, (Integer)value);
               backlinkInfoPopularityMap.put(SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE, factor1);
            }

            value = rowData.get(mapKeys[8]);
            if (value != null) {
               // The IP comes in as a string and is turned into an IP object before being wrapped.
               IP ip = IP.deserialize((String)value);
               SearchEngineFactorType factorType = SearchEngineFactorsList.DOMAIN_IP_FACTOR_TYPE;
               SearchEngineFactor factor = new SearchEngineFactor(backlinkInfoPopularityMap, factorType, ip);
               backlinkInfoPopularityMap.put(factorType, factor);
               linkInfoPopularityMap.put(factorType, factor);
            }

            value = rowData.get(mapKeys[6]);
            if (value != null) {
               SearchEngineFactorType factorType = SearchEngineFactorsList.DOMAIN_GOOGLE_PR;
               SearchEngineFactor factor = new SearchEngineFactor(backlinkInfoPopularityMap, factorType, (Integer)value);
               backlinkInfoPopularityMap.put(factorType, factor);
               linkInfoPopularityMap.put(factorType, factor);
            }

            value = rowData.get(mapKeys[3]);
            if (value != null) {
               SearchEngineFactorType factorType = SearchEngineFactorsList.DMOZ_PRESENCE_FACTOR_TYPE;
               SearchEngineFactor factor = new SearchEngineFactor(backlinkInfoPopularityMap, factorType, (Boolean)value);
               backlinkInfoPopularityMap.put(factorType, factor);
               linkInfoPopularityMap.put(factorType, factor);
            }

            value = rowData.get(mapKeys[1]);
            if (value != null) {
               SearchEngineFactorType factorType = SearchEngineFactorsList.YAHOO_PRESENCE_FACTOR_TYPE;
               SearchEngineFactor factor = new SearchEngineFactor(backlinkInfoPopularityMap, factorType, (Boolean)value);
               backlinkInfoPopularityMap.put(factorType, factor);
               linkInfoPopularityMap.put(factorType, factor);
            }

            value = rowData.get(mapKeys[2]);
            if (value != null) {
               SearchEngineFactorType factorType = SearchEngineFactorsList.ALEXA;
               AlexaPopularityResult alexaPopularityResult;
               // The row may hold a ready AlexaPopularityResult or a plain Integer rank, which
               // gets wrapped. A value of any other type fails the Integer cast.
               if (value instanceof AlexaPopularityResult && breakFlag == 0) {
                  alexaPopularityResult = (AlexaPopularityResult)value;
               } else {
                  alexaPopularityResult = new AlexaPopularityResult((Integer)value);
               }

               SearchEngineFactor factor = new SearchEngineFactor(backlinkInfoPopularityMap, factorType, alexaPopularityResult);
               backlinkInfoPopularityMap.put(factorType, factor);
               linkInfoPopularityMap.put(factorType, factor);
            }

            value = rowData.get(mapKeys[10]);
            if (value != null) {
               SearchEngineFactorType factorType = SearchEngineFactorsList.DOMAIN_AGE_FACTOR_TYPE;
               // Domain age arrives as a Date, while the four popularity counts that follow arrive
               // as Long.
               SearchEngineFactor factor = new SearchEngineFactor(backlinkInfoPopularityMap, factorType, (Date)value);
               backlinkInfoPopularityMap.put(factorType, factor);
               linkInfoPopularityMap.put(factorType, factor);
            }

            value = rowData.get(mapKeys[11]);
            if (value != null) {
               SearchEngineFactorType factorType = SearchEngineFactorsList.YAHOO_PAGE_POP;
               SearchEngineFactor factor = new SearchEngineFactor(backlinkInfoPopularityMap, factorType, (Long)value);
               backlinkInfoPopularityMap.put(factorType, factor);
               linkInfoPopularityMap.put(factorType, factor);
            }

            value = rowData.get(mapKeys[9]);
            if (value != null) {
               SearchEngineFactorType factorType = SearchEngineFactorsList.YAHOO;
               SearchEngineFactor factor = new SearchEngineFactor(backlinkInfoPopularityMap, factorType, (Long)value);
               backlinkInfoPopularityMap.put(factorType, factor);
               linkInfoPopularityMap.put(factorType, factor);
            }

            value = rowData.get(mapKeys[12]);
            if (value != null) {
               SearchEngineFactorType factorType = SearchEngineFactorsList.GOOGLE_PAGE_POP;
               SearchEngineFactor factor = new SearchEngineFactor(backlinkInfoPopularityMap, factorType, (Long)value);
               backlinkInfoPopularityMap.put(factorType, factor);
               linkInfoPopularityMap.put(factorType, factor);
            }

            value = rowData.get(mapKeys[15]);
            if (value != null) {
               SearchEngineFactorType factorType = SearchEngineFactorsList.GOOGLE;
               SearchEngineFactor factor = new SearchEngineFactor(backlinkInfoPopularityMap, factorType, (Long)value);
               backlinkInfoPopularityMap.put(factorType, factor);
               linkInfoPopularityMap.put(factorType, factor);
            }

            value = rowData.get(mapKeys[14]);
            if (value != null) {
               SearchEngineFactorType factorType = SearchEngineFactorsList.YANDEX_CY;
               // Like the page and domain ranks, this value is stored as an Integer.
               SearchEngineFactor factor = new SearchEngineFactor(backlinkInfoPopularityMap, factorType, (Integer)value);
               backlinkInfoPopularityMap.put(factorType, factor);
               linkInfoPopularityMap.put(factorType, factor);
            }
         }

         if (breakFlag != 0) {
            break;
         }
      }
   }

   @Override
   public void setCategory(Partner partner) {
      Category rootCategory = this.project.getRootCategory();
      if (rootCategory.getChildRecordList().size() > 0) {
         partner.setCategory((Category)rootCategory.getChildRecordList().get(0));
         if (LinkAssistantProject.breakFlag == 0) {
            return;
         }
      }

      partner.setCategory(rootCategory);
   }

   @Override
   public boolean isBacklinkInfoCollected() {
      // Always true, so importers treat the backlink side as filled by this import.
      return true;
   }

   @Override
   public boolean isLinkInfoCollected() {
      // Always false, because the link side gets only its domain and the shared factors.
      return false;
   }
}
