/*
 * A body tag that acts as the category provider for tags nested inside it, answering with the
 * current project's root category. initTag needs an enclosing ProjectInfoProvider and throws
 * ParentNotFoundException without one.
 */
package com.calnobex.linkexchange.modules.template.dynatags.category;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.dynatags.BodyTag;
import com.calnobex.commons.application.modules.dynatags.ParentNotFoundException;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.categories.data.providers.CategoryInfoProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

/** Its body is written for the project's root category. */
public class RootCategoryTag extends BodyTag implements CategoryInfoProvider {
    private ProjectInfoProvider<?> projectProvider;

    public RootCategoryTag() {
        super(new LinkAssistantTemplateStringKey(""), "");
    }

    @Override
    protected void initTag() throws ParentNotFoundException {
        projectProvider = (ProjectInfoProvider<?>) getTemplateOrThrowParentNotFound(ProjectInfoProvider.class);
    }

    @Override
    public Category getCategory() {
        // The project is asked again on each call rather than cached, so the answer follows the
        // project held at that moment. The cast assumes a LinkAssistantProject.
        return ((LinkAssistantProject) projectProvider.getProject()).getRootCategory();
    }
}
