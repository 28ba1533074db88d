package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;

/**
 * Lets an update that asks for Moz authority start: the Moz values come through the metrics service's address
 * (a setting), and the user's API keys (SearchEnginesAPIKeys) hold no Moz key to ask for first.
 */
public abstract class MozApiSelectDataGroupValidator<S extends DataGroupSettings> implements DataGroupSettingsValidator<S> {

    protected MozApiSelectDataGroupValidator(ProviderFinder providerFinder, DialogControllerCreator dialogControllerCreator) {
    }

    /** Whether the settings ask for the Moz authority. */
    protected abstract boolean isSettingSelected(S settings);

    /** Nothing to ask for, whether or not the Moz authority is chosen. */
    @Override
    public boolean validate(S settings) {
        return true;
    }
}
