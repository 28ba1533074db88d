/*
 * Backs a panel that lists the templates left after some are removed, and shows the view's default
 * panel when a removed template was the project's default. setValues stores the removed array,
 * computes the remaining templates and the default flag, then invalidates data. refreshData later
 * pushes these values into DefaultTemplatePanelView. setValues must run before refreshData,
 * because refreshData reads removedTemplates.length.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.PageTemplatesList;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.modules.template.views.DefaultTemplatePanelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultTemplatePanelController extends PanelController {
	private DefaultTemplatePanelView view;
	private TemplateSettings[] templates;
	private boolean hasDefaultTemplate;
	private TemplateSettings[] removedTemplates;


	protected LocalizedPanel createView() {
		view = new DefaultTemplatePanelView();
		return view;
	}

	protected void initController() {
	}

	protected void refreshData() throws Exception {
		view.setTemplates(templates);

		view.setDefaultPanelVisible(hasDefaultTemplate);
		// A single removed template is shown by itself. Zero or several removed templates are
		// shown only as a count.
		if (removedTemplates.length == 1 ) {
			view.setRemovedTemplate(removedTemplates[0]);
		} else {

			view.setCountRemovedTemplates(removedTemplates.length);
		}
	}

	public void setValues(TemplateSettings[] removed, PageTemplatesList referenceList) {
		removedTemplates = removed;
		List oldTemplates = new ArrayList(referenceList.getList());
		List removedList = new ArrayList();
		Collections.addAll(removedList, removed);
		// removeAll compares elements with equals, so every entry of the reference list that
		// equals a removed template is dropped, duplicates included.
		oldTemplates.removeAll(removedList);

		templates = (TemplateSettings[])oldTemplates.toArray(new TemplateSettings[oldTemplates.size()]);

		LinkAssistantProject project = (LinkAssistantProject)this.<ProjectInfoProvider>getProvider(ProjectInfoProvider.class).getProject();

		hasDefaultTemplate = false;
		TemplateSettings[] removedArray = removed;
		int removedCount = removed.length;

		for(int i = 0; i < removedCount; ++i) {
			TemplateSettings s = removedArray[i];
			if(project.isDefaultPageTemplate(s)) {
				hasDefaultTemplate = true;
				break;
			}
		}

		// The default panel is shown only if a default template was removed and at least one
		// template remains to choose from. For example, removing the only template, when it is the
		// default, leaves the flag false.
		hasDefaultTemplate = hasDefaultTemplate && !oldTemplates.isEmpty();
		this.invalidateData();
	}

	public TemplateSettings getSelectedTemplate() {
		return view.getSelectedOption();
	}
}
