package com.calnobex.commons.io.utils;

import com.calnobex.commons.application.modules.tokenstore.tokenholder.TokenHolder;
import com.belprime.sps.rankedkeywords.client.impl.RankedKeywordsClientImpl;

/** Hands the ranked-keywords client the token of the program's token holder. */
public class SpsTokenHolder implements RankedKeywordsClientImpl.TokenHolder {
    private final TokenHolder tokenHolder;

    public SpsTokenHolder(TokenHolder tokenHolder) {
        this.tokenHolder = tokenHolder;
    }

    @Override
    public String getToken() {
        return tokenHolder.getToken();
    }
}
