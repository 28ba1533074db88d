package com.calnobex.linkexchange.modules.categories.controllers;

import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerInfoProvider;

/** The category of the partner being edited, picked from the project's categories tree. */
public class PartnerCategoryLayoutItemController extends SelectCategoryLayoutItemController {

    @Override
    protected Category getInitialCategory() {
        PartnerInfoProvider provider = getProvider(PartnerInfoProvider.class);
        Partner partner = provider == null ? null : provider.getPartner();
        return partner == null ? null : partner.getCategory();
    }
}
