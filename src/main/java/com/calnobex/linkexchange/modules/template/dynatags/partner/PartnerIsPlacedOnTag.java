/*
 * An empty tag that writes only the last path segment of the current partner's full placed-on
 * address. The static placedOn helper is shared with IfPartnerPlacedOnIsBlankTag, so the printed
 * value and the blank test always agree.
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

/** Writes the placed-on page of the current partner. */
public class PartnerIsPlacedOnTag extends EmptyTag {
    private PartnerInfoProvider partnerProvider;

    public PartnerIsPlacedOnTag() {
        super(new LinkAssistantTemplateStringKey(""), "");
    }

    @Override
    protected void initTag() throws ParentNotFoundException {
        partnerProvider = (PartnerInfoProvider) getTemplateOrThrowParentNotFound(PartnerInfoProvider.class);
    }

    @Override
    protected void transform(Writer writer) throws IOException {
        Partner partner = partnerProvider.getPartner();
        String value = placedOn(partner);
        // A null address writes an empty string instead of the text "null".
        IOUtils.append(writer, value == null ? "" : value);
    }

    /** The page the partner is placed on: the last part of its full placed-on address. */
    static String placedOn(Partner partner) {
        String full = partner.getFullPathPlacedOn();
        return full == null ? null : full.substring(full.lastIndexOf('/') + 1);
    }
}
