package com.calnobex.backlinks.api;

import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;

/** What a backlink source sends with its requests. */
public interface IBacklinkSourceSettings {
    ServerRequestInfo getServerRequestInfo();
}
