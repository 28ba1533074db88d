package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.importing.data.ImportAlreadyLinkedOperation;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import com.jgoodies.forms.layout.CellConstraints;

/** The import wizard's first page: the kind of import, and whether its expert options are shown. */
public class ImportSelectTypePanelController extends WizardPanelController {

    /** The kinds of import: by keywords, by link-exchange forms, a competitor's or the project's backlinks, a deep scan, harvested pages. */
    public enum ImportType {
        FIND_PARTNERS, SEARCH_FORMS, COMPETITOR_BACKLINKS, ALREADY_LINKED, DEEP_SCAN_URL, HARVEST_URLS;

        public String getTypeDescription() {
            return new ImportStringKey("importType." + name()).getString();
        }
    }

    private final LocalizedComboBox<ImportType> typeComboBox = new LocalizedComboBox<>(StringKey.NULL_STRING_KEY, ImportType.values(), "importType");
    private final LocalizedCheckBox expertOptionsCheckBox = new LocalizedCheckBox(new ImportStringKey("expertOptions"));

    @Override
    protected LocalizedPanel createView() {
        LocalizedForm form = new LocalizedForm("fill:pref:grow", "pref, 8dlu, pref");
        CellConstraints cc = new CellConstraints();
        form.add(typeComboBox, cc.xy(1, 1));
        form.add(expertOptionsCheckBox, cc.xy(1, 3));
        return form;
    }

    @Override
    protected void collectData() {
        ImportWizardDialogController wizard = getNotNullProvider(ImportWizardDialogController.class);
        wizard.setImportType(getImportType());
        wizard.setExpertMode(expertOptionsCheckBox.isSelected());
        if (getImportType() == ImportType.ALREADY_LINKED) {
            wizard.setImportOperation(new ImportAlreadyLinkedOperation(
                    (LinkAssistantProject) getNotNullProvider(ProjectInfoProvider.class).getProject(), this));
        }
    }

    private ImportType getImportType() {
        return (ImportType) typeComboBox.getSelectedItem();
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        switch (getImportType()) {
            case FIND_PARTNERS:
                return ImportEnterKeywordWizardPanelController.class;
            case SEARCH_FORMS:
                return ImportSearchFormsEnterKeywordWizardPanelController.class;
            case COMPETITOR_BACKLINKS:
                return ImportEnterCompetitorPanelController.class;
            case ALREADY_LINKED:
                return expertOptionsCheckBox.isSelected() ? ImportSelectBacklinkSearchEnginesWizardPanelController.class
                        : ImportSummaryWizardPanelController.class;
            case DEEP_SCAN_URL:
                return ImportSpiderSettingsPanelController.class;
            default:
                return ImportHarvestUrlsPanelController.class;
        }
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey("importType.header"));
    }
}
