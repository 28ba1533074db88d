package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.service.IPageDomainDistributionProvider;

/** The linking pages and domains by ranges of the page/domain authority: the same table as the Blex one. */
public class MozPaDaDistributionWidget extends BlexDistributionWidget {

    public MozPaDaDistributionWidget(ReportWidgetLocalizer localizer, IPageDomainDistributionProvider provider) {
        super(localizer, provider);
    }
}
