/*
 * An empty tag that writes the current partner's full placed-on address unchanged. It needs an
 * enclosing PartnerInfoProvider, found in initTag.
 */
package com.calnobex.linkexchange.modules.template.dynatags.partner;

import com.calnobex.commons.application.modules.dynatags.EmptyTag;
import com.calnobex.commons.application.modules.dynatags.ParentNotFoundException;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.io.IOException;
import java.io.Writer;

/** Writes the full placed-on address of the current partner. */
public class PartnerFullPathPlacedOnTag extends EmptyTag {
    private PartnerInfoProvider partnerProvider;

    public PartnerFullPathPlacedOnTag() {
        super(new LinkAssistantTemplateStringKey(""), "");
    }

    @Override
    protected void initTag() throws ParentNotFoundException {
        partnerProvider = (PartnerInfoProvider) getTemplateOrThrowParentNotFound(PartnerInfoProvider.class);
    }

    @Override
    protected void transform(Writer writer) throws IOException {
        // The partner is read at write time, so each loop pass writes its own partner's address.
        Partner partner = partnerProvider.getPartner();
        String value = partner.getFullPathPlacedOn();
        // A null address writes an empty string, so the page never shows the text "null".
        IOUtils.append(writer, value == null ? "" : value);
    }
}
