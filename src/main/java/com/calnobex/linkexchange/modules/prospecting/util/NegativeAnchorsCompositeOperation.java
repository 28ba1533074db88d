/*
 * Runs one negative-anchor check for each prospect result, all as sub-operations of one concurrent
 * composite operation. Every task shares the same lock manager, project, token holder, connection
 * settings, request info and string collection. Each task holds a per-domain lock while the
 * inherited check runs. Its own acceptor writes the anchors it finds back onto that task's result
 * and then runs the shared completion callback. The callback is run once for each accepted result.
 */
package com.calnobex.linkexchange.modules.prospecting.util;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.TokenHolder;
import com.calnobex.commons.application.tasks.CheckNegativeAnchorsTask;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.ProspectLockInfo;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.ServerLockManager;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.SourceTypeEnum;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

class NegativeAnchorsCompositeOperation extends ConcurrentCompositeOperation {

    private static final String STRING_KEY;

    // Decodes the obfuscated string key.
    static {
        char[] chars = "".toCharArray();
        int pos = 0;
        while (pos < chars.length) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 123;
                    break;
                case 1:
                    mask = 7;
                    break;
                case 2:
                    mask = 65;
                    break;
                case 3:
                    mask = 21;
                    break;
                case 4:
                    mask = 124;
                    break;
                case 5:
                    mask = 110;
                    break;
                default:
                    mask = 95;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ (67 ^ mask));
            pos++;
        }
        STRING_KEY = new String(chars).intern();
    }

    NegativeAnchorsCompositeOperation(Set<NewProspectUpdateDataResult> prospectUpdateDataResults, ServerLockManager lockManager, ProjectId projectId, TokenHolder tokenHolder, IProxifiedConnectionSettings connectionSettings,
                                      ServerRequestInfo serverRequestInfo, Collection<String> collection, Runnable onCompletion) {
        super(new PartnersStringKey(STRING_KEY));

        // One sub-operation is added per element of the set, so an empty set adds none. Each task
        // gets its own acceptor bound to its own result.
        prospectUpdateDataResults.forEach((result) ->
                addSubOperation(new NegativeAnchorsTask(result.getProspectUrl(), lockManager, projectId, tokenHolder, connectionSettings, serverRequestInfo, collection, new ToxicAnchorsAcceptor(result, onCompletion)))
        );
    }

    private static class NegativeAnchorsTask extends CheckNegativeAnchorsTask {

        private final ServerLockManager lockManager;
        private final ProjectId projectId;

        /**
         * Keeps the lock manager and project only for the locking around the inherited check;
         * every other argument goes to the parent task.
         */
        private NegativeAnchorsTask(UnicodeURL url, ServerLockManager lockManager, ProjectId projectId, TokenHolder tokenHolder, IProxifiedConnectionSettings proxifiedConnectionSettings,
                            ServerRequestInfo serverRequestInfo, Collection<String> collection, OperationResultAcceptor<Set<String>> resultAcceptor) {
            super(url, tokenHolder, proxifiedConnectionSettings, serverRequestInfo, collection, resultAcceptor);
            this.lockManager = lockManager;
            this.projectId = projectId;
        }

        @Override
        protected Set<String> executeAndReturn() throws Exception {
            try {
                // The lock key is the project, the ASCII form of the inherited domain and the
                // NEGATIVE_ANCHORS source type. This keeps other holders of the same key off this
                // domain while the parent check runs.
                lockManager.lock(new ProspectLockInfo(projectId, domain.toAsciiString(), SourceTypeEnum.NEGATIVE_ANCHORS));
                return super.executeAndReturn();
            } finally {
                // The finally block rebuilds the key from the same three values, so the unlock
                // also runs when the check throws.
                lockManager.unlock(new ProspectLockInfo(projectId, domain.toAsciiString(), SourceTypeEnum.NEGATIVE_ANCHORS));
            }
        }
    }

    private static class ToxicAnchorsAcceptor implements OperationResultAcceptor<Set<String>> {

        private final NewProspectUpdateDataResult result;
        private final Runnable runnable;

        private ToxicAnchorsAcceptor(NewProspectUpdateDataResult result, Runnable runnable) {
            this.result = result;
            this.runnable = runnable;
        }

        @Override
        public void accept(Set<String> negativeAnchors) throws Exception {
            // Holding the result's monitor makes the anchor update and the callback happen
            // together for any other code that synchronizes on the same result object.
            synchronized (result) {
                // Copies the received set into a new list, so the result keeps its own list rather
                // than the set it was given.
                result.setToxicAnchors(new ArrayList<>(negativeAnchors));
                runnable.run();
            }
        }
    }
}
