package com.calnobex.linkexchange.modules.partners.util;

import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;

/** Makes a partner for the project's list: the add-partner wizard fills it in, and it joins the list as the wizard finishes. */
public abstract class PartnerCreator {

    private final Partners partners;

    public PartnerCreator(Partners partners, Partner prototype) {
        this.partners = partners;
    }

    /** A new partner of the list, not in it yet. */
    public Partner createPartner() {
        return new Partner(partners);
    }

    /** Puts the filled-in partner into the list and tells of it. */
    public void addPartner(Partner partner) {
        partners.add(partner);
        onPartnerCreated(partner);
    }

    protected abstract void onPartnerCreated(Partner partner);
}
