/*
 * Hands the results of a harvest operation to the shared prospect research consumer, together with
 * the project service, status and keywords fixed at construction. Harvested prospects therefore go
 * through the same apply step as the other prospect research results.
 */
package com.calnobex.linkexchange.modules.browser.util;

import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.prospects.util.LinkProspectResearchOperationConsumer;

import java.util.List;
import java.util.function.Consumer;

public class HarvestProspectsFromPageOperationConsumer implements Consumer<HarvestProspectsFromPageCompositeOperation> {

    private final LinkAssistantProjectService projectService;
    private final Status status;
    private final List<String> keywords;

    public HarvestProspectsFromPageOperationConsumer(LinkAssistantProjectService projectService, Status status, List<String> keywords) {
        this.projectService = projectService;
        this.status = status;
        this.keywords = keywords;
    }

    @Override
    public void accept(HarvestProspectsFromPageCompositeOperation op) {
        // The apply call is posted through ThreadSafeUtil.runInDispatchThread, so it runs on the
        // dispatch thread rather than on the thread that calls accept. The results list is read
        // when that call runs, not when accept is called.
        ThreadSafeUtil.runInDispatchThread(() -> LinkProspectResearchOperationConsumer.apply(projectService,
                op.getProspectAnalyzeResults(), status, keywords));
    }
}
