/*
 * Returns the partner rows for a widget table, given its view context, and can report whether
 * partners exist.
 */
package com.calnobex.linkexchange.report.service;

import com.calnobex.commons.application.modules.widget.settings.WidgetTableViewContext;

import java.util.List;

public interface IPartnerWidgetService extends IHasPartnersWidgetService {

    List<IPartnerRecord> getPartners(WidgetTableViewContext widgetTableViewContext);
}
