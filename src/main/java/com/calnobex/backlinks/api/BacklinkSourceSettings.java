/*
 * Holds what a backlink source is given for its requests: server request info, analytics settings
 * and a token holder. All three are set once in the constructor and never changed. Only the
 * request info is exposed through the settings interface.
 */
package com.calnobex.backlinks.api;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.TokenHolder;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;

public class BacklinkSourceSettings implements IBacklinkSourceSettings {
    private final ServerRequestInfo serverRequestInfo;
    private final GoogleAnalyticsSettings googleAnalyticsSettings;
    private final TokenHolder tokenHolder;

    public BacklinkSourceSettings(ServerRequestInfo serverRequestInfo, GoogleAnalyticsSettings googleAnalyticsSettings,
                                  TokenHolder tokenHolder) {
        this.serverRequestInfo = serverRequestInfo;
        this.googleAnalyticsSettings = googleAnalyticsSettings;
        this.tokenHolder = tokenHolder;
    }

    /**
     * The request info is returned exactly as the constructor received it, so a null passed in
     * comes back as null.
     */
    @Override
    public ServerRequestInfo getServerRequestInfo() {
        return serverRequestInfo;
    }
}
