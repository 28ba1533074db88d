/*
 * Serves three pages from a JDK HttpServer on a free local port. The home page links to a contact
 * page with two addresses, and a links page holds one more. A partner gets the home page as its
 * site and the links page as its backlink page. One run of FindContactInfoBacklinkOperation is
 * expected to gather the addresses from both pages, less the one on its exclusion list. The server
 * is stopped in finally, whether the run or the assertion fails or not.
 */
package com.calnobex.linkexchange.modules.partners.tasks;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** A partner's contact e-mails are found on its site's contact page and on its backlink page, the excluded left out. */
class FindContactInfoBacklinkOperationTest {
    @Test
    void findsTheEmailsOfTheSiteAndOfTheBacklinkPage() throws Exception {
        Map<String, String> pages = Map.of(
                "/", "<a href=\"/contact.html\">Contact us</a>",
                "/contact.html", "Write to anna@flowers.test or webmaster@host.test",
                "/links.html", "Link exchange: links@flowers.test");
        // Port 0 lets the system pick a free port, read back later from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String page = pages.get(ex.getRequestURI().getPath());
            byte[] body = ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // An unknown path gets 404 with -1 as length, which tells HttpServer to send no body.
            // Known pages send their exact byte length.
            ex.sendResponseHeaders(page == null ? 404 : 200, page == null ? -1 : body.length);
            if (page != null) {
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        server.start();
        try {
            String site = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            Partner partner = new Partners(new Database(), null).createPartner();
            partner.getLinkInfo().setDomain(new UnicodeURL(site));
            partner.getBacklinkInfo().setDomain(new UnicodeURL(site + "links.html"));

            FindContactInfoBacklinkOperation operation = new FindContactInfoBacklinkOperation(null, new ConnectionSettings(), null,
                    List.of("webmaster@host.test"), partner, true);
            operation.run();

            assertEquals(Set.of("anna@flowers.test", "links@flowers.test"), operation.getEmails());
        } finally {
            server.stop(0);
        }
    }
}
