/*
 * Named group of partners that also records whether their scanned links include text links and
 * whether they include non-text links. The name serves as the display text and the source of
 * length().
 */
package com.calnobex.linkexchange.data;

import java.util.Iterator;
import java.util.List;

public class LinkAssistantReportData$Record {
   private String name;
   private List<Partner> partners;
   private boolean text;
   private boolean image;

   /**
    * Each partner whose scanned link is a text link sets text. Any other partner sets image, so
    * both flags can be true; for example, one text and one non-text link set both. An empty list
    * leaves both false.
    */
   public LinkAssistantReportData$Record(String name, List<Partner> partners) {
      int breakFlag = LinkAssistantProject.breakFlag;
      this.text = false;
      this.image = false;
      this.name = name;
      this.partners = partners;
      Iterator iterator = partners.iterator();

      while(iterator.hasNext()) {
         Partner partner = (Partner)iterator.next();
         if (partner.getScanResult().getLinkInfo().isTextLink()) {
            this.text = true;
            if (breakFlag == 0) {
               continue;
            }
         }

         this.image = true;
         if (breakFlag != 0) {
            break;
         }
      }

   }

   public List<Partner> getPartnerList() {
      return this.partners;
   }

   public int length() {
      // Measures the name, not the partner list.
      return this.name.length();
   }

   @Override
   public String toString() {
      return this.name;
   }

   public boolean isText() {
      return this.text;
   }

   public boolean isImage() {
      return this.image;
   }
}
