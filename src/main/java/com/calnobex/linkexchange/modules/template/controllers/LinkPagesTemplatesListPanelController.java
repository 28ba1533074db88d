/*
 * Manages the project's list of page templates as a list panel: records are read from the current
 * project, adding opens a creation wizard, and removing goes through a dialog that also picks the
 * project's new default template. Adding asks for a yes/no confirmation first, but only when the
 * list already holds templates. The view is built in createListComponentPanel, and the selection
 * listener reaches it only if setSelectionListener was called before that. Copy/paste is bound to
 * the same project this controller reads.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.application.controllers.list.ListComponentPanelController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.util.datatransfer.CopyPaste;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.PageTemplatesList;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.modules.template.controllers.newwizard.NewTemplateWizardDialogController;
import com.calnobex.linkexchange.modules.template.data.datatransfer.CopyPasteTemplateSettings;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.modules.template.views.LinkPagesTemplatesListPanelView;

import java.awt.event.ActionListener;
import java.util.Arrays;

public class LinkPagesTemplatesListPanelController extends ListComponentPanelController<TemplateSettings, PageTemplatesList> {
	
	/**
	 * Assigned in createListComponentPanel; remove repaints it, so the panel must have been
	 * created before any removal.
	 */
	private LinkPagesTemplatesListPanelView view;

	/**
	 * Only attached when the view is created, so setting it after createListComponentPanel has no
	 * effect on the existing view.
	 */
	private ActionListener selectionListener;

	/**
	 * Message key for the confirmation shown by add when templates already exist; computed once
	 * when the class loads.
	 */
	private static final String confirmAddKey;

	static {
		confirmAddKey = decode("");
	}

	// Decodes an obfuscated resource key.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 16;
				break;
			case 1:
				mask = 31;
				break;
			case 2:
				mask = 59;
				break;
			case 3:
				mask = 47;
				break;
			case 4:
				mask = 34;
				break;
			case 5:
				mask = 12;
				break;
			default:
				mask = 117;
				break;
			}
			chars[i] = (char) (chars[i] ^ (26 ^ mask));
			i++;
		}
		return new String(chars).intern();
	}

	public LinkPagesTemplatesListPanelController() {
		// Hands the base class the dialog type it uses for adding and editing records.
		super(AddEditTemplateDialogController.class);
	}

	@Override
	protected void remove(TemplateSettings[] ts) {
		LinkAssistantProject linkAssistantProject = getProject();
		PageTemplatesList pageTemplatesList = linkAssistantProject.getPageTemplates();
		DefaultTemplateDialogController controller = createDialog(DefaultTemplateDialogController.class);
		if(controller.show(ts, pageTemplatesList) == 0) {
			recordList.removeAll(Arrays.asList(ts));
			linkAssistantProject.setDefaultPageTemplate(controller.getSelectedTemplate());
			
			view.repaint();
		}
	}

	@Override
	protected TemplateSettings add() {
		// Short-circuit: with an empty list the wizard opens directly, and the confirmation is
		// shown only when templates already exist.
		if(recordList.isEmpty() || LocalizedOptionPane.showYesNoOptionDialog(getWindowController().getWindowView(), new BundleOptionPaneStringKeySet(new LinkAssistantTemplateStringKey(confirmAddKey)), 2)) {
			return showNewTemplateWizard();
		}
		
		// Null signals that nothing was added because the user declined.
		return null;
	}

	@Override
	protected TemplateSettings getStartValue() {
		return null;
	}

	@Override
	protected PageTemplatesList getRecordList() {
		LinkAssistantProject linkAssistantProject = getProject();
		return linkAssistantProject.getPageTemplates();		
	}

	@Override
	protected LinkPagesTemplatesListPanelView createListComponentPanel() {
		LinkAssistantProject lp = getProject();		
		this.view = new LinkPagesTemplatesListPanelView(lp);
		
		if(this.selectionListener != null) {
			this.view.getLookupComponent().addSelectionListener(selectionListener);
		}
		
		return this.view;
	}

	public void setSelectionListener(ActionListener selectionListener) {
		this.selectionListener = selectionListener;		
	}
	
	protected CopyPaste<TemplateSettings> getCopyPaste() {
		// Anonymous subclass so the copy/paste helper resolves the project through this controller
		// instead of its own lookup.
		return new CopyPasteTemplateSettings() {
			@Override
			protected LinkAssistantProject getProject() {
				return LinkPagesTemplatesListPanelController.this.getProject();
			}
		};
	}

    private LinkAssistantProject getProject() {
        // The cast assumes the provider's project is a LinkAssistantProject; any other project
        // type throws ClassCastException.
        return (LinkAssistantProject) getProvider(ProjectInfoProvider.class).getProject();
    }
	
	private TemplateSettings showNewTemplateWizard() {
		NewTemplateWizardDialogController wizardDialogController = createDialog(NewTemplateWizardDialogController.class);
		wizardDialogController.show();
		// The returned settings are whatever the wizard holds once show returns.
		return wizardDialogController.getTemplateSettings();
	}
}
