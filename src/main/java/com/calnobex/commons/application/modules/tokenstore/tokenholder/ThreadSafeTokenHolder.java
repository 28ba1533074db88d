package com.calnobex.commons.application.modules.tokenstore.tokenholder;

/** A token holder that several task threads may share: reads and writes of the token are serialised. */
public class ThreadSafeTokenHolder implements TokenHolder {
    private final TokenHolder tokenHolder;

    public ThreadSafeTokenHolder(TokenHolder tokenHolder) {
        this.tokenHolder = tokenHolder;
    }

    @Override
    public synchronized String getToken() {
        return tokenHolder.getToken();
    }

    @Override
    public synchronized void setToken(String token) {
        tokenHolder.setToken(token);
    }
}
