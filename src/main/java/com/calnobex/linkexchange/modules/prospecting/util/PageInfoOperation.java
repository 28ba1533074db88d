/*
 * Fetches each prospect page's text link and description concurrently and stores them on the
 * prospect's result. Every sub-operation is a GetTextLinkAndDescTask whose execution is wrapped in
 * a server lock. The lock is keyed by project, the prospect URL's ASCII form and the INFO source
 * type, and is held for the whole fetch. Results flow to PageInfoAcceptor, which writes them under
 * the result's monitor and then reports to the statistic.
 */
package com.calnobex.linkexchange.modules.prospecting.util;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.tasks.GetTextLinkAndDescTask;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.ProspectLockInfo;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.ServerLockManager;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.SourceTypeEnum;

import java.util.Set;

class PageInfoOperation extends ConcurrentCompositeOperation {

    PageInfoOperation(ProjectId projectId, IConnectionSettings settings, Set<NewProspectUpdateDataResult> prospects,
                      NewProspectsUpdateDataOperationStatistic statistic,
                      ServerLockManager lockManager) {
        super(new PartnersStringKey(stringKey));
        prospects.forEach(prospect -> addSubOperation(new GetTextLinkAndDescTask(settings, prospect.getProspectUrl(),
                new PageInfoAcceptor(prospect, statistic::analyzedPageInfo)) {
            @Override
            protected Pair<String, String> executeAndReturn() throws Exception {
                try {
                    // The lock is taken inside the try block, so the finally block calls unlock
                    // even when lock itself throws. The unlock builds a new ProspectLockInfo from
                    // the same three values.
                    lockManager.lock(new ProspectLockInfo(projectId, prospect.getProspectUrl().toAsciiString(), SourceTypeEnum.INFO));
                    return super.executeAndReturn();
                } finally {
                    lockManager.unlock(new ProspectLockInfo(projectId, prospect.getProspectUrl().toAsciiString(), SourceTypeEnum.INFO));
                }
            }
        }));
    }

    private static class PageInfoAcceptor implements OperationResultAcceptor<Pair<String, String>> {
        private final NewProspectUpdateDataResult result;
        private final Runnable callback;

        private PageInfoAcceptor(NewProspectUpdateDataResult result, Runnable callback) {
            this.result = result;
            this.callback = callback;
        }

        @Override
        public void accept(Pair<String, String> p) throws Exception {
            // Locking on the result object matches the contact-info and factor writers, which also
            // synchronize on their NewProspectUpdateDataResult while other operations may write to
            // it.
            synchronized (result) {
                String textLink = p.getA();
                // A null link, or one whose trimExt form is empty, is stored as an empty string,
                // so the title is never set to null.
                result.setTitle(textLink == null || StringUtil.trimExt(textLink).equals("") ? "" : textLink);
                String description = p.getB();
                // The description gets the same normalization as the title: null or trimExt-empty
                // becomes an empty string.
                result.setMetaDescription(description == null || StringUtil.trimExt(description).equals("") ? "" : description);
                // The callback runs while the monitor is still held, so the statistic is counted
                // only after both the title and the description have been set.
                callback.run();
            }
        }
    }

    // Unmasks a stored string key: each char is XORed with a position-dependent mask.
    private static String decrypt(char[] chars) {
        int[] masks = {45, 5, 54, 105, 48, 41, 58};
        int i = 0;
        while (i < chars.length) {
            chars[i] = (char) (chars[i] ^ (54 ^ masks[i % 7]));
            i++;
        }
        return new String(chars).intern();
    }

    private static final String stringKey = decrypt("".toCharArray());
}
