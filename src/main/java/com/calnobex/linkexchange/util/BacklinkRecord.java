/*
 * Presents a Partner as an IBacklinkRecord by forwarding each interface method to the wrapped
 * partner, with no changes and no caching. Reads reflect the partner's state at the time of the
 * call, and setTags writes straight through, so a change made through this record is a change to
 * the partner.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.commons.application.data.ScanResult;
import com.calnobex.factors.FactorType;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.service.IBacklinkRecord;

import java.util.Date;
import java.util.List;

public class BacklinkRecord implements IBacklinkRecord {
   /**
    * Not checked for null; with a null partner, every method throws NullPointerException.
    */
   private Partner partner;

   public BacklinkRecord(Partner partner) {
      this.partner = partner;
   }

   @Override
   public <T extends Comparable> ISearchEngineFactor<T> getRankingFactor(FactorType<T> type) {
      return this.partner.getBacklinkRankingFactor(type);
   }

   @Override
   public ScanStatus getScanStatus() {
      return this.partner.getScanStatus();
   }

   @Override
   public ScanResult getScanResult() {
      return this.partner.getScanResult();
   }

   @Override
   public Double getUnsafeLinkValue() {
      return this.partner.getUnsafeLinkValue();
   }

   @Override
   public ILinkInfo getIBacklinkInfo() {
      return this.partner.getIBacklinkInfo();
   }

   @Override
   public ILinkInfo getFoundAnchor() {
      return this.partner.getFoundAnchor();
   }

   @Override
   public Date getVerificationDate() {
      return this.partner.getVerificationDate();
   }

   @Override
   public Date getEnterDate() {
      return this.partner.getEnterDate();
   }

   @Override
   public ILinkInfo getAssignedILinkInfo() {
      return this.partner.getAssignedILinkInfo();
   }

   @Override
   public String getNotes() {
      return this.partner.getNotes();
   }

   @Override
   public List<String> getTags() {
      return this.partner.getTags();
   }

   @Override
   public void setTags(List<String> tags) {
      // The record holds no state of its own, so the tags are stored only on the partner.
      this.partner.setTags(tags);
   }

   @Override
   public String getTagsString() {
      return this.partner.getTagsString();
   }
}
