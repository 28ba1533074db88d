package com.calnobex.linkexchange.modules.template.dynatags.partner;

import com.calnobex.commons.application.modules.dynatags.EmptyTag;
import com.calnobex.commons.application.modules.dynatags.ParentNotFoundException;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.io.IOException;
import java.io.Writer;

/** Writes the page the current partner's link is placed on, relative to the pages' folder. */
public class RelativeUrlTag extends EmptyTag {
    private PartnerInfoProvider partnerProvider;

    public RelativeUrlTag() {
        super(new LinkAssistantTemplateStringKey(""), "");
    }

    @Override
    protected void initTag() throws ParentNotFoundException {
        partnerProvider = (PartnerInfoProvider) getTemplateOrThrowParentNotFound(PartnerInfoProvider.class);
    }

    @Override
    protected void transform(Writer writer) throws IOException {
        String placedOn = PartnerIsPlacedOnTag.placedOn(partnerProvider.getPartner());
        IOUtils.append(writer, placedOn == null ? "" : placedOn);
    }
}
