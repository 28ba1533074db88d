/*
 * Gives a widget the linking domains, listed for a table view context, along with their count and
 * their domains' PageRank distribution.
 */
package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.commons.application.data.LinkingDomain;
import com.calnobex.commons.application.modules.widget.settings.WidgetTableViewContext;
import com.calnobex.commons.application.modules.widget.util.to.analyze.PRDistribution;

import java.util.List;

/** The domains the backlinks come from. */
public interface ILinkingDomainsWidgetService {

    List<LinkingDomain> getLinkingDomains(WidgetTableViewContext context);

    int getLinkingDomainsCount();

    List<PRDistribution> getDomainsPRDistributions();
}
