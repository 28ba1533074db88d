/*
 * Prints the page provider's page index shifted to count from one, through the lookup in
 * AbstractPageTag.
 */
package com.calnobex.linkexchange.modules.template.dynatags.page;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.io.IOUtils;

import java.io.IOException;
import java.io.Writer;

/** Writes the number of the page (from 1). */
public class PageNumTag extends AbstractPageTag {
    @Override
    protected void transform(Writer writer) throws TagException, IOException {
        // An index of 0 prints "1", and an index of 4 prints "5".
        IOUtils.append(writer, String.valueOf(getPageInfo().getCurrentPage() + 1));
    }
}
