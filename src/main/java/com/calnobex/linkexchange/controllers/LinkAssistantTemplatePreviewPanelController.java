/*
 * Preview panel for a page template: it remembers the current project on each refresh, and when
 * the superclass asks, it generates the links page from that project and the current template
 * settings.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.controllers.PreviewPanelController$PreviewGeneratorBinder;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.report.controllers.HTMLRootURLPreviewPanelController;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.data.providers.TemplateSettingsInfoProvider;
import com.calnobex.linkexchange.util.LinksPageGenerator;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class LinkAssistantTemplatePreviewPanelController extends HTMLRootURLPreviewPanelController {

    private LinkAssistantProject project;

    @Override
    protected void refreshData() {
    	// The project is stored before super.refreshData(), so generateLinksPage already sees the
    	// new project if that refresh leads to it.
    	project = (LinkAssistantProject) ((ProjectInfoProvider) getProvider(ProjectInfoProvider.class)).getProject();    	
        super.refreshData();
    }

    @Override
    protected List<File> generateLinksPage(boolean preview, File file, String s) throws IOException, TagException, InterruptedException {
        // Template settings are looked up on every call, while the project is the one stored by
        // the last refresh.
        TemplateSettings templateSettings = ((TemplateSettingsInfoProvider)getProvider(TemplateSettingsInfoProvider.class)).getTemplateSettings();
        return LinksPageGenerator.generateLinksPage(file, project, templateSettings, s, null, preview);
    }

    protected PreviewPanelController$PreviewGeneratorBinder addModifyListener() {
        return new TemplatePreviewGeneratorBinder(this);
    }

    /**
     * Static package-private accessor for the private project field.
     */
    static LinkAssistantProject getProject(LinkAssistantTemplatePreviewPanelController controller) {
        return controller.project;
    }
}
