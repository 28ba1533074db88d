package com.calnobex.linkexchange.modules.prospects.util;

import com.calnobex.commons.io.PageServer;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.prospects.data.ProspectAnalyzeResult;
import com.calnobex.linkexchange.modules.prospects.data.ProspectHandlingSettings;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The sites a research finds become prospects once each (its pages and its www name are one), with their page title, description and e-mails. */
class ProspectResearchOperationTest {
    @RegisterExtension
    final PageServer server = new PageServer();

    @Test
    void foundSitesBecomeProspectsOnceWithPageInfoAndContacts() throws Exception {
        int port = server.serve((host, path) -> "<html><head><title>Garden tools</title><meta name=\"description\" content=\"Tools for gardens\"></head>"
                + "<body>Write to info@garden.test</body></html>");
        // The empty braces make an anonymous subclass with nothing overridden; the second
        // constructor argument is left null.
        AbstractProspectResearchCompositeOperation research = new AbstractProspectResearchCompositeOperation(new ConnectionSettings(),
                null, new ProspectHandlingSettings(false, true, true), project("localhost"), Collections.emptyList()) {
        };
        research.addProspect(new UnicodeURL("http://127.0.0.1:" + port + "/garden/spades.html"), "Spades");
        research.addProspect(new UnicodeURL("http://127.0.0.1:" + port + "/garden/rakes.html"), "Rakes");
        research.addProspect(new UnicodeURL("http://www.127.0.0.1:" + port + "/"), "The same site with www");
        // The label may be null; this URL is dropped because the proxy reports host localhost as
        // already in the project.
        research.addProspect(new UnicodeURL("http://localhost:" + port + "/"), null);
        research.run();

        List<ProspectAnalyzeResult> prospects = research.getProspectAnalyzeResults();
        assertEquals(1, prospects.size());
        // Two pages and the www root of one host end as this single result, reported at the site
        // root rather than at a page path.
        assertEquals("http://127.0.0.1:" + port + "/", prospects.get(0).getUrl().toUnicodeString());
        assertEquals("Garden tools", prospects.get(0).getTitle().orElse(null));
        assertEquals("Tools for gardens", prospects.get(0).getDescription().orElse(null));
        assertEquals(Collections.singleton("info@garden.test"), prospects.get(0).getContactEmails());
    }

    /** A project that already holds the sites of one host and ignores "www.". */
    private static LinkAssistantProjectService project(String knownHost) {
        return (LinkAssistantProjectService) Proxy.newProxyInstance(ProspectResearchOperationTest.class.getClassLoader(),
                new Class<?>[]{LinkAssistantProjectService.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isAlreadyInProjectAndTrash":
                            // Only the host is compared, so any port or path on that host counts
                            // as known.
                            return ((UnicodeURL) args[0]).getHost().equals(knownHost);
                        case "isIgnoreWWW":
                            return true;
                        default:
                            // Null suits only object-returning methods; a primitive-returning call
                            // answered here would end in a NullPointerException from the proxy.
                            return null;
                    }
                });
    }
}
