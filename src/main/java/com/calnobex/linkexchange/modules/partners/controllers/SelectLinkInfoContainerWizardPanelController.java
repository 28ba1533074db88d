/*
 * Wizard page that lists all of the project's link infos and lets the user pick one for the
 * partner being added. refreshData loads the list from the project and preselects the partner's
 * current link info. collectData writes the pick back into the partner, and the wizard then moves
 * on to the contact-info page.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import java.awt.BorderLayout;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/** Add-partner wizard, when the project has several link infos: which of them the partner is to link to. */
public class SelectLinkInfoContainerWizardPanelController extends WizardPanelController {

    /**
     * Held as a field so that createView and each refreshData work on the same list component.
     */
    private final JList<LinkInfo> list = new JList<>();

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        // Single selection, because the partner is assigned one link info.
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        view.add(new JScrollPane(list), BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void refreshData() {
        LinkAssistantProject project = (LinkAssistantProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
        // The list is rebuilt from the project on each refresh, so link infos added or removed in
        // the meantime appear.
        list.setListData(project.getLinkInfoList().getList().toArray(new LinkInfo[0]));
        // The true argument scrolls the current link info into view. If the partner has none, or
        // it is not in the list, JList clears the selection.
        list.setSelectedValue(getNotNullProvider(PartnerInfoProvider.class).getPartner().getAssignedLinkInfo(), true);
    }

    @Override
    protected void collectData() {
        // With nothing selected the partner keeps the link info it had, so an empty list never
        // clears it.
        if (list.getSelectedValue() != null) {
            getNotNullProvider(PartnerInfoProvider.class).getPartner().setAssignedLinkInfo(list.getSelectedValue());
        }
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // The next page is the contact-info page whichever link info was picked.
        return AddPartnerContactInfoWizardPanelController.class;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new PartnersStringKey("selectLinkInfo"));
    }
}
