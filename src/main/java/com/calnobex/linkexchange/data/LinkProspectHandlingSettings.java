/*
 * Holds three independent on/off options, named for completing URLs, fetching title and
 * description, and fetching contact information. All three are given to the constructor and can
 * each be changed later through its own setter.
 */
package com.calnobex.linkexchange.data;

public class LinkProspectHandlingSettings {
   private boolean completeUrls;
   private boolean acquireTitleAndDescription;
   private boolean acquireContactInformation;

   /**
    * There are no defaults, so each caller must state every option explicitly.
    */
   public LinkProspectHandlingSettings(boolean completeUrls, boolean acquireTitleAndDescription, boolean acquireContactInformation) {
      this.completeUrls = completeUrls;
      this.acquireTitleAndDescription = acquireTitleAndDescription;
      this.acquireContactInformation = acquireContactInformation;
   }

   public boolean isCompleteUrls() {
      return this.completeUrls;
   }

   public void setCompleteUrls(boolean completeUrls) {
      this.completeUrls = completeUrls;
   }

   public boolean isAcquireTitleAndDescription() {
      return this.acquireTitleAndDescription;
   }

   public void setAcquireTitleAndDescription(boolean acquireTitleAndDescription) {
      this.acquireTitleAndDescription = acquireTitleAndDescription;
   }

   public boolean isAcquireContactInformation() {
      return this.acquireContactInformation;
   }

   public void setAcquireContactInformation(boolean acquireContactInformation) {
      this.acquireContactInformation = acquireContactInformation;
   }
}
