/*
 * Supplies partner status entries for a widget and turns a status percentage into a double.
 */
package com.calnobex.linkexchange.report.service;

import com.calnobex.linkexchange.report.service.to.PartnerStatus;

import java.util.List;

public interface IPartnerStatusesWidgetService extends IHasPartnersWidgetService {

    List<PartnerStatus> getStatuses();

    double formatStatusPercent(double percent);
}
