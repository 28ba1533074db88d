/*
 * Runs one keyword suggestion request as a Proxifier task. query receives the connection settings
 * to use and asks the suggestor for suggestions for the whole stored keyword batch in a single
 * call. It passes the resulting list to the consumer predicate and returns null, since the result
 * type is Void. Failures from the suggestor propagate out of query as IOException or
 * InterruptedException.
 */
package com.calnobex.commons.application.modules.io.suggestors;

import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.proxifier.Proxifier;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestor;
import com.calnobex.commons.suggesters.keyword.api.data.SuggestedKeyword;
import com.calnobex.commons.util.OperationLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Asks a suggestor for one batch of keywords and hands the suggestions to the consumer. */
public class KeywordSuggestorProxifier extends Proxifier<Void, IOException> {
    private final KeywordSuggestor suggestor;
    private final List<String> keywords;
    private final Predicate<List<SuggestedKeyword>> consumer;

    public KeywordSuggestorProxifier(IProxifiedConnectionSettings connectionSettings, CaptchaSettings captchaSettings, KeywordSuggestor suggestor,
                                     SearchEngineManager manager, OperationLogger log, List<String> keywords,
                                     Predicate<List<SuggestedKeyword>> consumer) {
        super(connectionSettings);
        this.suggestor = suggestor;
        // A copy, so the caller changing its list afterwards does not change the batch; a null
        // list throws NullPointerException here.
        this.keywords = new ArrayList<>(keywords);
        this.consumer = consumer;
    }

    @Override
    protected Void query(IProxifiedConnectionSettings settings, OperationLogger logger) throws IOException, InterruptedException {
        // The suggestor uses the settings passed to query rather than the ones given to the
        // constructor.
        consumer.test(suggestor.suggest(settings, keywords));
        return null;
    }
}
