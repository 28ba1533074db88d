package com.calnobex.commons.application.tasks;

import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.modules.linkinfo.util.PageInfoReaderListener;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.util.ThreadSafeUtil;

/** Reads a link's page and gives the link its title (as the anchor text) and meta description. */
public class GetPartnerTextLinkAndDescTask extends GetTextLinkAndDescTask {

    public GetPartnerTextLinkAndDescTask(IConnectionSettings settings, LinkInfo linkInfo) {
        super(settings, linkInfo.getDomain(), pair -> ThreadSafeUtil.runInDispatchThread(
                () -> new PageInfoReaderListener(linkInfo).accept(pair.getB(), pair.getA())));
    }
}
