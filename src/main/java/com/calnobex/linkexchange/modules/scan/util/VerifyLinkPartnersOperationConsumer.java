/*
 * Saves a finished verification's scan results through the project's prospect service, passing
 * each prospect-id and result pair to updateScanResult on the dispatch thread.
 */
package com.calnobex.linkexchange.modules.scan.util;

import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.data.service.ProspectService;

import java.util.function.Consumer;

public class VerifyLinkPartnersOperationConsumer implements Consumer<VerifyLinkPartnersOperation> {

    private final LinkAssistantProjectService projectService;

    public VerifyLinkPartnersOperationConsumer(LinkAssistantProjectService projectService) {
        this.projectService = projectService;
    }

    @Override
    public void accept(VerifyLinkPartnersOperation operation) {
        // The prospect service is fetched inside the deferred task, so it is the one the project
        // service returns when the task runs, not at the time accept is called.
        ThreadSafeUtil.runInDispatchThread(() -> {
            ProspectService ps = this.projectService.getProspectService();
            operation.getResults().forEach(ps::updateScanResult);
        });
    }

}
