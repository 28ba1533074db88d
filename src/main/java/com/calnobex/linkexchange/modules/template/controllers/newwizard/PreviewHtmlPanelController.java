/*
 * Last page of the template wizard, which previews the generated links page and then stores the
 * finished template in the project. getDefaultUrl builds a preview version of the template from
 * the inherited settings field, writes the links pages into the temporary directory and returns
 * the URL of the first file. validate builds the final version into templateContent. collectData
 * stores that content in the TemplateSettings from the provider, gives it a unique name and adds
 * it to the project's template list. validate must succeed before collectData, because
 * templateContent is set only in validate.
 */
package com.calnobex.linkexchange.modules.template.controllers.newwizard;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.report.controllers.HTMLPreviewPanelController;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.PageTemplatesList;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.modules.template.data.providers.TemplateSettingsInfoProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateGenerator;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.modules.template.util.LinksPageGenerator;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

/**
 * The four strings from unpack: entries 0 and 2 are fallback results of getDefaultUrl, entry 1 is
 * the error message key and entry 3 is the base template name key.
 */
public class PreviewHtmlPanelController extends CutPreviewHtmlBrowserPanelController {

	private static final String[] strings = unpack("", "");

	private static final StringKey baseNameKey = new LinkAssistantTemplateStringKey(strings[3]);

	private String templateContent;
	
	// Splits the packed blocks into length-prefixed parts and decodes each of them
	private static String[] unpack(String... packedBlocks) {
		String[] result = new String[4];
		int count = 0;
		for (String packed : packedBlocks) {
			int length = packed.length();
			// The first part always has length 11; after each part, a single character's code
			// gives the length of the next part. For example, a character with code 5 at index 11
			// gives parts of characters 0 to 10 and 12 to 16.
			int partLength = 11;
			int start = 0;
			while (true) {
				// A part that would run past the end of the block decodes as an empty string.
				// count carries over between blocks, so the parts of all blocks fill one array in
				// order.
				result[count++] = decode((start + partLength <= packed.length() ? packed.substring(start, start + partLength) : ""));
				start += partLength;
				if (start >= length) {
					break;
				}
				partLength = packed.charAt(start);
				start++;
			}
		}
		return result;
	}

	/**
	 * Uses the same position-cycled XOR as the other controllers, here with the key 34 ^ mask.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 110;
				break;
			case 1:
				mask = 98;
				break;
			case 2:
				mask = 92;
				break;
			case 3:
				mask = 117;
				break;
			case 4:
				mask = 37;
				break;
			case 5:
				mask = 89;
				break;
			default:
				mask = 106;
				break;
			}
			chars[index] = (char) (chars[index] ^ (34 ^ mask));
		}
		return new String(chars).intern();
	}
		
	@Override
	protected String getDefaultUrl() throws IOException, InterruptedException, TagException {	
				
	    // The true flag asks for the preview variant of the template; validate asks for the other
	    // variant.
	    String template = LinkAssistantTemplateGenerator.getTemplateGenerator(settings, true).getTemplate();
	    TemplateSettings templateSettings = getProvider(TemplateSettingsInfoProvider.class).getTemplateSettings();
	    ProjectInfoProvider projectProv = getProvider(ProjectInfoProvider.class);
	    // Without a project provider no page can be generated, so a fixed string is returned
	    // instead of a file URL.
	    if (projectProv == null) {
	    	return strings[0];	    	
	    }
	    LinkAssistantProject project = (LinkAssistantProject)projectProv.getProject();	    
        List<File> linkFiles = LinksPageGenerator.generateLinksPage(HTMLPreviewPanelController.getTmpDirectory(), project, templateSettings, template,
                null, true);
        // When the generator writes no files, a fixed string is returned; otherwise only the first
        // file is shown.
        if(linkFiles.isEmpty()) {
        	return strings[2];
        }
        URL url = linkFiles.get(0).toURL();
        return StringUtil.toString(url);
	}
	
	protected void validate() throws ValidationException {
		try {
			// A TagException becomes a localized validation error so the wizard can show a
			// message, and templateContent keeps its previous value.
			templateContent = LinkAssistantTemplateGenerator.getTemplateGenerator(settings, false).getTemplate();
        } catch (TagException e) {
        	BundleOptionPaneStringKeySet keySet = new BundleOptionPaneStringKeySet(new LinkAssistantTemplateStringKey(strings[1]));
        	throw new LocalizedValidationException(keySet, null, e);
        }
		
	}

	protected void collectData() {
		TemplateSettings templateSettings = getNotNullProvider(TemplateSettingsInfoProvider.class).getTemplateSettings();
		templateSettings.setAllContent(templateContent);
		LinkAssistantProject project = (LinkAssistantProject)getNotNullProvider(ProjectInfoProvider.class).getProject();
		PageTemplatesList pageTemplates = project.getPageTemplates();
		templateSettings.setName(generateUniqueName(pageTemplates));
		pageTemplates.add(templateSettings);
		// A template that is the only one in the list becomes the project default; later additions
		// leave the default as it is.
		if (pageTemplates.size() == 1) {
			project.setDefaultPageTemplate(templateSettings);
		}		
	}

	private String generateUniqueName(PageTemplatesList pageTemplates) {
		String name = "";
		boolean nameExist = true;
		int i = 0;
		while (nameExist) {
			// The char ' ' concatenated with a String gives text such as " 1", so the names tried
			// are the base name, then "base 1", "base 2" and so on. If the base name and "base 1"
			// already exist, the loop returns "base 2".
			name = baseNameKey.getString() + (i > 0 ? ' ' + String.valueOf(i) : "");
			nameExist = pageTemplates.isNameExists(name);
			i++;			
		}
		return name;
	}
	
	public PreviewHtmlPanelController() {
		super(false);
	}

	
}
