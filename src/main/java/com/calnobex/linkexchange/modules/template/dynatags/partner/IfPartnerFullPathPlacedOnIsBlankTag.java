/*
 * A condition tag that reads the partner from the enclosing PartnerInfoProvider at each evaluation
 * and tests its full placed-on address with StringUtil.isEmpty.
 */
package com.calnobex.linkexchange.modules.template.dynatags.partner;

import com.calnobex.commons.application.modules.dynatags.ParentNotFoundException;
import com.calnobex.commons.application.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

/** Holds when the current partner has no full placed-on address. */
public class IfPartnerFullPathPlacedOnIsBlankTag extends IfTagImpl {
    private PartnerInfoProvider partnerProvider;

    public IfPartnerFullPathPlacedOnIsBlankTag() {
        super(new LinkAssistantTemplateStringKey(""), "");
    }

    @Override
    protected void initTag() throws ParentNotFoundException {
        partnerProvider = (PartnerInfoProvider) getTemplateOrThrowParentNotFound(PartnerInfoProvider.class);
    }

    @Override
    protected boolean isTrue() {
        Partner partner = partnerProvider.getPartner();
        // The partner is fetched here, not in initTag, because inside ForEachPartnerTag it changes
        // on every pass.
        return StringUtil.isEmpty(partner.getFullPathPlacedOn());
    }
}
