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

/** Writes the first link page: its file name, or its full address with the complete parameter. */
public class FirstLinkPageTag extends EmptyTag {
    public static final String COMPLETE = "complete";
    private PageInfoProvider pageProvider;
    private LinkPageTag linkPageTag;

    public FirstLinkPageTag() {
        super(new LinkAssistantTemplateStringKey(""), "");
    }

    @Override
    protected void initTag() throws ParentNotFoundException {
        pageProvider = (PageInfoProvider) getTemplateOrThrowParentNotFound(PageInfoProvider.class);
        linkPageTag = (LinkPageTag) getTemplateOrThrowParentNotFound(LinkPageTag.class);
    }

    @Override
    protected void transform(Writer writer) throws TagException, IOException {
        IOUtils.append(writer, linkPageTag.getFirstLinkPage(Boolean.parseBoolean(getParameter(COMPLETE))));
    }
}
