/*
 * Wizard page that decides whether the search engine step is unlimited or capped at N links, using
 * two radio buttons and a number spinner. The spinner is enabled only while the N-links button is
 * selected. collectData gets the ImportFindPartnersOperation from ImportInfoProvider, builds a
 * limit object, and stores it on that operation. refreshData loads nothing, so the controls show
 * whatever the view holds. The next page is the resource pages filter.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.importing.data.ImportFindPartnersOperation;
import com.calnobex.linkexchange.modules.importing.data.providers.ImportInfoProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.importing.views.ImportLimitSearchEnginePanelView;

import java.awt.event.ActionEvent;

public class ImportLimitSearchEnginePanelController extends WizardPanelController {
    private ImportLimitSearchEnginePanelView view;

    @Override
    protected void initController() {
    }

    @Override
    protected LocalizedPanel createView() {
        view = new ImportLimitSearchEnginePanelView();
        // Both buttons need the listener, because a click on either one changes which button is
        // selected and so whether the spinner applies.
        view.getDontLimitRadioButton().addActionListener(new ErrorProofActionListener() {
            @Override
            public void actionPerformedProofed(ActionEvent e) {
                updateSpinnerEnabled();
            }
        });
        view.getnLinksRadioButton().addActionListener(new ErrorProofActionListener() {
            @Override
            public void actionPerformedProofed(ActionEvent e) {
                updateSpinnerEnabled();
            }
        });
        return view;
    }

    private void updateSpinnerEnabled() {
        // Enabled exactly when the N-links button is selected; the unlimited choice greys it out.
        view.getnLinksSpinner().setEnabled(view.getnLinksRadioButton().isSelected());
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void collectData() {
        ImportInfoProvider importInfoProvider = getProvider(ImportInfoProvider.class);

        // The cast assumes the provider's current operation is an ImportFindPartnersOperation; any
        // other type throws ClassCastException.
        ImportFindPartnersOperation importOperation = (ImportFindPartnersOperation) importInfoProvider.getImportOperation();

        ImportFindPartnersOperation.ImportSearchEngineLimit limit;

        if(view.getDontLimitRadioButton().isSelected()) {
            // The limit types are inner classes of the operation, so each instance is created
            // through and tied to this particular operation object.
            limit = importOperation.new DontLimit();
        } else if(view.getnLinksRadioButton().isSelected()) {
            // The spinner model value is cast to Integer; a spinner showing 50 gives
            // UpToNLinksLimit(50).
            int maxLinks = (Integer) view.getnLinksSpinner().getModel().getValue();
            limit = importOperation.new UpToNLinksLimit(maxLinks);
        } else {
            // With neither button selected there is no limit to build, so collectData stops here
            // and the operation's limit is left unchanged.
            throw new IllegalStateException();
        }

        importOperation.setLimit(limit);
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // After choosing the limit, the wizard goes to the resource pages filter step.
        return ImportFilterSiteWithResourcePagesPanelController.class;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this,
                new ImportStringKey(headerKey));
    }
    /**
     * Localization key for this page's header.
     */
    private static final String headerKey;
    static { char[] decodedString = "".toCharArray(); for (int pos = 0; pos < decodedString.length; ++pos) decodedString[pos] =  (char)
(decodedString[pos] ^ 101 ^ (pos % 7 == 0 ? 123 :pos % 7 == 1 ? 54 :pos % 7 == 2 ? 118 :pos % 7 == 3 ? 117 :pos % 7 == 4 ? 44 :pos % 7 == 5 ? 45 : 82));  headerKey = new String(decodedString).intern(); }
}
