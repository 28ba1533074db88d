/*
 * Finds contact e-mails for each prospect's host concurrently and stores them on the prospect's
 * result. Each prospect URL is first reduced to an http URL of its host. That URL is handed to a
 * LockedContactInfoTask, which holds a server lock keyed by project, host and the EMAIL source
 * type while the inherited contact search runs. All tasks of one operation share one InMemoryCache
 * and the same manual e-mail collection. Each found set goes to EmailsAcceptor, which stores it
 * under the result's monitor and reports to the statistic.
 */
package com.calnobex.linkexchange.modules.prospecting.util;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.ICache;
import com.calnobex.commons.util.InMemoryCache;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.modules.importing.tasks.FindContactInfoTask;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.ProspectLockInfo;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.ServerLockManager;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.SourceTypeEnum;

import java.net.MalformedURLException;
import java.util.Collection;
import java.util.Set;

class ProspectContactInfoOperation extends ConcurrentCompositeOperation {

    ProspectContactInfoOperation(ServerLockManager lockManager,
                                 ProjectId projectId, IConnectionSettings connectionSettings, HumanEmulationSettings searchEngineSettings,
                                 Collection<String> manualEmails, Set<NewProspectUpdateDataResult> prospects,
                                 NewProspectsUpdateDataOperationStatistic statistic) {
        super(new PartnersStringKey(stringKey));
        // Created once and passed to every task, so all tasks of this operation read and write the
        // same cache. Each new operation starts with a fresh cache.
        final InMemoryCache cache = new InMemoryCache();
        prospects.forEach(prospect -> addSubOperation(new LockedContactInfoTask(lockManager, projectId, connectionSettings, searchEngineSettings,
                cache, manualEmails, toHttpHostUrl(prospect.getProspectUrl()), new EmailsAcceptor(prospect, statistic::analyzedContactInfo))));
    }

    /**
     * Replaces the prospect URL with the http URL that UnicodeURLUtil.getURLHttp builds from the
     * host alone, so path and query are not carried over. If that call throws
     * MalformedURLException, the original URL is used unchanged, and a task is still created for
     * that prospect.
     */
    private UnicodeURL toHttpHostUrl(UnicodeURL url) {
        try {
            return UnicodeURLUtil.getURLHttp(url.getHost());
        } catch (MalformedURLException e) {
            return url;
        }
    }

    /**
     * Wraps the inherited contact search in a server lock. The lockManager and projectId fields
     * are kept only to build the lock key.
     */
    private static class LockedContactInfoTask extends FindContactInfoTask {
        private final ServerLockManager lockManager;
        private final ProjectId projectId;

        private LockedContactInfoTask(final ServerLockManager lockManager, final ProjectId projectId, IConnectionSettings settings,
                                      HumanEmulationSettings searchEngineSettings,
                                      ICache<UnicodeURL, Set<String>> cache, Collection<String> manualEmails,
                                      UnicodeURL url, OperationResultAcceptor<Set<String>> operationResultAcceptor) {
            super(settings, searchEngineSettings, cache, manualEmails, url, operationResultAcceptor);
            this.lockManager = lockManager;
            this.projectId = projectId;
        }

        @Override
        protected Set<String> executeAndReturn() throws Exception {
            try {
                // The lock is keyed by host rather than by the full URL, so two prospects on one
                // host produce equal EMAIL lock key values. Because lock is called inside try,
                // unlock still runs in finally even when lock throws.
                lockManager.lock(new ProspectLockInfo(projectId, url.getHost(), SourceTypeEnum.EMAIL));
                return super.executeAndReturn();
            } finally {
                lockManager.unlock(new ProspectLockInfo(projectId, url.getHost(), SourceTypeEnum.EMAIL));
            }
        }
    }

    private static class EmailsAcceptor implements OperationResultAcceptor<Set<String>> {
        private final NewProspectUpdateDataResult result;
        private final Runnable callback;

        private EmailsAcceptor(NewProspectUpdateDataResult result, Runnable callback) {
            this.result = result;
            this.callback = callback;
        }

        @Override
        public void accept(Set<String> emails) throws Exception {
            // The callback runs after setEmails while the monitor is still held, so the statistic
            // is reported only once this prospect's e-mails are stored.
            synchronized (result) {
                result.setEmails(emails);
                callback.run();
            }
        }
    }

    // Unmasks a stored string key: each char is XORed with a position-dependent mask.
    private static String decrypt(char[] chars) {
        int[] masks = {66, 51, 53, 48, 26, 56, 62};
        int i = 0;
        while (i < chars.length) {
            chars[i] = (char) (chars[i] ^ (93 ^ masks[i % 7]));
            i++;
        }
        return new String(chars).intern();
    }

    private static final String stringKey = decrypt("".toCharArray());
}
