package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.mozapi.AddMozApiKeyRequestDialogController;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;

import java.util.List;

/**
 * Lets an update that asks for the Moz authority start only with a Moz API key: while the user's Moz settings hold
 * none, it asks for one first, and the update starts once one is given.
 */
public abstract class MozApiSelectDataGroupValidator<S extends DataGroupSettings> implements DataGroupSettingsValidator<S> {
    private final DialogControllerCreator dialogControllerCreator;

    protected MozApiSelectDataGroupValidator(ProviderFinder providerFinder, DialogControllerCreator dialogControllerCreator) {
        this.dialogControllerCreator = dialogControllerCreator;
    }

    /** Whether the settings ask for the Moz authority. */
    protected abstract boolean isSettingSelected(S settings);

    @Override
    public boolean validate(S settings) {
        if (!isSettingSelected(settings) || !getKeys().isEmpty()) {
            return true;
        }
        return dialogControllerCreator.createDialog(AddMozApiKeyRequestDialogController.class).show() == DialogController.OK
                && !getKeys().isEmpty();
    }

    private static List<String> getKeys() {
        return ApplicationControllerImpl.getInstance().getParameters().getMozApiSettings().getMozApiKeys().getKeys();
    }
}
