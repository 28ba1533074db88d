/*
 * Runs the list panel of mail templates for a LinkAssistant project: the list is the project's
 * mail templates list reached through ProjectInfoProvider, and the view is a
 * MailTemplatesPanelView built on request by the base class. Removal goes through remove(), which
 * allows deleting only custom templates and asks for confirmation first. The controller also
 * answers MailTemplateInfoProvider with the current selection, and getStartValue prefers a
 * template from an enclosing provider over the first list entry.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.controllers.list.ListComponentPanelController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.modules.io.email.controllers.AddEditMailTemplateDialogController;
import com.calnobex.commons.application.modules.io.email.data.MailTemplate;
import com.calnobex.commons.application.modules.io.email.data.MailTemplatesList;
import com.calnobex.commons.application.modules.io.email.data.providers.AddEditMailTemplateTabControllerInfoProvider;
import com.calnobex.commons.application.modules.io.email.providers.MailTemplateInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.util.datatransfer.CopyPaste;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.application.views.list.ListComponentPanelView;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneIconStringKeySet;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.views.MailTemplatesPanelView;

import java.util.Arrays;

import javax.swing.JOptionPane;

public abstract class MailTemplatesPanelController extends ListComponentPanelController<MailTemplate, MailTemplatesList> implements MailTemplateInfoProvider, AddEditMailTemplateTabControllerInfoProvider {
	
	/**
	 * Set only by createListComponentPanel and used by remove() as the parent of its confirmation
	 * dialog, so it is null until the panel has been created.
	 */
	private MailTemplatesPanelView templatesPanelView;
	


	public MailTemplatesPanelController() 
	{
		// Hands the base list controller the add/edit template dialog controller class.
		super(AddEditMailTemplateDialogController.class);
	}

	@Override
	protected ListComponentPanelView<MailTemplate, MailTemplatesList> createListComponentPanel() {
		templatesPanelView = new MailTemplatesPanelView();
		
		return templatesPanelView;
	}

	@Override
	protected void remove(MailTemplate[] elements) 
	{
		// Starts true and turns false at the first non-custom template; with
		// PartnersPanelController.debugMode set, the loop stops after the first element, so only
		// that element is checked.
		boolean allTemplatesOfCustom = true;
		for (MailTemplate mailTemplate : elements) {
			if (!mailTemplate.isCustom()) {
				allTemplatesOfCustom = false;
				if (!PartnersPanelController.debugMode)
					break;
			}
			if (PartnersPanelController.debugMode)
				break;
		}	
		if (allTemplatesOfCustom) 
		{
			// The prompt depends on the count: with three templates selected it is extended with
			// the text "3", and with one it is extended with that template's name; elements must
			// not be empty, since elements[0] is read.
			StringKey stringKey =
			elements.length > 1? new MailStringKey(strings[4]).createExtension(new StringKeyStorage.Fixed(strings[1], String.valueOf(elements.length))) :
								   new MailStringKey(strings[0]).createExtension(new StringKeyStorage.Fixed(strings[3], elements[0].getName()));
			// Templates leave recordList only on a yes answer; otherwise the list is unchanged.
			if (LocalizedOptionPane.showYesNoOptionDialog(templatesPanelView, new BundleOptionPaneIconStringKeySet(stringKey), JOptionPane.QUESTION_MESSAGE))
				recordList.removeAll(Arrays.asList(elements));
		}
		else
		{
			// A single non-custom template in the selection blocks the whole removal, so nothing
			// is removed.
			MessageDialogProvider.showMessageDialog(this, new BundleOptionPaneStringKeySet(new MailStringKey(strings[2])), JOptionPane.ERROR_MESSAGE);
		}
	}

	@Override
	public MailTemplate getMailTemplate() 
	{
		return getSelectedValue();
	}
	
	
	@Override
	protected MailTemplatesList getRecordList() {
		// Casts to LinkAssistantProject, so a provider returning any other project type fails with
		// ClassCastException.
		LinkAssistantProject project = (LinkAssistantProject) ((ProjectInfoProvider) getProvider(ProjectInfoProvider.class)).getProject();
		return project.getMail().getMailTemplatesList();
	}

	@Override
	protected MailTemplate getStartValue() 
	{
		// Returns the provider's template when a provider exists, otherwise the first list entry,
		// and null when there is no provider and the list is empty.
		MailTemplate modifyTemplate = null;
		MailTemplateInfoProvider provider = (MailTemplateInfoProvider) getProvider(MailTemplateInfoProvider.class);
		if (provider != null)
		{
			modifyTemplate = provider.getMailTemplate();
		}
		else if (!getRecordList().isEmpty())
		{
			modifyTemplate = getRecordList().get(0);
		}
		return modifyTemplate;
	}

	protected CopyPaste<MailTemplate> getCopyPaste()
	{
		// Builds a new helper bound to this controller on each call.
		return new MailTemplatesCopyPaste(this);
	}
	private static final String[] strings = decode("", "", "", "", "");

	// Decodes the XOR-encoded string table, one key value per character position.
	private static String[] decode(String... encoded) {
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				chars[i] = (char) (chars[i] ^ keyAt(i));
			}
			decoded[n] = new String(chars).intern();
		}
		return decoded;
	}

	/**
	 * The key repeats every five positions, so index 7 gets the same value as index 2.
	 */
	private static int keyAt(int index) {
		switch (index % 5) {
			case 0:
				return 76;
			case 1:
				return 116;
			case 2:
				return 80;
			case 3:
				return 73;
			default:
				return 53;
		}
	}

}
