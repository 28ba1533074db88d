/*
 * Turns a finished link-partner verification into alert events. When an operation carries a
 * prospects holder, accept runs on the dispatch thread, where it builds an alerts holder from the
 * project service and an analyzer from the stored alert conditions and that supplier. It then
 * passes the analyzed alerts to the stored listener. The project service, conditions and listener
 * are fixed at construction and reused for every accepted operation.
 */
package com.calnobex.linkexchange.modules.scan.util;

import com.calnobex.commons.model.scheduler.alerts.events.AlertEvent;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.scheduler.alerts.analyzer.LinkAssistantProspectsAlertsAnalyzer;
import com.calnobex.linkexchange.modules.scheduler.alerts.analyzer.LinkAssistantProspectsAlertsHolder;
import com.calnobex.linkexchange.modules.scheduler.alerts.conditions.LinkAssistantAlertConditions;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VerifyLinkPartnersOperationAlertsConsumer implements Consumer<VerifyLinkPartnersOperation>
{
  private final LinkAssistantProjectService projectService;
  private final LinkAssistantAlertConditions alertConditions;
  private final Consumer<List<AlertEvent<?>>> alertsListener;
  
  public VerifyLinkPartnersOperationAlertsConsumer(LinkAssistantProjectService projectService, LinkAssistantAlertConditions alertConditions, Consumer<List<AlertEvent<?>>> alertsListener)
  {
    LinkAssistantTemplateStringKey[] templateKeys = ScanStringKey.getTemplateKeys();
    this.projectService = projectService;
    this.alertConditions = alertConditions;
    this.alertsListener = alertsListener;
    if(LinkAssistantTemplateStringKey.getMarker() == null)
    {
      ScanStringKey.setTemplateKeys(new LinkAssistantTemplateStringKey[4]);
    }
    
  }
  
  @Override
  public void accept(VerifyLinkPartnersOperation operation)
  {
    // The analysis runs later on the dispatch thread rather than on the caller's thread, so accept
    // returns before any alert is produced.
    ThreadSafeUtil.runInDispatchThread(() -> {
      // Operations built without a prospects holder produce no alerts and never call the listener.
      if(operation.getProspectsHolder() != null)
      {
        Supplier prospectsHolder = operation.getProspectsHolder();
        // A new holder and a new analyzer are created for each accepted operation, so no alert
        // state carries over between operations.
        LinkAssistantProspectsAlertsHolder holder = new LinkAssistantProspectsAlertsHolder(this.projectService);
        (new LinkAssistantProspectsAlertsAnalyzer(this.alertConditions, prospectsHolder, holder)).analyze().notifyListener(this.alertsListener);
      }
      
    });
  }
}
