/*
 * Starts a JDK HttpServer on a free local port whose pages link to each other and to the project
 * site in different ways, then checks the scan status PartnerValidator gives them. validatePage
 * judges one page on its own, while findPage follows links from a start page up to a depth limit
 * and reports where the link back was found. A stopped server and an unresolvable host both count
 * as a site that is down.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.searchengine.spider.Spider;
import com.calnobex.commons.io.searchengine.validator.LinkInfoImpl;
import com.calnobex.commons.io.searchengine.validator.PartnerValidatorScanResult;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.util.UnicodeURL;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** A partner's pages are read over HTTP and the link back is found and judged. */
class PartnerValidatorTest {
    private LinkInfoImpl mySite;
    private HttpServer server;
    private PartnerValidator validator;

    @BeforeEach
    void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root links back only with rel nofollow and a www host, which still counts as the
        // link and gives NOFOLLOW; its other link leads one level down.
        page("/", "<a href=\"/links.html\">Links</a> <a rel=\"nofollow\" href=\"http://www.mysite.test/\">My site</a>");
        page("/links.html", "<a href=\"/more.html\">More</a> <a href=\"http://mysite.test/\">My site</a>");
        // The link points to the site but with anchor text other than My site.
        page("/wrong.html", "<a href=\"http://mysite.test/shop\">cheap seeds</a>");
        // The link back sits two pages below this one, which separates depth 1 from depth 2.
        page("/none.html", "<a href=\"/deep/\">Deeper</a> no link back here");
        page("/deep/", "<a href=\"/deep/deeper.html\">Deepest</a>");
        page("/deep/deeper.html", "<a href=\"http://mysite.test/\">My site</a>");
        server.start();
        validator = new PartnerValidator(new ConnectionSettings(), true, true);
        mySite = new LinkInfoImpl(new UnicodeURL("http://mysite.test/"), "My site", null, null);
    }

    @AfterEach
    void stop() {
        server.stop(0);
    }

    @Test
    void judgesTheLinkBackOfEachPage() throws Exception {
        assertEquals(ScanStatus.NOFOLLOW, validator.validatePage(url("/"), mySite).getScanStatus());
        // At depth 1 the crawl reaches /links.html and reports that page and its DOFOLLOW link
        // rather than the root's nofollow one.
        PartnerValidatorScanResult found = validator.findPage(url("/"), mySite, new Spider.UpToNDeepLinksLimit(1));
        assertEquals(ScanStatus.DOFOLLOW, found.getScanStatus());
        assertEquals(url("/links.html"), found.getLocationPage());
        assertEquals("My site", found.getFoundLink().getName());
        assertEquals(ScanStatus.WRONG_ANCHOR, validator.validatePage(url("/wrong.html"), mySite).getScanStatus());
        assertEquals(ScanStatus.LINK_MISSING, validator.validatePage(url("/none.html"), mySite).getScanStatus());
        // No context exists for /missing.html, so the root handler gets it and answers 404.
        assertEquals(ScanStatus.PAGE_NOT_FOUND, validator.validatePage(url("/missing.html"), mySite).getScanStatus());
    }

    @Test
    void looksNoDeeperThanTheCrawlLimit() throws Exception {
        assertEquals(ScanStatus.LINK_MISSING, validator.findPage(url("/none.html"), mySite, new Spider.UpToNDeepLinksLimit(1)).getScanStatus());
        assertEquals(ScanStatus.DOFOLLOW, validator.findPage(url("/none.html"), mySite, new Spider.UpToNDeepLinksLimit(2)).getScanStatus());
    }

    @Test
    void aSiteThatDoesNotAnswerIsDown() throws Exception {
        UnicodeURL down = url("/");
        // After stopping, the port no longer answers, so the connection is refused.
        server.stop(0);
        assertEquals(ScanStatus.SITE_IS_DOWN, validator.validatePage(down, mySite).getScanStatus());
        // The .invalid top-level name is reserved and never resolves, so no server can be reached.
        assertEquals(ScanStatus.SITE_IS_DOWN, validator.validatePage(new UnicodeURL("http://no-such-host.invalid/"), mySite).getScanStatus());
    }

    private UnicodeURL url(String path) throws Exception {
        return new UnicodeURL("http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    private void page(String path, String links) {
        byte[] html = ("<html><body>" + links + "</body></html>").getBytes(StandardCharsets.UTF_8);
        server.createContext(path, ex -> {
            // HttpServer routes a request to the context with the longest matching path prefix, so
            // the root handler also sees unknown paths; only an exact match is served.
            boolean known = ex.getRequestURI().getPath().equals(path);
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // A length of -1 tells HttpServer there is no response body.
            ex.sendResponseHeaders(known ? 200 : 404, known ? html.length : -1);
            if (known) {
                ex.getResponseBody().write(html);
            }
            ex.close();
        });
    }
}
