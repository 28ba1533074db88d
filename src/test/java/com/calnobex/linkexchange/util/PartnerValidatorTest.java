package com.calnobex.linkexchange.util;

import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.searchengine.spider.Spider;
import com.calnobex.commons.io.searchengine.validator.LinkInfoImpl;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.util.UnicodeURL;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** J17: a partner's pages are read over HTTP and the link back is found and judged. */
class PartnerValidatorTest {
    @Test
    void findsTheLinkBackOnADeeperPageAndTellsNofollowFromFollowed() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page(server, "/", "<html><body><a href=\"/links.html\">Links</a> <a rel=\"nofollow\" href=\"http://www.mysite.test/\">My site</a></body></html>");
        page(server, "/links.html", "<html><body><a href=\"http://mysite.test/\">My site</a></body></html>");
        server.start();
        try {
            UnicodeURL start = new UnicodeURL("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            PartnerValidator validator = new PartnerValidator(new ConnectionSettings(), true, true);
            LinkInfoImpl link = new LinkInfoImpl(new UnicodeURL("http://mysite.test/"), "My site", null, null);
            assertEquals(ScanStatus.NOFOLLOW, validator.validatePage(start, link).getScanStatus());
            assertEquals(ScanStatus.DOFOLLOW, validator.findPage(start, link, new Spider.UpToNDeepLinksLimit(1)).getScanStatus());
            assertEquals(ScanStatus.PAGE_NOT_FOUND, validator.validatePage(new UnicodeURL(start, "/missing.html"), link).getScanStatus());
        } finally {
            server.stop(0);
        }
    }

    private static void page(HttpServer server, String path, String html) {
        server.createContext(path, ex -> {
            byte[] body = ex.getRequestURI().getPath().equals(path) ? html.getBytes(StandardCharsets.UTF_8) : new byte[0];
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
    }
}
