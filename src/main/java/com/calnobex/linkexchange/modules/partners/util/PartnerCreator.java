package com.calnobex.linkexchange.modules.partners.util;

import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;

/** Makes a partner in the project's list, as the add-partner wizard finishes, and tells of it. */
public abstract class PartnerCreator {

    private final Partners partners;

    public PartnerCreator(Partners partners, Partner prototype) {
        this.partners = partners;
    }

    /** A new partner of the list (the wizard fills it in). */
    public Partner createPartner() {
        Partner partner = partners.createPartner();
        onPartnerCreated(partner);
        return partner;
    }

    protected abstract void onPartnerCreated(Partner partner);
}
