package com.calnobex.linkexchange.util;

import java.util.Set;

/** The e-mail addresses a prospecting search found on a prospect's domain, as passed to the search's e-mail consumer. */
public class ProspectDomainEmailInfo {
    private final String domain;
    private final Set<String> emails;

    public ProspectDomainEmailInfo(String domain, Set<String> emails) {
        this.domain = domain;
        this.emails = emails;
    }

    public String getDomain() {
        return domain;
    }

    public Set<String> getEmails() {
        return emails;
    }
}
