/*
 * Gives the project's link list, used as the parent of new links and read by the picker.
 */
package com.calnobex.commons.application.modules.linkinfo.data.providers;

import com.calnobex.commons.application.modules.linkinfo.data.LinkInfoList;

public interface LinkInfoListInfoProvider {
    LinkInfoList getLinkInfoList();
}
