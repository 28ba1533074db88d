/*
 * Gives the one link info that layout-item controllers show and write back into.
 */
package com.calnobex.commons.application.modules.linkinfo.data.providers;

import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;

public interface LinkInfoInfoProvider {
    LinkInfo getLinkInfo();
}
