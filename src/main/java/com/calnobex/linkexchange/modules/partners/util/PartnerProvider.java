package com.calnobex.linkexchange.modules.partners.util;

import com.calnobex.linkexchange.data.Partner;

/** The partner a screen works on. */
public interface PartnerProvider {
    Partner getPartner();
}
