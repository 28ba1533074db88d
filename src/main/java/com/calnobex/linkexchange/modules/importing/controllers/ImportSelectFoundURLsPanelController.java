/*
 * Wizard page that lists the partners an import found and lets the user pick which to keep.
 * refreshData loads the wizard's import operation and shows all its partners. validate refuses an
 * empty choice or one that would pass the edition's partner limit. collectData writes the choice
 * and the excluded-domains checkbox back to the operation, so it relies on refreshData having set
 * that operation first.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.importing.data.ImportOperation;
import com.calnobex.linkexchange.modules.importing.data.providers.ImportInfoProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantLicenseType;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;

/** The partners an import found, each ticked; the ticked ones are added, the others may go to the excluded domains. */
public class ImportSelectFoundURLsPanelController extends WizardPanelController {
    private final SelectableTableModel<Partner> model = new SelectableTableModel<>();
    private final LocalizedCheckBox addToExcludedCheckBox = new LocalizedCheckBox(new ImportStringKey("foundUrls.addRejectedToExcluded"));
    /**
     * Set in refreshData from the wizard; null until refreshData has run.
     */
    private ImportOperation importOperation;

    @Override
    protected LocalizedPanel createView() {
        CustomizableTable<Partner> table = new CustomizableTable<>(model);
        // The first column shows model column 0 at 24 pixels wide, ahead of the domain column.
        table.addColumn(new TableColumn(0, 24));
        table.addColumn(new CustomizableTableColumn<Partner, String>("domain", new ImportStringKey("foundUrls.domain")) {
            @Override
            public String getValueAt(Partner partner) {
                // String.valueOf turns a missing domain into the text "null" instead of failing.
                return String.valueOf(partner.getLinkInfo().getDomain());
            }
        });
        LocalizedPanel view = new LocalizedPanel(new BorderLayout(4, 4));
        view.add(new JScrollPane(table), BorderLayout.CENTER);
        view.add(addToExcludedCheckBox, BorderLayout.SOUTH);
        return view;
    }

    @Override
    protected void refreshData() {
        importOperation = getNotNullProvider(ImportInfoProvider.class).getImportOperation();
        // The accept-all filter keeps every found partner in the list.
        model.setData(record -> true, importOperation.getPartners().getList());
        addToExcludedCheckBox.setSelected(importOperation.isAddToExcludedPartners());
    }

    @Override
    protected void validate() throws ValidationException {
        // Nothing ticked stops the page with a localized message.
        if (model.getSelectedRecords().isEmpty()) {
            throw new LocalizedValidationException(new ImportStringKey("foundUrls.noneSelected"), null);
        }
        // the edition's partner limit, as the CSV import's found-records page keeps it: the user unticks or stops
        LinkAssistantLicenseType licenseType = (LinkAssistantLicenseType) ((ApplicationControllerImpl) getApplicationController()).getLicenseType();
        // The count checked is the project's current partners plus the ticked ones: 95 existing
        // and 10 ticked test a total of 105 against the limit.
        int partners = ((LinkAssistantProject) getNotNullProvider(ProjectInfoProvider.class).getProject()).getPartners().size() + model.getSelectedRecords().size();
        if (!licenseType.isAllowed(LinkAssistantLicenseType.ADD_PARTNER, partners)) {
            // The edition's message is shown first; the exception that follows carries no text of
            // its own and only stops the page.
            LicenseTypeUtils.showChangeLicenseMessage(licenseType, LinkAssistantLicenseType.ADD_PARTNER, this,
                    LinkAssistantLicenseType.ADD_PARTNER.getStringKey());
            throw new LocalizedValidationException(null);
        }
    }

    @Override
    protected void collectData() {
        importOperation.setAcceptedPartners(model.getSelectedRecords());
        importOperation.setAddToExcludedPartners(addToExcludedCheckBox.isSelected());
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // Always goes on to the common link settings page, whatever was ticked.
        return ImportCommonLinkSettingsPanelController.class;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey("foundUrls.header"));
    }
}
