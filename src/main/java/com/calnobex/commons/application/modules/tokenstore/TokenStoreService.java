package com.calnobex.commons.application.modules.tokenstore;

import com.calnobex.commons.application.modules.tokenstore.tokenholder.TokenHolder;

/**
 * The tokens of the vendor's services, kept locally for the run: no sign-in is made, so a token is only what a
 * service handed back to its client.
 */
public class TokenStoreService {
    private final TokenHolder spsTokenHolder = new LocalTokenHolder();

    public TokenHolder getSpsTokenHolder() {
        return spsTokenHolder;
    }

    private static class LocalTokenHolder implements TokenHolder {
        private volatile String token = "";

        @Override
        public String getToken() {
            return token;
        }

        @Override
        public void setToken(String token) {
            this.token = token;
        }
    }
}
