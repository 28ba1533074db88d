package com.calnobex.commons.application.tasks;

import com.calnobex.commons.application.modules.tokenstore.tokenholder.TokenHolder;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Finds the negative anchors of a site: the anchor texts of the backlinks to its domain that hold one of the toxic
 * keywords. The backlinks come from the backlink index at the services' address ({@code GET base/backlinks?url&mode
 * &offset&count}, {@code source TAB target TAB anchor} a line); the token and request info are for the vendor's
 * server and not sent there.
 */
public class CheckNegativeAnchorsTask extends IndeterminateOperationWithResult<Set<String>> {
    private static final int BACKLINKS = 1000;

    protected final UnicodeURL domain;
    private final IProxifiedConnectionSettings connectionSettings;
    private final Collection<String> toxicKeywords;

    public CheckNegativeAnchorsTask(UnicodeURL url, TokenHolder tokenHolder, IProxifiedConnectionSettings connectionSettings,
                                    ServerRequestInfo serverRequestInfo, Collection<String> toxicKeywords, OperationResultAcceptor<Set<String>> acceptor) {
        super(IStringKey.EMPTY, acceptor);
        this.domain = UnicodeURLUtil.getDomain(url);
        this.connectionSettings = connectionSettings;
        this.toxicKeywords = toxicKeywords;
    }

    @Override
    protected Set<String> executeAndReturn() throws Exception {
        String base = SearchEngineList.getServicesUrl();
        if (base == null) {
            throw new IOException(SearchEngineList.SERVICES_URL_PROPERTY);
        }
        UnicodeURL request = new UnicodeURL(base + "/backlinks?url=" + URLEncoder.encode(domain.toAsciiString(), StandardCharsets.UTF_8)
                + "&mode=domain_with_subs&offset=0&count=" + BACKLINKS);
        Set<String> anchors = new LinkedHashSet<>();
        for (String line : PageReaderFactory.getInstance(connectionSettings).createPageReader().getContent(request).createPage().split("\\R")) {
            String[] parts = line.split("\t");
            String anchor = parts.length > 2 ? parts[2].trim() : "";
            String lower = anchor.toLowerCase(Locale.ROOT);
            if (toxicKeywords.stream().anyMatch(keyword -> !keyword.isEmpty() && lower.contains(keyword.toLowerCase(Locale.ROOT)))) {
                anchors.add(anchor);
            }
        }
        return anchors;
    }
}
