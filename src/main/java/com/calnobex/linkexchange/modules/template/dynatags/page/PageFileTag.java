/*
 * Appends getPageFile() of the page from the enclosing page provider. AbstractPageTag's initTag
 * fails unless a page provider and a LinkPageTag both enclose it.
 */
package com.calnobex.linkexchange.modules.template.dynatags.page;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.io.IOUtils;

import java.io.IOException;
import java.io.Writer;

/** Writes the file name of the page. */
public class PageFileTag extends AbstractPageTag {
    @Override
    protected void transform(Writer writer) throws TagException, IOException {
        IOUtils.append(writer, getPageInfo().getPageFile());
    }
}
