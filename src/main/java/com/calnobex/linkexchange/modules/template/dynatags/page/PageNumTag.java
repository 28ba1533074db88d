package com.calnobex.linkexchange.modules.template.dynatags.page;

import com.calnobex.commons.application.modules.dynatags.EmptyTag;
import com.calnobex.commons.application.modules.dynatags.ParentNotFoundException;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.linkexchange.modules.template.data.providers.PageInfoProvider;
import com.calnobex.linkexchange.modules.template.dynatags.LinkPageTag;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.io.IOException;
import java.io.Writer;

/** Writes the number of the page (from 1). */
public class PageNumTag extends EmptyTag {
    private PageInfoProvider pageProvider;
    private LinkPageTag linkPageTag;

    public PageNumTag() {
        super(new LinkAssistantTemplateStringKey(""), "");
    }

    @Override
    protected void initTag() throws ParentNotFoundException {
        pageProvider = (PageInfoProvider) getTemplateOrThrowParentNotFound(PageInfoProvider.class);
        linkPageTag = (LinkPageTag) getTemplateOrThrowParentNotFound(LinkPageTag.class);
    }

    @Override
    protected void transform(Writer writer) throws TagException, IOException {
        IOUtils.append(writer, String.valueOf(pageProvider.getPageInfo().getCurrentPage() + 1));
    }
}
