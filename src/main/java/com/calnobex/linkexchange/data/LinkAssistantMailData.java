/*
 * Wraps a project as report mail data; the static factory takes the project from a controller's
 * project info provider.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.report.data.MailData;
import com.calnobex.commons.mvc.controllers.AbstractController;

/** The report data of a project tab: its project. */
public class LinkAssistantMailData extends MailData {
    public LinkAssistantMailData(LinkAssistantProject project) {
        super(project);
    }

    public static MailData getReportData(AbstractController controller) {
        // The provider's project is cast to LinkAssistantProject, so a project of any other type
        // throws ClassCastException.
        return new LinkAssistantMailData((LinkAssistantProject) controller.getNotNullProvider(ProjectInfoProvider.class).getProject());
    }
}
