/*
 * Gives the shared link-info editor the partner taken from the nearest PartnerInfoProvider, and
 * checks its input in three steps. First the domain field must hold a URL, then the form is
 * written back into the partner, and then the subclass checks that partner against the project.
 * Subclasses only supply that last check.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.linkinfo.controllers.LinkInfoLayoutItemController;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.modules.validation.LocalizedURLValidation;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

/** The link info (site, anchor, description, banner) of the partner being added or edited; its site must be an address. */
public abstract class PartnerLinkInfoLayoutItemController extends LinkInfoLayoutItemController {

    protected PartnerLinkInfoLayoutItemController() {
        super(new PartnersStringKey("linkInfo"));
    }

    /** The project's further checks of the partner (such as a site already in the list). */
    protected abstract void validate(LinkAssistantProject project, Partner partner) throws LocalizedValidationException;

    @Override
    protected LinkInfo getLinkInfo() {
        PartnerInfoProvider provider = getProvider(PartnerInfoProvider.class);
        // Returns null when no provider is found or the provider has no partner yet, leaving the
        // editor without link info instead of failing.
        return provider == null || provider.getPartner() == null ? null : provider.getPartner().getLinkInfo();
    }

    @Override
    protected void validate() throws ValidationException {
        // The URL check runs on the raw field text first, so collectData runs only after the
        // address has passed it.
        new LocalizedURLValidation(null, false).validate(panelView.getDomainTextField(), panelView.getDomainTextField().getText());
        // Collecting before the project check lets the subclass see the partner with the form's
        // current values, not the values it had when the page opened.
        collectData();
        validate((LinkAssistantProject) getNotNullProvider(ProjectInfoProvider.class).getProject(), getNotNullProvider(PartnerInfoProvider.class).getPartner());
    }
}
