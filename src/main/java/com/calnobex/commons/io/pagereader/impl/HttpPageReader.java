/*
 * Reads one page per call. It first looks in the optional cache under the address's ASCII form.
 * Otherwise it opens one connection per hop and follows each 3xx answer that has a Location
 * header. The first answer that is not a redirect supplies the bytes, the final address, the
 * content type and the X-Robots-Tag, and that content is cached under the address originally asked
 * for. Error statuses and too many hops throw.
 */
package com.calnobex.commons.io.pagereader.impl;

import com.calnobex.commons.io.pagereader.api.HttpSettings;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.cache.PageCacheStorage;
import com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption;
import com.calnobex.commons.io.pagereader.api.exception.TooManyRedirectsException;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/** Reads pages with {@link HttpURLConnection} through the given proxy, following redirects itself up to the settings' limit. */
public class HttpPageReader implements com.calnobex.commons.io.pagereader.PageReader {

    private final HttpSettings settings;
    private final PageCacheStorage cache;
    private final Proxy proxy;

    public HttpPageReader(HttpSettings settings, PageCacheStorage cache, Proxy proxy) {
        this.settings = settings;
        this.cache = cache;
        this.proxy = proxy;
    }

    @Override
    public PageReaderContent getContent(UnicodeURL url) throws IOException, InterruptedException {
        String key = url.toAsciiString();
        // A null cache turns off both the lookup and the store.
        PageReaderContent content = cache == null ? null : cache.get(key);
        if (content != null) {
            return content;
        }
        URL u = url.toURL();
        for (int redirects = 0; ; redirects++) {
            // Checked before every hop, so a long redirect chain can be stopped.
            // Thread.interrupted also clears the flag.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            URLConnection con = u.openConnection(proxy);
            con.setConnectTimeout(settings.getConnectTimeout());
            con.setReadTimeout(settings.getReadTimeout());
            con.setRequestProperty("User-Agent", settings.getUserAgent());
            // Non-HTTP connections report no status, so their content is recorded with code 200.
            int code = 200;
            if (con instanceof HttpURLConnection) {
                HttpURLConnection http = (HttpURLConnection) con;
                // Redirects are followed here rather than by the connection, so that each hop
                // counts against the limit and goes through the given proxy.
                http.setInstanceFollowRedirects(false);
                code = http.getResponseCode();
                String location = http.getHeaderField("Location");
                // A 3xx answer without a Location header is not followed; its body is read as the
                // page.
                if (code >= 300 && code < 400 && location != null) {
                    http.disconnect();
                    if (redirects >= settings.getMaxRedirects()) {
                        throw new TooManyRedirectsException(url.toAsciiString());
                    }
                    u = new URL(u, location);
                    continue;
                }
                if (code >= 400) {
                    http.disconnect();
                    // The message names the address that answered, which after redirects may
                    // differ from the one asked for.
                    throw new HttpResponseIOExeption(code, u.toString());
                }
            }
            byte[] data;
            try (InputStream in = con.getInputStream()) {
                data = in.readAllBytes();
            }
            // The content carries the final address, but the cache key stays the address asked
            // for, so the next request for that address hits the cache.
            content = new PageReaderContent(new UnicodeURL(u), code, con.getContentType(), con.getHeaderField("X-Robots-Tag"), data);
            if (cache != null) {
                cache.put(key, content);
            }
            return content;
        }
    }
}
