/*
 * Copies partners from another project into the current one. doImport walks the source partners,
 * creates a matching partner with selected fields and both popularity maps copied, and records
 * each copy's status description and category path by its new identifier. It then starts each new
 * partner's follow-up tasks, passing a callback that stores any emails found in the current
 * project's prospecting data. copyFields does the field copying for both partners and factors.
 */
package com.calnobex.linkexchange.modules.importing.data;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.PopularityMapField;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.factors.FactorType;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.prospecting.ProspectingData;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ImportLinkAssistantProjectOperation extends ImportProjectOperation {
   private LinkAssistantProject sourceProject;
   /**
    * When null, every source partner is copied. Otherwise only partners whose identifiers are
    * listed are copied.
    */
   private List<Long> partnerIds;
   private TypifiedField<Partner, ?>[] partnerFields;
   private TypifiedField<SearchEngineFactor, ?>[] factorFields;
   private static final String stringKey;

   public ImportLinkAssistantProjectOperation(LinkAssistantProject project, LinkAssistantProject sourceProject, ApplicationControllerProvider applicationControllerProvider) {
      super(new ImportStringKey(stringKey), project, applicationControllerProvider);
      // These nine partner fields and the two factor fields below are all that gets copied. Any
      // other field keeps whatever value createAndAddPartner gave it.
      this.partnerFields = new TypifiedField[]{Partner.PROPERTY_KEY_BANNER, Partner.PROPERTY_KEY_CONTACT_NAME, Partner.PROPERTY_KEY_DESCRIPTION, Partner.PROPERTY_KEY_DOMAIN, Partner.PROPERTY_KEY_CURRENT_EMAIL, Partner.PROPERTY_KEY_ENABLED, Partner.PROPERTY_KEY_NAME, Partner.PROPERTY_KEY_BACKLINK_DOMAIN, Partner.TAGS_FIELD};
      this.factorFields = new TypifiedField[]{SearchEngineFactor.PROPERTY_CHECK_DATE, SearchEngineFactor.FLEXIBLE};
      this.sourceProject = sourceProject;
      this.partnerIds = null;
   }

   protected void doImport() throws Exception {
      // Both maps are replaced on each run, so entries from an earlier run do not remain.
      this.categoryPaths = new HashMap();
      this.statusNames = new HashMap();

      for (Partner partner : (List<Partner>)(List)this.sourceProject.getPartners().getList()) {
         // With a list present, a partner whose identifier is not in it is skipped.
         if (this.partnerIds != null && !this.partnerIds.contains(partner.getIdentifier())) {
            continue;
         }

         // Partners whose domain isExcludedUrl rejects are never created.
         if (!this.isExcludedUrl(partner.getLinkInfo().getDomain())) {
            // Creates and fills the partner through ThreadSafeUtil.invokeWaitAndReturn, and waits
            // for the filled partner before using its new identifier.
            Partner newPartner = (Partner)ThreadSafeUtil.invokeWaitAndReturn(() -> {
               Partner newPartner1 = this.partners.createAndAddPartner();
               copyFields(this.partnerFields, newPartner1, partner);
               this.copyPopularityMap(partner, Partner.PROPERTY_LINKINFO_POPULARITY_MAP, newPartner1);
               this.copyPopularityMap(partner, Partner.PROPERTY_BACKLINK_POPULARITY_MAP, newPartner1);
               return newPartner1;
            });
            long id = newPartner.getIdentifier();
            Status status = partner.getStatus();
            if (status != null) {
               this.statusNames.put(id, status.getDescription());
            }

            Category category = partner.getCategory();
            if (category != null) {
               // Drops the first character of the category's full name before storing it.
               String categoryPath = category.getFullName().substring(1);
               this.categoryPaths.put(id, categoryPath);
            }

            ProspectingData prospectingData = this.getProject().getProspectingData();
            // Emails found for the new partner are filed under the source partner's domain host in
            // the current project's prospecting data.
            this.addPartnerTasks(newPartner, (emails) -> {
               prospectingData.getOrCreateDomainData(partner.getLinkInfo().getDomain().getHost()).addEmails(emails);
            });
         }
      }
   }

   /**
    * For each factor type in the source map, puts a new factor bound to the destination map and
    * copies only the check date and flexible fields into it. An existing entry for that type is
    * replaced.
    */
   private void copyPopularityMap(Partner source, PopularityMapField<Partner> field, Partner dest) {
      PopularityMap fromMap = (PopularityMap)source.get(field);
      PopularityMap toMap = (PopularityMap)dest.get(field);
      Iterator iterator = fromMap.keySet().iterator();

      while(iterator.hasNext()) {
         FactorType type = (FactorType)iterator.next();
         SearchEngineFactor fromFactor = fromMap.getFactor(type);
         SearchEngineFactor toFactor = new SearchEngineFactor(toMap);
         toMap.put(type, toFactor);
         copyFields(this.factorFields, toFactor, fromFactor);
      }

   }

   /**
    * Reads each field's underlying Field from the source record and writes the value to dest, in
    * array order.
    */
   private static <R extends RecordBean, T> void copyFields(TypifiedField<R, ?>[] values, R dest, R from) {
      TypifiedField[] fields = values;
      int length = values.length;

      for(int i = 0; i < length; ++i) {
         TypifiedField<R, T> field = fields[i];
         Field<R, T> fromField = field.getThisField();
         fromField.setObject(dest, fromField.getObject(from));
      }

   }

   static {
      // Decodes the obfuscated string key.
      char[] chars = "".toCharArray();
      int index = 0;

      // Each character is XORed with one of seven keys, picked by its position modulo 7 and
      // combined with 61.
      while (index < chars.length) {
         int key;
         switch(index % 7) {
         case 0:
            key = 60;
            break;
         case 1:
            key = 14;
            break;
         case 2:
            key = 86;
            break;
         case 3:
            key = 34;
            break;
         case 4:
            key = 120;
            break;
         case 5:
            key = 32;
            break;
         default:
            key = 62;
         }

         chars[index] = (char)(chars[index] ^ (61 ^ key));
         ++index;
      }

      // The interned result is the display-name key passed to the parent constructor.
      stringKey = (new String(chars)).intern();
   }
}
