/*
 * Supplies the validators that the shared data-group code runs on a prospect group's settings.
 * Only the authority group gets one: a MozApiSelectDataGroupValidator built from the finder and
 * dialog creator passed in, which tests for the page/domain authority setting. Every other group
 * gets an empty list.
 */
package com.calnobex.linkexchange.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsValidator;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsValidatorFactory;
import com.calnobex.commons.application.modules.datagroup.data.MozApiSelectDataGroupValidator;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.linkexchange.data.util.ProspectAuthorityDataGroupSettings;
import com.calnobex.linkexchange.data.util.ProspectDataGroup;

import java.util.Collections;
import java.util.List;

/** The authority group asks for the Moz API keys when its page/domain authority is chosen. */
public class ProspectsDataGroupSettingsValidatorFactory implements DataGroupSettingsValidatorFactory<ProspectDataGroup> {
    private final ProviderFinder providerFinder;
    private final DialogControllerCreator dialogControllerCreator;

    /**
     * Both collaborators are kept only to be handed to the validator created for each request.
     */
    public ProspectsDataGroupSettingsValidatorFactory(ProviderFinder providerFinder, DialogControllerCreator dialogControllerCreator) {
        this.providerFinder = providerFinder;
        this.dialogControllerCreator = dialogControllerCreator;
    }

    @Override
    public List<DataGroupSettingsValidator<? extends DataGroupSettings>> getDataGroupSettingsValidators(ProspectDataGroup group) {
        if (group == ProspectDataGroup.AUTHORITY) {
            // A new validator is created on every call. The anonymous subclass only says when the
            // setting that needs the API keys is selected.
            return Collections.singletonList(new MozApiSelectDataGroupValidator<ProspectAuthorityDataGroupSettings>(providerFinder, dialogControllerCreator) {
                @Override
                protected boolean isSettingSelected(ProspectAuthorityDataGroupSettings settings) {
                    return settings.getSelectedDataGroupSettings().contains(ProspectAuthorityDataGroupSettings.Setting.PAGE_DOMAIN_AUTHORITY);
                }
            });
        }
        // An empty list rather than null, so callers can iterate without a null check.
        return Collections.emptyList();
    }
}
