/*
 * Serves a tiny site from a local HTTP server and checks the page reader against it: a page
 * declared as windows-1251 decodes to the same text, a 301 is followed to its target, and a 404
 * surfaces as an exception carrying its code. It then runs the contact collector from the
 * redirecting address, so the collector must follow the redirect, find the contact link on the
 * home page and take the address from the Cyrillic page.
 */
package com.calnobex.commons.io.utils;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.util.InMemoryCache;
import com.calnobex.commons.util.UnicodeURL;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

/** Pages are read over HTTP through redirects and in their charset; a site's e-mails are found on its contact page. */
class ContactInfoCollectorTest {

    @Test
    void readsPagesAndFindsContactEmails() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back from getAddress
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Only the home page links anywhere. Every other path answers with the Cyrillic text
            // encoded as windows-1251, which matches the header set below. The exception is /old,
            // which sends no body. The home page's ASCII text gives the same bytes in either
            // charset.
            byte[] body = path.equals("/") ? "<a href='/kontakt.html'>Kontakt</a>".getBytes()
                    : "<p>Пишите: Info@Example.com</p>".getBytes(Charset.forName("windows-1251"));
            if (path.equals("/old")) {
                ex.getResponseHeaders().add("Location", "/");
                // A length of -1 sends no body, so the redirect carries only its Location.
                ex.sendResponseHeaders(301, -1);
            } else {
                ex.getResponseHeaders().add("Content-Type", "text/html; charset=windows-1251");
                ex.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        server.start();
        try {
            String site = "http://localhost:" + server.getAddress().getPort();
            PageReader reader = PageReaderFactory.getInstance(new ConnectionSettings()).createPageReader();
            assertEquals("<p>Пишите: Info@Example.com</p>", reader.getContent(new UnicodeURL(site + "/kontakt.html")).createPage());
            assertEquals(site + "/", reader.getContent(new UnicodeURL(site + "/old")).getUrl().toUnicodeString());
            HttpResponseIOExeption e = assertThrows(HttpResponseIOExeption.class, () -> reader.getContent(new UnicodeURL(site + "/missing")));
            assertEquals(404, e.getResponseCode());

            Set<String> emails = new ContactInfoCollector(reader, new InMemoryCache<>(), ContactInfoCollector.TEXTS, Collections.emptyList())
                    .getContactInfo(new UnicodeURL(site + "/old"));
            // The mixed-case address on the page comes back lower-cased.
            assertEquals(Collections.singleton("info@example.com"), emails);
        } finally {
            // Stopping in finally with no delay frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
