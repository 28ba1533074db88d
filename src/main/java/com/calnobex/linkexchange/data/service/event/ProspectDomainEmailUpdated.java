/*
 * Project-scoped event telling listeners that the email addresses found for one host have changed,
 * carrying the host and its list of addresses.
 */
package com.calnobex.linkexchange.data.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.ProjectEvent;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.List;

public class ProspectDomainEmailUpdated extends ProjectEvent {

    private final String host;
    /**
     * Holds the list reference passed in, so later changes made by the sender are visible to
     * listeners that read it.
     */
    private final List<String> emails;

    public ProspectDomainEmailUpdated(Object source, ProjectId projectId, String host, List<String> emails) {
        super(source, projectId);
        int state = ProspectsUpdatedEvent.defaultState();
        this.host = host;
        this.emails = emails;
        if (state == 0) {
            LinkAssistantStringKey.setFlags(new LinkAssistantStringKey[3]);
        }
    }

    public String getHost() {
        return host;
    }

    public List<String> getEmails() {
        return emails;
    }
}
