/*
 * Labels a set of scan statuses with a description and counts how many of the given partners have
 * a scan status in that set. The count is fixed in the constructor, and later changes to the
 * partner list do not update it.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;

import java.util.Iterator;
import java.util.List;

public class LinkAssistantReportData$ScanStatusGroup {
   private String description;
   private List<ScanStatus> scanStatuses;
   private int partnersCount;

   /**
    * For each status, every partner is checked by identity (==) against it. With statuses A and B
    * and partners scanned as A, B and C, the count is 2. A status listed twice counts its partners
    * twice.
    */
   public LinkAssistantReportData$ScanStatusGroup(String description, List<ScanStatus> scanStatuses, List<Partner> partners) {
      int breakFlag = LinkAssistantProject.breakFlag;
      this.partnersCount = 0;
      this.description = description;
      this.scanStatuses = scanStatuses;
      Iterator statusIterator = scanStatuses.iterator();

      while(statusIterator.hasNext()) {
         ScanStatus status = (ScanStatus)statusIterator.next();
         Iterator partnerIterator = partners.iterator();

         while(partnerIterator.hasNext()) {
            Partner partner = (Partner)partnerIterator.next();
            if (partner.getScanResult().getScanStatus() == status) {
               ++this.partnersCount;
            }

            if (breakFlag != 0) {
               return;
            }
         }

         if (breakFlag != 0) {
            break;
         }
      }

   }

   public String getDescription() {
      return this.description;
   }

   public List<ScanStatus> getScanStatuses() {
      return this.scanStatuses;
   }

   public int getPartnersCount() {
      return this.partnersCount;
   }
}
