package com.calnobex.commons.io.searchengine.spider.provider;

import com.calnobex.commons.io.searchengine.spider.SpiderLimit;

/** Takes how deep a scan that a screen chose goes. */
public interface SpiderLimitInfoProvider {
    void setSpiderLimit(SpiderLimit spiderLimit);
}
