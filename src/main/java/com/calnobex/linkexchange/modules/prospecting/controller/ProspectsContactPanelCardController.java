/*
 * Listens for prospect selection and fills the contact view with the matching prospect's page
 * title, description, contact name, e-mail, tags and notes, plus how many prospects share its
 * host. Before switching, collectContactData writes the view's contact name and notes back, but
 * only when the shown prospect is a Partner; the e-mail and tag chips are shown but never stored
 * here. The close button asks the ProspectEventHandler to hide the panel.
 */
package com.calnobex.linkexchange.modules.prospecting.controller;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.prospecting.ProspectEventHandler;
import com.calnobex.linkexchange.modules.prospecting.view.ProspectsContactPaneView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The selected prospect's page data and contact: its name, e-mail, tags and notes; the name and notes are kept. */
public class ProspectsContactPanelCardController extends ProspectsContactCardController {
    private ProspectsContactPaneView view;
    /**
     * The prospect whose data the view holds, or null. collectContactData writes into it, so edits
     * must be saved before it is replaced.
     */
    private IProspect shown;

    @Override
    protected LocalizedPanel createView() {
        view = new ProspectsContactPaneView();
        view.getCloseButton().addActionListener(ErrorProofActionListener.newInstance(
                () -> getNotNullProvider(ProspectEventHandler.class).showContactPanel(false)));
        return view;
    }

    @Override
    protected void initController() {
        getNotNullProvider(ProspectEventHandler.class).addProspectSelectionListener(this::show);
    }

    private void show(UnicodeURL url) {
        // Saving first keeps the edits made to the previous prospect; only after that is shown
        // cleared.
        collectContactData();
        shown = null;
        if (url == null) {
            // A null selection leaves the view showing the old data, but with shown now null,
            // further edits are not stored.
            return;
        }
        List<IProspect> prospects = getProjectService().getProspectService().getProspects();
        int onDomain = 0;
        for (IProspect prospect : prospects) {
            UnicodeURL domain = prospect.getLinkInfo().getDomain();
            // Counts by host with case ignored, while the match for shown uses UnicodeURL equals.
            // For example, selecting a prospect on Example.com while two others sit on example.com
            // gives a count of three.
            if (domain != null && domain.getHost().equalsIgnoreCase(url.getHost())) {
                onDomain++;
            }
            if (url.equals(domain)) {
                // If several prospects have the same domain, the last one in the list wins.
                shown = prospect;
            }
        }
        view.setProspectUrl(url);
        view.setProspectsCountByDomain(onDomain);
        // When no prospect matches, the URL and the count update, but the other fields keep the
        // previous prospect's values.
        if (shown != null) {
            view.setTitle(shown.getLinkInfo().getName());
            view.setMetaDescription(shown.getLinkInfo().getDescription());
            view.setContactName(shown.getContactName());
            view.getEmailsTextField().setChipStrings(shown.getEmail() == null ? Collections.emptyList() : Collections.singletonList(shown.getEmail()));
            view.getTagsTextField().setChipStrings(new ArrayList<>(shown.getTags()));
            // A prospect that is not a Partner has no notes, so the notes field is cleared.
            view.getNotesTextField().setText(shown instanceof Partner ? ((Partner) shown).getNotes() : null);
        }
    }

    @Override
    public void collectContactData() {
        if (shown instanceof Partner) {
            ((Partner) shown).setContactName(view.getContactName());
            ((Partner) shown).setNotes(view.getNotesTextField().getText());
        }
    }

    private LinkAssistantProjectService getProjectService() {
        return (LinkAssistantProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }
}
