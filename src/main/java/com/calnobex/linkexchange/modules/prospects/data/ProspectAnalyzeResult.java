/*
 * Holds what was gathered about one prospect URL. The URL and an optional snippet are fixed at
 * construction, while the backlink, title, description, contact name and emails are filled in
 * later through setters. Getters wrap nullable fields in Optional, so an unset value comes back as
 * empty rather than null. The email set starts as an empty, non-null set.
 */
package com.calnobex.linkexchange.modules.prospects.data;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class ProspectAnalyzeResult {

    private final UnicodeURL url;
    private final String snippet;
    private UnicodeURL backlinkUrl;
    private String title;
    private String description;
    private String contactName;
    private Set<String> contactEmails;

    public ProspectAnalyzeResult(UnicodeURL url) {
        // Delegates with a null snippet, so getSnippet returns an empty Optional for results built
        // this way.
        this(url, null);
    }
    
    public ProspectAnalyzeResult(UnicodeURL url, String snippet) {
        this.url = url;
        this.snippet = snippet;
        contactEmails = new HashSet<String>();
        // When the template string table is unset, a one-slot table is installed on
        // ProspectHandlingSettings. This happens on every construction for as long as that
        // condition holds.
        if (LinkAssistantTemplateStringKey.getStringTable() == null) {
            ProspectHandlingSettings.setStringTable(new String[1]);
        }
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public Optional<String> getSnippet() {
        return Optional.ofNullable(snippet);
    }

    public Optional<UnicodeURL> getBacklinkUrl() {
        return Optional.ofNullable(backlinkUrl);
    }

    public void setBacklinkUrl(UnicodeURL backlinkUrl) {
        this.backlinkUrl = backlinkUrl;
    }

    public Optional<String> getTitle() {
        return Optional.ofNullable(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Optional<String> getDescription() {
        return Optional.ofNullable(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Optional<String> getContactName() {
        return Optional.ofNullable(contactName);
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * Non-null from construction, because the constructor creates the set. The live set is
     * returned, so anything a caller adds shows up in this result.
     */
    @NotNull
    public Set<String> getContactEmails() {
        return contactEmails;
    }

    /**
     * The given set reference is stored as is, so later changes to that set are visible through
     * getContactEmails.
     */
    public void setContactEmails(Set<String> contactEmails) {
        this.contactEmails = contactEmails;
    }

}
