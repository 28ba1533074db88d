package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.io.searchengine.spider.SpiderLimit;
import com.calnobex.commons.io.searchengine.spider.provider.SpiderLimitInfoProvider;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.partners.util.PartnerCreator;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.project.data.providers.DomainFieldInfoProvider;

import java.util.List;

/**
 * Adds a link-exchange partner: its link info, backlink page (and how deep to look for the link there), contact,
 * category, status and place in the link directory; the partner joins the project when the wizard finishes.
 */
public class AddPartnerWizardDialogController extends WizardDialogController
        implements PartnerInfoProvider, SpiderLimitInfoProvider, DomainFieldInfoProvider {

    private PartnerCreator partnerCreator;
    private Partner partner;
    private SpiderLimit spiderLimit;

    public AddPartnerWizardDialogController() {
        super(AddPartnerInfoWizardPanelController.class, new PartnersStringKey("addPartner"), "AddPartnerWizardDialog");
    }

    public void setPartnerCreator(PartnerCreator partnerCreator) {
        this.partnerCreator = partnerCreator;
        this.partner = partnerCreator.createPartner();
    }

    /** The partner joins the project, and its backlink is looked for as deep as the backlink page chose. */
    @Override
    protected void collectData() {
        partnerCreator.addPartner(partner);
        LinkAssistantProjectService projectService =
                (LinkAssistantProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
        ((LinkAssistantApplicationController) getApplicationController()).getTaskService()
                .addVerifyBacklinkTask(projectService, spiderLimit, List.of(partner));
    }

    @Override
    public Partner getPartner() {
        return partner;
    }

    @Override
    public void setSpiderLimit(SpiderLimit spiderLimit) {
        this.spiderLimit = spiderLimit;
    }

    /** The link info page holds the domain: it goes back there. */
    @Override
    public void showErrorDomain() {
        back();
    }
}
