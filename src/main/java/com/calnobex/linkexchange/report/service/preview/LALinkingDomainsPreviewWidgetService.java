/*
 * Sample data for previewing the linking domains widget. It builds two fixed domains and hands PR
 * distribution requests to the Google PR widget service's own sample object. Callers share it
 * through the IMITATIVE_OBJECT instance, since the class keeps no state.
 */
package com.calnobex.linkexchange.report.service.preview;

import com.calnobex.commons.application.data.LinkingDomain;
import com.calnobex.commons.application.modules.widget.service.IGooglePrDistributionWidgetService;
import com.calnobex.commons.application.modules.widget.service.ILinkingDomainsWidgetService;
import com.calnobex.commons.application.modules.widget.settings.WidgetTableViewContext;
import com.calnobex.commons.application.modules.widget.util.to.analyze.PRDistribution;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The two sample linking domains of the linking domains widget's preview. */
public class LALinkingDomainsPreviewWidgetService implements ILinkingDomainsWidgetService {

    /**
     * The class has no fields, so this single shared instance can serve every preview.
     */
    public static final ILinkingDomainsWidgetService IMITATIVE_OBJECT = new LALinkingDomainsPreviewWidgetService();

    @Override
    public List<LinkingDomain> getLinkingDomains(WidgetTableViewContext context) {
        List<LinkingDomain> domains = new ArrayList<>();
        for (int number = 1; number <= 2; number++) {
            LinkingDomain domain = new LinkingDomain();
            domain.set(LinkingDomain.LINKING_DOMAIN, "domain" + number + ".com");
            domain.set(LinkingDomain.BACKLINKS, 0);
            domain.set(LinkingDomain.DOFOLLOW_BACKLINKS, 0);
            // The age is the current time, taken anew for each domain on each call, so every
            // preview shows a freshly created domain.
            domain.set(LinkingDomain.DOMAIN_AGE, new Date());
            domain.set(LinkingDomain.GOOGLE_PR, 0);
            domains.add(domain);
        }
        return domains;
    }

    @Override
    public int getLinkingDomainsCount() {
        // This count matches the two domains built by the loop in getLinkingDomains; if the loop
        // bound changes, this must change with it.
        return 2;
    }

    @Override
    public List<PRDistribution> getDomainsPRDistributions() {
        return IGooglePrDistributionWidgetService.IMITATIVE_OBJECT.getDomainsPRDistributions();
    }
}
