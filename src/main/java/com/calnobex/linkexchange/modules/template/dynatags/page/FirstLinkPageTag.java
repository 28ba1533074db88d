package com.calnobex.linkexchange.modules.template.dynatags.page;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.io.IOUtils;

import java.io.IOException;
import java.io.Writer;

/** Writes the first link page: its file name, or its full address with the complete parameter. */
public class FirstLinkPageTag extends AbstractPageTag {
    public static final String COMPLETE = "complete";

    @Override
    protected void transform(Writer writer) throws TagException, IOException {
        IOUtils.append(writer, getLinkPageTag().getFirstLinkPage(Boolean.parseBoolean(getParameter(COMPLETE))));
    }
}
