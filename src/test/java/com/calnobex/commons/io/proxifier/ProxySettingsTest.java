/*
 * Starts a local HTTP server that records each request target and answers with one fixed page, and
 * saves it as the proxy in the application parameters. A page reader then reads an unresolvable
 * .invalid address and gets the fixed page, with the full URL as the request target, which shows
 * the read went through the proxy. With the proxy cleared, a read of the server's own address
 * arrives as a plain path.
 */
package com.calnobex.commons.io.proxifier;

import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.io.pagereader.api.HttpSettings;
import com.calnobex.commons.io.pagereader.api.cache.PagesCache;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.util.UnicodeURL;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** A page read goes through the HTTP proxy of the settings (the menu bar's Proxy settings), and directly without one. */
class ProxySettingsTest {
    @Test
    void pagesAreReadThroughTheProxySet(@TempDir File home) throws Exception {
        List<String> asked = new ArrayList<>();
        // The server records the raw request target: a proxied request carries the whole URL, a
        // direct one just the path.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", ex -> {
            asked.add(ex.getRequestURI().toString());
            byte[] body = "<html><title>through the proxy</title></html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        proxy.start();
        try {
            ApplicationParametersImpl parameters = new ApplicationParametersImpl(new File(home, "settings.properties"));
            // The connection settings take the proxy from the parameters through a supplier, so a
            // later setProxy is seen without building them again.
            ConnectionSettings settings = new ConnectionSettings(new HttpSettings(), new PagesCache(), parameters::getProxy);
            parameters.setProxy("127.0.0.1", proxy.getAddress().getPort());
            // Saving and loading again checks that the proxy survives a round trip through the
            // settings file.
            parameters.save();
            parameters.load();

            // A copy made with fresh HTTP settings still uses the parameters' proxy.
            String page = PageReaderFactory.getInstance(ConnectionSettings.cloneWithNewHttpSettings(settings, new HttpSettings()))
                    .createPageReader().getContent(new UnicodeURL("http://partner.invalid/links.html")).createPage();
            assertEquals("<html><title>through the proxy</title></html>", page);
            assertEquals(List.of("http://partner.invalid/links.html"), asked);

            // An empty host with port 0 turns the proxy off for the same settings object.
            parameters.setProxy("", 0);
            String direct = PageReaderFactory.getInstance(settings).createPageReader()
                    .getContent(new UnicodeURL("http://127.0.0.1:" + proxy.getAddress().getPort() + "/direct")).createPage();
            // The same fixed page comes back, now fetched straight from the server at its own
            // address.
            assertEquals("<html><title>through the proxy</title></html>", direct);
            assertEquals("/direct", asked.get(1));
        } finally {
            // The server is stopped in finally so its port is released even when an assertion
            // fails.
            proxy.stop(0);
        }
    }
}
