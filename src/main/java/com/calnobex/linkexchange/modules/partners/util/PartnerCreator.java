package com.calnobex.linkexchange.modules.partners.util;

import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;

/** Makes a partner for the project's list: the add-partner wizard fills it in, and it joins the list as the wizard finishes. */
public abstract class PartnerCreator {

    private final Partners partners;
    private final Partner prototype;

    public PartnerCreator(Partners partners, Partner prototype) {
        this.partners = partners;
        this.prototype = prototype;
    }

    /** A new partner of the list, not in it yet: the filled-in prototype where one is given. */
    public Partner createPartner() {
        return prototype != null ? prototype : new Partner(partners);
    }

    /** Puts the filled-in partner into the list and tells of it. */
    public void addPartner(Partner partner) {
        partners.add(partner);
        onPartnerCreated(partner);
    }

    protected abstract void onPartnerCreated(Partner partner);
}
