/*
 * Holds immutable HTTP options. Timeouts are in milliseconds. The no-argument constructor gives a
 * 30 s connect timeout, a 60 s read timeout and 10 redirects.
 */
package com.calnobex.commons.io.pagereader.api;

/** Timeouts (ms), user agent and redirect limit of HTTP requests. */
public class HttpSettings {

    private final int connectTimeout;
    private final int readTimeout;
    private final String userAgent;
    /**
     * Limits redirects. With 10, ten Location hops are followed, and HttpPageReader throws on the
     * eleventh.
     */
    private final int maxRedirects;

    public HttpSettings() {
        this(30000, 60000, "Mozilla/5.0 (compatible)", 10);
    }

    public HttpSettings(int connectTimeout, int readTimeout, String userAgent, int maxRedirects) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.userAgent = userAgent;
        this.maxRedirects = maxRedirects;
    }

    /**
     * Builds a new instance with every value copied except the read timeout. The given settings
     * stay as they were, since the fields are final.
     */
    public static HttpSettings cloneWithMaxHttpReadTimeout(HttpSettings settings, int readTimeout) {
        return new HttpSettings(settings.connectTimeout, readTimeout, settings.userAgent, settings.maxRedirects);
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public int getMaxRedirects() {
        return maxRedirects;
    }
}
