/*
 * Supplies the settings validators for each new-prospects data group. Only the authority group
 * gets one: a Moz API select validator that treats the settings as selected when they include the
 * page/domain authority setting. Every other group gets an empty list.
 */
package com.calnobex.linkexchange.modules.prospecting.util;

import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsValidator;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsValidatorFactory;
import com.calnobex.commons.application.modules.datagroup.data.MozApiSelectDataGroupValidator;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.linkexchange.data.util.NewProspectsDataGroup;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NewProspectsDataGroupSettingsValidatorFactory implements DataGroupSettingsValidatorFactory<NewProspectsDataGroup> {

 	private final ProviderFinder providerFinder;
 	private final DialogControllerCreator dialogControllerCreator;

	public NewProspectsDataGroupSettingsValidatorFactory(ProviderFinder providerFinder, DialogControllerCreator dialogControllerCreator) {
		this.providerFinder = providerFinder;
		this.dialogControllerCreator = dialogControllerCreator;
	}

	/**
	 * Returns the list of validators for {@code group}
	 */
	@NotNull
	@Override
	public List<DataGroupSettingsValidator<? extends DataGroupSettings>> getDataGroupSettingsValidators(NewProspectsDataGroup group) {
		// Compares by reference, and builds a new validator on each call, so calls share no
		// validator state.
		if (group == NewProspectsDataGroup.AUTHORITY) {
			return Collections.singletonList(new MozAuthorityValidator(providerFinder, dialogControllerCreator));
		}
		// Any other group, and also a null group, falls through to an immutable empty list.
		return Collections.emptyList();
	}

	private static class MozAuthorityValidator extends MozApiSelectDataGroupValidator<NewProspectsAuthorityDataGroupSettings> {

		private MozAuthorityValidator(ProviderFinder providerFinder, DialogControllerCreator dialogControllerCreator) {
			super(providerFinder, dialogControllerCreator);
		}

		@Override
		protected boolean isSettingSelected(NewProspectsAuthorityDataGroupSettings settings) {
			// Only the page/domain authority setting counts here; settings holding only Alexa
			// rank, Yandex SQI or page/domain rank make this false.
			return settings.getSelectedDataGroupSettings().contains(NewProspectsAuthorityDataGroupSettings.Setting.PAGE_DOMAIN_AUTHORITY);
		}
	}
}
