/*
 * Prints the position that the enclosing partner list gives the current partner. initTag needs
 * both a PartnerInfoProvider and a PartnerListInfoProvider around the tag, and throws
 * ParentNotFoundException otherwise. Whether numbering starts at 0 or 1 is decided by the list
 * provider.
 */
package com.calnobex.linkexchange.modules.template.dynatags.partner;

import com.calnobex.commons.application.modules.dynatags.EmptyTag;
import com.calnobex.commons.application.modules.dynatags.ParentNotFoundException;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerListInfoProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.io.IOException;
import java.io.Writer;

/** Writes the number of the current partner in the link list. */
public class PartnerNumberTag extends EmptyTag {
    private PartnerInfoProvider partnerProvider;
    private PartnerListInfoProvider partnerList;

    public PartnerNumberTag() {
        super(new LinkAssistantTemplateStringKey(""), "");
    }

    @Override
    protected void initTag() throws ParentNotFoundException {
        partnerProvider = (PartnerInfoProvider) getTemplateOrThrowParentNotFound(PartnerInfoProvider.class);
        partnerList = (PartnerListInfoProvider) getTemplateOrThrowParentNotFound(PartnerListInfoProvider.class);
    }

    @Override
    protected void transform(Writer writer) throws IOException {
        // The partner is fetched on each write, since it changes with every pass of the partner
        // loop.
        IOUtils.append(writer, String.valueOf(partnerList.getPartnerNumber(partnerProvider.getPartner())));
    }
}
