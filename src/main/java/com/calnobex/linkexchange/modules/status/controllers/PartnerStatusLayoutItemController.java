/*
 * Overrides only the starting status, taking it from the partner provider when one is present.
 */
package com.calnobex.linkexchange.modules.status.controllers;

import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerInfoProvider;

/** The status of the partner being edited, chosen from the project's statuses. */
public class PartnerStatusLayoutItemController extends SelectStatusLayoutItemController {

    @Override
    protected Status getInitialStatus() {
        // Unlike getNotNullProvider, this result is allowed to be null, so the item also works
        // where no partner is being edited.
        PartnerInfoProvider provider = getProvider(PartnerInfoProvider.class);
        Partner partner = provider == null ? null : provider.getPartner();
        // Null in either case makes fillStatuses keep the box's current selection.
        return partner == null ? null : partner.getStatus();
    }
}
