/*
 * Task that returns, through the given acceptor, the e-mail addresses found for one site. It asks
 * the shared cache first. On a miss, it runs a ContactInfoCollector with the excluded addresses,
 * sends the collector's log lines to the task's own log and stores the answer in the cache.
 */
package com.calnobex.linkexchange.modules.importing.tasks;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.io.utils.ContactInfoCollector;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.ICache;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Finds the e-mail addresses of a prospect's site (its page, then its contact pages), leaving out the excluded
 * addresses; sites already searched come from the cache. A site that cannot be read gives no addresses.
 */
public class FindContactInfoTask extends IndeterminateOperationWithResult<Set<String>> {
    private final IConnectionSettings settings;
    private final ICache<UnicodeURL, Set<String>> cache;
    private final Collection<String> excludedEmails;
    protected final UnicodeURL url;

    public FindContactInfoTask(IConnectionSettings settings, HumanEmulationSettings humanEmulationSettings,
                               ICache<UnicodeURL, Set<String>> cache, Collection<String> excludedEmails, UnicodeURL url,
                               OperationResultAcceptor<Set<String>> acceptor) {
        super(IStringKey.EMPTY, acceptor);
        this.settings = settings;
        this.cache = cache;
        this.excludedEmails = excludedEmails;
        this.url = url;
    }

    @Override
    protected Set<String> executeAndReturn() throws Exception {
        Set<String> emails = cache.get(url);
        // A cached empty set counts as a hit, so a site that gave nothing is not searched again.
        if (emails == null) {
            ContactInfoCollector collector = new ContactInfoCollector(settings, excludedEmails) {
                @Override
                public void log(String message) {
                    FindContactInfoTask.this.log(message);
                }
            };
            try {
                emails = collector.getContactInfo(url);
            } catch (IOException e) {
                log(url.toUnicodeString() + ": " + e.getMessage());
                emails = Collections.emptySet();
            }
            cache.put(url, emails);
        }
        return emails;
    }
}
