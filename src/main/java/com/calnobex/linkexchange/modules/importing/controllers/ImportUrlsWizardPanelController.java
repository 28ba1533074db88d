/*
 * Drives the wizard page where the user enters one URL per line. refreshData fetches the shared
 * ImportInfoProvider and fills the text area from its current by-URLs operation. validate parses
 * the text into the urls list, and collectData passes the checkbox state to the subclass's
 * createImportOperation and stores the result back in the provider. refreshData must run before
 * collectData, since it is what sets infoProvider. Subclasses decide whether the back-link option
 * is enabled and which operation gets built.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.validation.LocalizedHTTPRegExValidation;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.Validation;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.importing.data.ImportByURLsOperation;
import com.calnobex.linkexchange.modules.importing.data.ImportOperation;
import com.calnobex.linkexchange.modules.importing.data.providers.ImportInfoProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.importing.views.ImportListUrlsPanelView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *
 * Controller of import urls wizard panel.
 */
public abstract class ImportUrlsWizardPanelController extends WizardPanelController {

	protected ImportListUrlsPanelView listUrlsView;
	/**
	 * Rebuilt from scratch on every validate call, in line order with duplicates dropped; null
	 * until validate first runs.
	 */
	protected List<UnicodeURL> urls;
	
	/**
	 * Set in refreshData, not in initController; collectData dereferences it without a check,
	 * while getNextController tolerates null.
	 */
	protected ImportInfoProvider infoProvider;
	
	/**
	 * Message keys looked up by index in validate: 0 for the HTTP format check, 1 when no URL is
	 * left, 2 when reading the text fails.
	 */
	private static final String[] STRINGS;

	// Decodes the string keys: chunks of the encoded text, each char XORed with a rotating mask
	static {
		String[] decoded = new String[3];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		char chunkLength = ')';
		int offset = -1;
		while (!encoded.isEmpty()) {
			offset++;
			char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
			int pos = 0;
			while (pos < chars.length) {
				int mask;
				switch (pos % 7) {
					case 0:
						mask = 3;
						break;
					case 1:
						mask = 27;
						break;
					case 2:
						mask = 108;
						break;
					case 3:
						mask = 44;
						break;
					case 4:
						mask = 53;
						break;
					case 5:
						mask = 24;
						break;
					default:
						mask = 58;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ (80 ^ mask));
				pos++;
			}
			decoded[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < encodedLength) {
				chunkLength = encoded.charAt(offset);
			} else {
				break;
			}
		}
		STRINGS = decoded;
	}
	
	@Override
	protected void initController() {
		// nop
	}

	@Override
	protected LocalizedPanel createView() {
		// The view is told at creation whether the use-URL-as-backlink option is enabled;
		// collectData later reads that checkbox's state.
		listUrlsView = new ImportListUrlsPanelView(this, isUrlBackLinkEnabled());		
		return (LocalizedPanel) listUrlsView;
	}
	
	@Override
	protected void refreshData() {
		infoProvider = getProvider(ImportInfoProvider.class);
		String listURLs = "";
		ImportOperation importOperation = infoProvider.getImportOperation();
		// Only a by-URLs operation carries a list to restore; for any other operation, or none,
		// the area is set to an empty string.
		if (importOperation != null && importOperation instanceof ImportByURLsOperation)
			listURLs = StringUtil.mergeLines(((ImportByURLsOperation)importOperation).getListURLs());

		listUrlsView.getUrlsListArea().setText(listURLs);
		
		UiUtil.requestFocus(listUrlsView.getUrlsListArea());
	}

	/**
	 * Reads the area line by line, turns each non-blank line into an http URL, checks it and keeps
	 * the unique ones; lines x, blank, x, y give urls [x, y].
	 */
	protected void validate() throws ValidationException {
		String text = listUrlsView.getUrlsListArea().getText();

		// When the shared skip flag is set, only the first non-blank line is processed, because
		// the loop breaks after it; the remaining lines are neither checked nor added.
		boolean skipValidation =
			ImportWizardDialogController.isValidationSkipped();
		BufferedReader br = new BufferedReader(new StringReader(text));
		String line;

		// Duplicates are matched on the string form of the converted URL, so two lines that
		// convert to the same text count once.
		Set checkedURLS = new HashSet();
		urls = new ArrayList<UnicodeURL>();

		Validation httpValidation
				= new LocalizedHTTPRegExValidation(new ImportStringKey(STRINGS[0]), true);

		try {
			while ((line = br.readLine()) != null) {
				if (!StringUtil.isEmpty(line)) {
					UnicodeURL urlURL = UnicodeURLUtil.getNotEmptyURLHttp(line);
					String url = urlURL.toString();

					try {
						httpValidation.validate(listUrlsView.getUrlsListArea(), url);
					} catch (ValidationException ve) {
						// The raw line is selected, not the converted URL, because the raw line is
						// the text the area actually contains.
						UiUtil.selectLine(listUrlsView.getUrlsListArea(), line);

						throw ve;
					}

					if (!checkedURLS.contains(url)) {
						urls.add(urlURL);    //add available URL to list
						checkedURLS.add(url);
					}

					if (skipValidation) {
						break;
					}
				}
			}
		} catch (IOException e) {
			// Any read failure becomes a localized validation error shown as an option pane
			// message.
			throw new LocalizedValidationException(new BundleOptionPaneStringKeySet(new ImportStringKey(STRINGS[2])),
					listUrlsView.getUrlsListArea());
		}

		// An area holding only blank lines reaches here with no URLs and is rejected.
		if (urls.isEmpty()) {
			throw new LocalizedValidationException(new ImportStringKey(STRINGS[1]), listUrlsView.getUrlsListArea());
		}
	}	
	
	/**
	 * Final, so every subclass stores its result the same way: the subclass builds the operation,
	 * and this method replaces the provider's operation with it.
	 */
	protected final void collectData() {
		ProjectInfoProvider projectInfoProvider = getProvider(ProjectInfoProvider.class);
		LinkAssistantProject project = (LinkAssistantProject) projectInfoProvider.getProject();
		boolean useURLAsBacklink = listUrlsView.getUseURLAsBackLink().isSelected();
		ImportOperation importByURLsOperation = createImportOperation(infoProvider, project, useURLAsBacklink);
		infoProvider.setImportOperation(importByURLsOperation);
	}
	
	protected abstract boolean isUrlBackLinkEnabled();
	protected abstract ImportOperation createImportOperation(ImportInfoProvider infoProvider, LinkAssistantProject project, boolean useURLAsBacklink);
	
	@Override
	public Class<? extends WizardPanelController> getNextController() {
		// Without a provider, or outside expert mode, the wizard goes straight to the summary;
		// expert mode puts the additional-info page first.
		if (infoProvider == null || !infoProvider.isExpertMode()) {
			return ImportSummaryWizardPanelController.class;
		}
		
		return ImportGetAdditionalInfoWizardPanelController.class;
	}
}
