/*
 * Wizard page for a deep-scan import, asking for a start site and a link depth. validate parses
 * the typed address into url. collectData, which needs a passing validate first, builds a new
 * ImportSpiderOperation from that address and the depth and puts it into the wizard, replacing any
 * operation already there. Which page comes next depends on expert mode.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedSpinner;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.io.searchengine.spider.Spider;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.importing.data.ImportSpiderOperation;
import com.calnobex.linkexchange.modules.importing.data.providers.ImportInfoProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import com.jgoodies.forms.layout.CellConstraints;

import java.net.MalformedURLException;

import javax.swing.SpinnerNumberModel;

/** A deep-scan import: the site whose pages are scanned for outgoing links, and how many links deep. */
public class ImportSpiderSettingsPanelController extends WizardPanelController {
    private final LocalizedTextField urlTextField = new LocalizedTextField(new ImportStringKey("spider.url"), "spiderUrl");
    /**
     * Depth starts at 2 and may range from 1 to 10, in steps of 1.
     */
    private final LocalizedSpinner depthSpinner = new LocalizedSpinner(new SpinnerNumberModel(2, 1, 10, 1), new ImportStringKey("spider.depth"));
    /**
     * Set only by a successful validate.
     */
    private UnicodeURL url;

    @Override
    protected LocalizedPanel createView() {
        // Two columns, a label and a growing field, with a 4dlu gap between them; two rows, also
        // with a 4dlu gap.
        LocalizedForm form = new LocalizedForm("pref, 4dlu, fill:pref:grow", "pref, 4dlu, pref");
        CellConstraints cc = new CellConstraints();
        form.add(new LocalizedLabel(new ImportStringKey("spider.urlLabel")), cc.xy(1, 1));
        form.add(urlTextField, cc.xy(3, 1));
        form.add(new LocalizedLabel(new ImportStringKey("spider.depthLabel")), cc.xy(1, 3));
        form.add(depthSpinner, cc.xy(3, 3));
        return form;
    }

    @Override
    protected void validate() throws ValidationException {
        try {
            // The text is trimmed first, so surrounding spaces do not end up in the address.
            url = UnicodeURLUtil.getURLHttp(urlTextField.getText().trim());
        } catch (MalformedURLException | RuntimeException e) {
            throw new LocalizedValidationException(new ImportStringKey("spider.badUrl"), urlTextField);
        }
    }

    @Override
    protected void collectData() {
        ImportSpiderOperation operation = new ImportSpiderOperation(
                (LinkAssistantProject) getNotNullProvider(ProjectInfoProvider.class).getProject(), url, this);
        // The spinner value is read as an Integer, which its integer-bounded number model yields.
        operation.setLimit(new Spider.UpToNDeepLinksLimit((Integer) depthSpinner.getValue()));
        getNotNullProvider(ImportInfoProvider.class).setImportOperation(operation);
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // Expert mode puts the additional-info page before the summary; otherwise the summary
        // comes next.
        return getNotNullProvider(ImportInfoProvider.class).isExpertMode() ? ImportGetAdditionalInfoWizardPanelController.class
                : ImportSummaryWizardPanelController.class;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey("spider.header"));
    }
}
