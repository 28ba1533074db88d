/*
 * Takes a research operation and, on the event dispatch thread, adds each of its analyzed results
 * as a prospect, using the status and tags fixed at construction. The static apply does the adding
 * and needs no operation.
 */
package com.calnobex.linkexchange.modules.prospects.util;

import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.data.service.ProspectService;
import com.calnobex.linkexchange.data.service.exception.ProspectsLimitReachedException;
import com.calnobex.linkexchange.modules.prospects.data.ProspectAnalyzeResult;

import java.util.List;
import java.util.function.Consumer;

/** Adds the prospects a research task found to the project (on the EDT), with the chosen status and tags, up to the partner limit. */
public class LinkProspectResearchOperationConsumer implements Consumer<AbstractProspectResearchCompositeOperation> {
    private final LinkAssistantProjectService projectService;
    private final Status status;
    private final List<String> tags;

    public LinkProspectResearchOperationConsumer(LinkAssistantProjectService projectService, Status status, List<String> tags) {
        this.projectService = projectService;
        this.status = status;
        this.tags = tags;
    }

    @Override
    public void accept(AbstractProspectResearchCompositeOperation operation) {
        // The results are read inside the queued task, so they are fetched when it runs on the
        // dispatch thread, not when accept is called.
        ThreadSafeUtil.runInDispatchThread(() -> apply(projectService, operation.getProspectAnalyzeResults(), status, tags));
    }

    public static void apply(LinkAssistantProjectService projectService, List<ProspectAnalyzeResult> results, Status status, List<String> tags) {
        ProspectService prospectService = projectService.getProspectService();
        for (ProspectAnalyzeResult result : results) {
            try {
                // Results are added in list order; an empty list adds nothing.
                prospectService.addProspect(result, status, tags);
            } catch (ProspectsLimitReachedException e) {
                // The first limit error ends the whole loop. With ten results and the limit hit on
                // the fourth, three are added and the rest are dropped. Other exceptions are not
                // caught here.
                return;
            }
        }
    }
}
