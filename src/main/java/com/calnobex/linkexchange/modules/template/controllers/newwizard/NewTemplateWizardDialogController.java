/*
 * Backs the wizard dialog that sets up a new link-page template, opening on the
 * SimpleTemplateTypeController panel. Each refreshData replaces the template settings with a new
 * TemplateSettings built from the project's page templates plus default generator settings,
 * discarding earlier choices, and panels read both objects through the provider interfaces.
 * collectData does nothing, so nothing is gathered back from the panels by this class itself, and
 * the dialog is sized when its view is created.
 */
package com.calnobex.linkexchange.modules.template.controllers.newwizard;

import com.calnobex.commons.application.controllers.OperationResultWizardDialogController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.TemplateGeneratorSettings;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.modules.template.data.providers.TemplateGeneratorSettingsInfoProvider;
import com.calnobex.linkexchange.modules.template.data.providers.TemplateSettingsInfoProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public class NewTemplateWizardDialogController extends
		OperationResultWizardDialogController implements
		TemplateSettingsInfoProvider, TemplateGeneratorSettingsInfoProvider {
	private TemplateSettings templateSettings;
	private TemplateGeneratorSettings templateGeneratorSettings;
	private static final String[] STRINGS;

	// strings are stored scrambled and unpacked when the class is loaded
	static {
		String[] strings = new String[2];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		// Only the first chunk length is given literally; each later length is read from the
		// character after the previous chunk.
		int partLength = '\u0018';
		int pos = -1;
		while (true) {
			pos++;
			strings[count++] = decodeString((pos + partLength <= packed.length() ? packed.substring(pos, pos + partLength) : ""), 5);
			if ((pos += partLength) >= packedLength)
				break;
			partLength = packed.charAt(pos);
		}
		STRINGS = strings;
	}

	/**
	 * Each character is XORed with seed ^ key, where key cycles through seven constants by
	 * position (index % 7); the result is interned.
	 */
	private static String decodeString(String part, int seed) {
		char[] chars = part.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 7) {
			case 0:
				key = 28;
				break;
			case 1:
				key = 12;
				break;
			case 2:
				key = 43;
				break;
			case 3:
				key = 39;
				break;
			case 4:
				key = 85;
				break;
			case 5:
				key = 125;
				break;
			default:
				key = 16;
				break;
			}
			chars[index] = (char) (chars[index] ^ (seed ^ key));
			index++;
		}
		return new String(chars).intern();
	}

	public NewTemplateWizardDialogController() {
		super(SimpleTemplateTypeController.class,
				new LinkAssistantTemplateStringKey(STRINGS[1]),
				STRINGS[0]);
	}

	protected void refreshData() {
		// Fresh settings on each refresh mean reopening the wizard starts from the project's
		// current page templates.
		LinkAssistantProject project = (LinkAssistantProject) getProvider(ProjectInfoProvider.class).getProject();

		templateSettings = new TemplateSettings(project.getPageTemplates());
		templateGeneratorSettings = new TemplateGeneratorSettings();
	}

	/**
	 * @return the templateSettings
	 */
	@Override
	public TemplateSettings getTemplateSettings() {
		return templateSettings;
	}

	@Override
	protected void collectData() {
	}

	protected void viewCreated(LocalizedDialog dialog) {
		dialog.setGoldenWidth(SCALED_1000, 0);
	}

	/**
	 * @return the templateGeneratorSettings
	 */
	@Override
	public TemplateGeneratorSettings getTemplateGeneratorSettings() {
		return templateGeneratorSettings;
	}
}
