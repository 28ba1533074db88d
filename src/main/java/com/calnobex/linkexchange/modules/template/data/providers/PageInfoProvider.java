/*
 * Hands out a PageInfo object through a single getter.
 */
package com.calnobex.linkexchange.modules.template.data.providers;

import com.calnobex.linkexchange.data.PageInfo;

public interface PageInfoProvider {
	PageInfo getPageInfo();
}
