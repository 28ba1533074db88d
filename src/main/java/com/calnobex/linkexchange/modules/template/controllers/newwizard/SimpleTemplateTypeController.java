/*
 * Lets the user pick a directory or a plain layout for the generated template and shows a matching
 * preview icon. createView builds the view and connects both radio buttons to one listener that
 * refreshes the icon. refreshData loads the shared TemplateGeneratorSettings, selects the radio
 * button that matches its directory flag and updates the icon. collectData writes the choice back
 * as that flag. iconPaths holds three strings: entries 0 and 2 are icon paths and entry 1 is the
 * header title key. The next step is PageLooksPanelController.
 */
package com.calnobex.linkexchange.modules.template.controllers.newwizard;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.data.TemplateGeneratorSettings;
import com.calnobex.linkexchange.modules.template.data.providers.TemplateGeneratorSettingsInfoProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.modules.template.views.SimpleTemplateTypeView;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class SimpleTemplateTypeController extends WizardPanelController {
	
    /**
     * Entries 0 and 2 are icon resources and entry 1 is the header title key, all filled once when
     * the class loads.
     */
    private static final String[] iconPaths = unpack("");
    private SimpleTemplateTypeView typeView;
	private TemplateGeneratorSettings settings;

	public SimpleTemplateTypeController() {
	}

	// Splits the packed block into length-prefixed parts and decodes each of them
	private static String[] unpack(String packed) {
		String[] result = new String[3];
		int count = 0;
		int length = packed.length();
		// The first part has the fixed length 19, and each later part is preceded by a character
		// whose code gives its length; the result has room for three parts.
		int partLength = 19;
		int start = 0;
		while (true) {
			result[count++] = decode((start + partLength <= packed.length() ? packed.substring(start, start + partLength) : ""));
			start += partLength;
			if (start >= length) {
				break;
			}
			partLength = packed.charAt(start);
			start++;
		}
		return result;
	}

	/**
	 * Characters are XORed with 81 ^ mask, where the mask cycles through seven values by position.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 72;
				break;
			case 1:
				mask = 85;
				break;
			case 2:
				mask = 101;
				break;
			case 3:
				mask = 66;
				break;
			case 4:
				mask = 84;
				break;
			case 5:
				mask = 13;
				break;
			default:
				mask = 92;
				break;
			}
			chars[index] = (char) (chars[index] ^ (81 ^ mask));
		}
		return new String(chars).intern();
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		return PageLooksPanelController.class;
	}

	@Override
	protected LocalizedPanel createView() {
		typeView = new SimpleTemplateTypeView();
		
		// One listener is shared by both radio buttons, so a click on either one refreshes the
		// preview.
		ErrorProofActionListener changeTypeListener = new ErrorProofActionListener() {
			
			@Override
			public void actionPerformedProofed(ActionEvent e) {
				updatePreviewIcon();					
			}
		};
		typeView.getDirectoryTypeRadioButton().addActionListener(changeTypeListener);
		typeView.getPlainTypeRadioButton().addActionListener(changeTypeListener);
		
		return typeView;
	}
	
	protected void initController() {  }

	@Override
	protected void refreshData()  {
        TemplateGeneratorSettingsInfoProvider provider = getProvider(TemplateGeneratorSettingsInfoProvider.class);
        settings = provider.getTemplateGeneratorSettings();                
        
		// Selects the button that matches the loaded flag: true selects directory, false selects
		// plain.
		if (settings.isDirectoryView()) {
			typeView.getDirectoryTypeRadioButton().setSelected(true);
		} else {
			typeView.getPlainTypeRadioButton().setSelected(true);
		}
		
		// Called directly so the icon matches the loaded selection without waiting for a click.
		updatePreviewIcon();
	}
	
	private void updatePreviewIcon() {
		ImageIcon icon;
		// Only the directory button is checked, so any state in which it is not selected shows the
		// plain icon.
		if (typeView.getDirectoryTypeRadioButton().isSelected()) {
			icon = ImageFactory.createImageIcon(iconPaths[2]);
		} else {
			icon = ImageFactory.createImageIcon(iconPaths[0]);
		}
		typeView.getPreviewLabel().setIcon(icon);
	}

	@Override
	protected void collectData()  {
		// Only the flag is stored: true for directory, false for plain.
		settings.setDirectoryView(typeView.getDirectoryTypeRadioButton().isSelected());
	}
	
	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		// The header title key is the middle entry of the unpacked strings.
		return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantTemplateStringKey(iconPaths[1]));
	}
}
