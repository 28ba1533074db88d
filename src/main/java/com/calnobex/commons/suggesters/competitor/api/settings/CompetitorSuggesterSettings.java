/*
 * Carries the settings of each suggester kind, plus the request info and token holder used for
 * server calls. CompetitorSuggestList reads the topic settings from it when it builds a topic
 * suggester.
 */
package com.calnobex.commons.suggesters.competitor.api.settings;

import com.calnobex.commons.application.modules.tokenstore.tokenholder.TokenHolder;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;

/** Everything the competitor suggesters need: the settings of each kind and who asks. */
public class CompetitorSuggesterSettings {
    private final DomainSuggesterSettings domainSuggesterSettings;
    private final TopicSuggesterSettings topicSuggesterSettings;
    private final ServerRequestInfo serverRequestInfo;
    private final TokenHolder spsTokenHolder;

    /**
     * Each argument is stored as given, with no null checks.
     */
    public CompetitorSuggesterSettings(DomainSuggesterSettings domainSuggesterSettings, TopicSuggesterSettings topicSuggesterSettings,
                                       ServerRequestInfo serverRequestInfo, TokenHolder spsTokenHolder, TokenHolder blexTokenHolder) {
        this.domainSuggesterSettings = domainSuggesterSettings;
        this.topicSuggesterSettings = topicSuggesterSettings;
        this.serverRequestInfo = serverRequestInfo;
        this.spsTokenHolder = spsTokenHolder;
    }

    public DomainSuggesterSettings getDomainSuggesterSettings() {
        return domainSuggesterSettings;
    }

    /**
     * CompetitorSuggestList.getSuggester reads this for the topic kind.
     */
    public TopicSuggesterSettings getTopicSuggesterSettings() {
        return topicSuggesterSettings;
    }

    public ServerRequestInfo getServerRequestInfo() {
        return serverRequestInfo;
    }

    public TokenHolder getSpsTokenHolder() {
        return spsTokenHolder;
    }
}
