/*
 * Panel that edits the shared ImportSettings: which e-mail part and contact name to use, whether
 * duplicates are allowed, and three prospect handling flags. refreshData copies those values into
 * combo boxes and checkboxes, validate checks the e-mail combo box, and collectData writes every
 * control back. The e-mail selection is turned into an EMailSample by getUseEmailSample. Settings
 * are fetched from ImportSettingsProvider on each call instead of being cached in a field.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.application.modules.validation.LocalizedEmailPartValidation;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ComboBoxValidator;
import com.calnobex.commons.validation.Validation;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.EMailSample;
import com.calnobex.linkexchange.modules.importing.data.ImportSettings;
import com.calnobex.linkexchange.modules.importing.data.providers.ImportSettingsProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.importing.views.ImportGetAdditionalInfoPanelView;
import com.calnobex.linkexchange.modules.prospects.data.ProspectHandlingSettings;

import javax.swing.JComboBox;

import org.jetbrains.annotations.Nullable;

/**
 * Import additional information panel controller
 */
public class ImportGetAdditionalInfoPanelController extends PanelController {
    private ImportGetAdditionalInfoPanelView view;

    @Override
    protected void initController() {
    }

    @Override
    protected LocalizedPanel createView() {
        view = new ImportGetAdditionalInfoPanelView();
        return view;
    }

    @Override
    protected void refreshData() {
        // Refresh import options (email part and contact name)
        ImportSettings importSettings = getImportSettings2();
        // The stored values are selected as items, so the e-mail combo box can show either an
        // EMailSample or plain text.
        view.getUseEmailComboBox().setSelectedItem(importSettings.getUseEmail());
        view.getUseContactNameComboBox().setSelectedItem(importSettings.getUseContactName());

        view.getAllowDuplicatesCheckBox().setSelected(importSettings.isAllowDuplicates());

        // Refresh prospect handling settings
        ProspectHandlingSettings prospectHandlingSettings = importSettings.getHandlingSettings();

        // These three checkboxes edit the ProspectHandlingSettings nested inside ImportSettings,
        // so changes land in the same settings object.
        view.getGetCompleteURLsCheckBox().setSelected(prospectHandlingSettings.isCompleteUrls());
        view.getContactInfoCheckBox().setSelected(prospectHandlingSettings.isAcquireContactInformation());
        view.getTextAndDescriptionCheckBox().setSelected(prospectHandlingSettings.isAcquireTitleAndDescription());
    }

    @Override
    protected void validate() throws ValidationException {
        // Validate use email comboBox
        JComboBox emailComboBox = view.getUseEmailComboBox();
        // The e-mail combo box is checked with LocalizedEmailPartValidation, and a failure is
        // thrown as ValidationException before collectData runs.
        new ComboBoxValidator(emailComboBox, (Validation) new LocalizedEmailPartValidation(new ImportStringKey(emailPartKey))).validate();
    }

    /**
     * Localization key passed to the e-mail part validation for its message.
     */
    private static final String emailPartKey;

    // Decodes the string constant
    static {
        char[] decodedString = "".toCharArray();
        for (int pos = 0; pos < decodedString.length; ++pos) {
            decodedString[pos] = (char) (decodedString[pos] ^ 69 ^ (pos % 7 == 0 ? 92 : pos % 7 == 1 ? 30 : pos % 7 == 2 ? 21 : pos % 7 == 3 ? 31 : pos % 7 == 4 ? 81 : pos % 7 == 5 ? 42 : 67));
        }
        emailPartKey = new String(decodedString).intern();
    }

    @Override
    public void collectData() {
        ImportSettings importSettings = getImportSettings2();
        // The combo box value is normalised to an EMailSample, or null, before it is stored.
        importSettings.setUseEmail(getUseEmailSample());
        importSettings.setUseContactName((String) view.getUseContactNameComboBox().getSelectedItem());
        importSettings.setAllowDuplicates(view.getAllowDuplicatesCheckBox().isSelected());

        // Collect prospect handling settings
        ProspectHandlingSettings prospectHandlingSettings = importSettings.getHandlingSettings();

        // These setters mirror the refreshData reads one for one, so a round trip leaves unchanged
        // boxes as they were.
        prospectHandlingSettings.setAcquireContactInformation(view.getContactInfoCheckBox().isSelected());
        prospectHandlingSettings.setAcquireTitleAndDescription(view.getTextAndDescriptionCheckBox().isSelected());
        prospectHandlingSettings.setCompleteUrls(view.getGetCompleteURLsCheckBox().isSelected());
    }

    @Nullable
    private EMailSample getUseEmailSample() {
        // Returns the selected EMailSample as is. Any other selection is read as text and cut at
        // the first '@': "info@host" gives EMailSample("info"), "info" stays "info", and "@host"
        // gives an empty sample. Empty text gives null.
        EMailSample result = null;

        Object selectedItem = view.getUseEmailComboBox().getSelectedItem();
        if (selectedItem instanceof EMailSample) {
            result = (EMailSample) selectedItem;
        } else {
            String selectedEmail = (String) selectedItem;
            // No selection or empty text leaves the result null, which collectData then stores as
            // the e-mail setting.
            if (StringUtil.isEmpty(selectedEmail))
                return result;
            // Only the text before the first '@' is kept, so a full address and its local part
            // give the same sample.
            int atPosition = selectedEmail.indexOf('@');
            if (atPosition != - 1)
                selectedEmail = selectedEmail.substring(0, atPosition);
            result = new EMailSample(selectedEmail);
        }
        return result;
    }

    /**
     * Shared lookup used by both refreshData and collectData so that both read and write the same
     * provider's settings.
     */
    private ImportSettings getImportSettings2() {
        return getNotNullProvider(ImportSettingsProvider.class).getImportSettings();
    }
}
