/*
 * An empty tag that prints the number the enclosing category-number provider gives to the category
 * of the enclosing category provider. initTag looks up both providers by type. If either is
 * absent, getTemplateOrThrowParentNotFound raises ParentNotFoundException, so the tag is valid
 * only inside both.
 */
package com.calnobex.linkexchange.modules.template.dynatags.category;

import com.calnobex.commons.application.modules.dynatags.EmptyTag;
import com.calnobex.commons.application.modules.dynatags.ParentNotFoundException;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.linkexchange.modules.categories.data.providers.CategoryInfoProvider;
import com.calnobex.linkexchange.modules.categories.data.providers.CategoryNumInfoProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.io.IOException;
import java.io.Writer;

/** Writes the number of the current category in the category list. */
public class CategoryNumTag extends EmptyTag {
    private CategoryInfoProvider categoryProvider;
    private CategoryNumInfoProvider numProvider;

    public CategoryNumTag() {
        super(new LinkAssistantTemplateStringKey(""), "");
    }

    @Override
    protected void initTag() throws ParentNotFoundException {
        categoryProvider = (CategoryInfoProvider) getTemplateOrThrowParentNotFound(CategoryInfoProvider.class);
        numProvider = (CategoryNumInfoProvider) getTemplateOrThrowParentNotFound(CategoryNumInfoProvider.class);
    }

    @Override
    protected void transform(Writer writer) throws IOException {
        // The category is read at write time, so inside a loop each pass prints its own category's
        // number. The value is written as plain decimal text, and whether it starts at 0 or 1 is
        // decided by the provider.
        IOUtils.append(writer, String.valueOf(numProvider.getCategoryNum(categoryProvider.getCategory())));
    }
}
