package com.calnobex.commons.io.utils;

/** Keeps the access token a service client sends with its requests. */
public interface TokenHolder {
    String getToken();

    void setToken(String token);
}
