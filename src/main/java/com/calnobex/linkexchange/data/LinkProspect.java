/*
 * Candidate link source whose URL and optional snippet are fixed at construction. The backlink
 * URL, title, description and contact emails are filled in later through setters, and only the
 * contact emails start non-null.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.util.UnicodeURL;

import java.util.HashSet;
import java.util.Set;

public class LinkProspect {
   private final UnicodeURL url;
   private final String snippet;
   private UnicodeURL backlinkUrl;
   private String title;
   private String description;
   private Set<String> contactEmails;

   public LinkProspect(UnicodeURL url) {
      // Without a snippet, getSnippet returns null.
      this(url, (String)null);
   }

   public LinkProspect(UnicodeURL url, String snippet) {
      this.url = url;
      this.snippet = snippet;
      // The email set starts empty, so repeated addresses collapse into one entry.
      this.contactEmails = new HashSet();
   }

   public UnicodeURL getUrl() {
      return this.url;
   }

   public String getSnippet() {
      return this.snippet;
   }

   public UnicodeURL getBacklinkUrl() {
      return this.backlinkUrl;
   }

   public void setBacklinkUrl(UnicodeURL backlinkUrl) {
      this.backlinkUrl = backlinkUrl;
   }

   public String getTitle() {
      return this.title;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public String getDescription() {
      return this.description;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   /**
    * The getter returns the live set, so adding to it changes this prospect. setContactEmails
    * swaps in the given set itself rather than copying it.
    */
   public Set<String> getContactEmails() {
      return this.contactEmails;
   }

   public void setContactEmails(Set<String> contactEmails) {
      this.contactEmails = contactEmails;
   }
}
