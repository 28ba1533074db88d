package com.calnobex.linkexchange.modules.template.util;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.modules.template.dynatags.LinkAssistantRootTag;
import com.calnobex.linkexchange.modules.template.dynatags.LinkPageTag;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** Makes the link pages of a project from a page template's text. */
public final class LinksPageGenerator {
    private LinksPageGenerator() {
    }

    /** The template's page tag, set up for the project, its settings and the address the pages go to. */
    public static LinkPageTag createLinkPageTag(File outputDir, LinkAssistantProject project, TemplateSettings settings,
                                                String content, UnicodeURL uploadURL) throws TagException {
        // the tag's flag: an active tag pages every partner and records where each is placed
        LinkPageTag.setActive(true);
        LinkPageTag tag = new LinkAssistantRootTag(content).getLinkPageTag();
        tag.setProject(project);
        tag.setTemplateSettings(settings);
        tag.setUploadURL(uploadURL);
        return tag;
    }

    /** Writes the pages into the folder; a preview leaves the partners' placed-on pages as they are. */
    public static List<File> generateLinksPage(File outputDir, LinkAssistantProject project, TemplateSettings settings, String template,
                                               UnicodeURL uploadURL, boolean preview) throws TagException, IOException, InterruptedException {
        return createLinkPageTag(outputDir, project, settings, template, uploadURL).transform(outputDir, preview);
    }
}
