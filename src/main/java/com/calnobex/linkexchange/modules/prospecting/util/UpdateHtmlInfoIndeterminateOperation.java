package com.calnobex.linkexchange.modules.prospecting.util;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.util.PageInfoCollector;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.ProspectLockInfo;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.ServerLockManager;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.SourceTypeEnum;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class UpdateHtmlInfoIndeterminateOperation extends IndeterminateOperation{

    private final ServerLockManager lockManager;
    private final IConnectionSettings connectionSettings;
    private final UnicodeURL url;
    private final ProjectId projectId;

    private Pair<String, String> results;

    private static final String[] STRINGS;

    // Decodes the obfuscated string constants.
    static {
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u0004';
        int offset = -1;
        while (!encoded.isEmpty()) {
            offset++;
            char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 32;
                        break;
                    case 1:
                        mask = 7;
                        break;
                    case 2:
                        mask = 19;
                        break;
                    case 3:
                        mask = 39;
                        break;
                    case 4:
                        mask = 66;
                        break;
                    case 5:
                        mask = 86;
                        break;
                    default:
                        mask = 12;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (5 ^ mask));
                pos++;
            }
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(offset);
                continue;
            }
            break;
        }
        STRINGS = decoded;
    }

    public UpdateHtmlInfoIndeterminateOperation(ServerLockManager lockManager, IConnectionSettings connectionSettings, UnicodeURL url, ProjectId projectId) {
        super(new LinkAssistantStringKey(STRINGS[1]).withKey(STRINGS[0], url.toUnicodeString()));
        this.lockManager = lockManager;
        this.connectionSettings = connectionSettings;
        this.url = url;
        this.projectId = projectId;
    }

    @Override
    protected void execute() throws Exception {
        try {
            lockManager.lock(new ProspectLockInfo(projectId, url.toAsciiString(), SourceTypeEnum.INFO));
            results = PageInfoCollector.collect(connectionSettings, url);

        } finally {
            lockManager.unlock(new ProspectLockInfo(projectId, url.toAsciiString(), SourceTypeEnum.INFO));
        }
    }

    public Pair<String, String> getResults() {
        return results;
    }
}
