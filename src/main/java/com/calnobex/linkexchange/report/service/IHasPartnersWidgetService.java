/*
 * Lets a partner widget service say whether any partners exist.
 */
package com.calnobex.linkexchange.report.service;

public interface IHasPartnersWidgetService {

    boolean hasPartners();
}
