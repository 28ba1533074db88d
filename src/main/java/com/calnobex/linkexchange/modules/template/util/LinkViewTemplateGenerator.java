/*
 * Fills two hooks of LinkAssistantTemplateGenerator: the page tag is a LinksViewTag, and the link
 * section is a single loop keyed by LinksViewTag.ID. The numbered flag is passed unchanged to the
 * base generator.
 */
package com.calnobex.linkexchange.modules.template.util;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.linkexchange.data.TemplateGeneratorSettings;
import com.calnobex.linkexchange.modules.template.dynatags.LinkPageTag;
import com.calnobex.linkexchange.modules.template.dynatags.LinksViewTag;

/** The template text of a plain list of links, spread over pages. */
public class LinkViewTemplateGenerator extends LinkAssistantTemplateGenerator {
    public LinkViewTemplateGenerator(TemplateGeneratorSettings settings, boolean numbered) {
        super(settings, numbered);
    }

    @Override
    protected LinkPageTag createPageTag() throws TagException {
        return new LinksViewTag();
    }

    @Override
    protected void writeLinks() throws TagException {
        writeLinkLoop(LinksViewTag.ID);
    }
}
