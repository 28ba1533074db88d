/*
 * Interface for supplying the single Partner a consumer works on.
 */
package com.calnobex.linkexchange.modules.partners.data.providers;

import com.calnobex.linkexchange.data.Partner;

public interface PartnerInfoProvider {
   Partner getPartner();
}
