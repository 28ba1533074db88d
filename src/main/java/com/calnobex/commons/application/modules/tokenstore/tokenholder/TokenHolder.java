package com.calnobex.commons.application.modules.tokenstore.tokenholder;

/** Keeps the access token that a service client sends with its requests. */
public interface TokenHolder {
    String getToken();

    void setToken(String token);
}
