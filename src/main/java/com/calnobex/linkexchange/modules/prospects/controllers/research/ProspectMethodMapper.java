/*
 * Static lookup from each prospect research method to the wizard step controller class that
 * collects its input. Eight methods share the plain keyword step, link submission forms get the
 * form-selection variant, and competitor referrals, your referrals and custom search each get
 * their own step.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.research;

import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.linkexchange.modules.prospects.data.ProspectResearchMethod;
import com.google.common.collect.ImmutableMap;

import org.jetbrains.annotations.Nullable;

public class ProspectMethodMapper {

    /**
     * Returns null for any method without an entry, so callers must handle a missing step.
     */
    @Nullable
    public static Class<? extends WizardPanelController> getController(ProspectResearchMethod method) {
        return controllersByMethod.get(method);
    }

    /**
     * ImmutableMap's builder rejects duplicate keys when build runs, so each method can map to one
     * step only. The field is declared below getController but is set at class load, before any
     * static call can run.
     */
    private static final ImmutableMap<ProspectResearchMethod, Class<? extends WizardPanelController>> controllersByMethod =
            ImmutableMap.<ProspectResearchMethod, Class<? extends WizardPanelController>>builder()
                    .put(ProspectResearchMethod.GUEST_POSTING, EnterKeywordsProspectResearchWizardPanelController.class)
                    .put(ProspectResearchMethod.REVIEWS, EnterKeywordsProspectResearchWizardPanelController.class)
                    .put(ProspectResearchMethod.COMMENTING, EnterKeywordsProspectResearchWizardPanelController.class)
                    .put(ProspectResearchMethod.GIVEAWAYS, EnterKeywordsProspectResearchWizardPanelController.class)
                    .put(ProspectResearchMethod.FORUMS, EnterKeywordsProspectResearchWizardPanelController.class)
                    .put(ProspectResearchMethod.LINKS_PAGES, EnterKeywordsProspectResearchWizardPanelController.class)
                    .put(ProspectResearchMethod.LINK_SUBMISSION_FORMS, EnterKeywordsSubmissionFormProspectResearchWizardPanelController.class)
                    .put(ProspectResearchMethod.DIRECTORIES, EnterKeywordsProspectResearchWizardPanelController.class)
                    .put(ProspectResearchMethod.BLOGS, EnterKeywordsProspectResearchWizardPanelController.class)
                    .put(ProspectResearchMethod.COMPETITORS_REFERRALS, CompetitorsReferralsProspectResearchWizardPanelController.class)
                    .put(ProspectResearchMethod.YOUR_REFERRALS, YourReferralsProspectResearchWizardPanelController.class)
                    .put(ProspectResearchMethod.CUSTOM_SEARCH, CustomSearchProspectResearchWizardPanelController.class)
            .build();
}
