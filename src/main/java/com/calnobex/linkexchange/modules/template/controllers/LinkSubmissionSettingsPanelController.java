/*
 * Controls the link submission settings panel, binding its password field to the PASSWORD field of
 * the shared AutoCompleteSettings on every refresh. A button fills the field with a random
 * 8-character password and moves focus there. A static key array, shared by all instances and read
 * by the upload-complete panel, becomes a four-slot array of nulls when the class loads.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.application.modules.bind.Bindings;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.data.AutoCompleteSettings;
import com.calnobex.linkexchange.modules.browser.data.providers.AutoCompleteSettingsProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.modules.template.views.LinkSubmissionSettingsPanelView;

import java.awt.event.ActionEvent;

public class LinkSubmissionSettingsPanelController extends PanelController {
	private LinkSubmissionSettingsPanelView view;

	protected void initController() {

	}

	protected final LocalizedPanel createView() {
		view = new LinkSubmissionSettingsPanelView();
		// Wired once when the view is built; the handler is an ErrorProofActionListener.
		view.getGeneratePasswordButton().addActionListener(new ErrorProofActionListener() {
			public void actionPerformedProofed(ActionEvent actionEvent) {
				generatePassword();
			}
		});
		return view;
	}

	private void generatePassword() {
		String password = StringUtil.createRandomPassword(8);
		view.getPasswordField().setText(password);
		UiUtil.requestFocus(view.getPasswordField());
	}

	protected void refreshData() {
		AutoCompleteSettings advancedSettings = getProvider(AutoCompleteSettingsProvider.class).getAutoCompleteSettings();
		// Rebound on each refresh so the field tracks whichever settings object the provider
		// returns now; the raw TypifiedField cast satisfies the bind signature.
		Bindings.bind(view.getPasswordField(), advancedSettings, (TypifiedField) AutoCompleteSettings.PASSWORD);

		UiUtil.requestFocus(view.getPasswordField());
	}
	
	/**
	 * Static and shared across instances; LocalDirUploadCompleteInfoPanelController reads it
	 * through getKeys.
	 */
	private static LinkAssistantTemplateStringKey[] keys;

    /**
     * @param keys The keys to set.
     */
    public static void setKeys(LinkAssistantTemplateStringKey[] keys) {
        LinkSubmissionSettingsPanelController.keys = keys;
    }
    /**
     * @return Returns the keys.
     */
    public static LinkAssistantTemplateStringKey[] getKeys() {
        return keys;
    }
    
    static {
        // When the class loads keys has no value yet, so it becomes a four-element array of nulls;
        // getKeys is therefore non-null unless setKeys(null) is called later.
        if(getKeys() == null) {
            setKeys(new LinkAssistantTemplateStringKey[4]);
        }
    }
}
