package com.calnobex.linkexchange.modules.prospecting.controller.backlinkSpying;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import java.net.MalformedURLException;

/** What the backlink spying search pages share: the check of a typed site or competitor URL. */
public abstract class AbstractBackLinksSpyingProspectResearchController {

    /** Whether the text names a site ("http://" is assumed when no protocol is given). */
    public static boolean checkUrl(String text) {
        try {
            UnicodeURL url = UnicodeURLUtil.getURLHttp(text.trim());
            return url != null && url.getHost() != null && url.getHost().contains(".");
        } catch (MalformedURLException e) {
            return false;
        }
    }
}
