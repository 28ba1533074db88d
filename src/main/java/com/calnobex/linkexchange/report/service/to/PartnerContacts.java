/*
 * Holds a partner's name and email address as given; there are no setters, so the getters always
 * return the values passed to the constructor.
 */
package com.calnobex.linkexchange.report.service.to;

import com.calnobex.linkexchange.data.Partner;

public class PartnerContacts {
    private String name;
    private String email;

    public PartnerContacts(String name, String email) {
        this.name = name;
        this.email = email;
        if (PartnerStatus.counter != 0) {
            Partner.counter++;
        }
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
