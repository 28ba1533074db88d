package com.calnobex.linkexchange.modules.importing.data;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.util.LinkAssistantParameters;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javax.swing.SwingUtilities;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The import operations that the Import menu's wizards run. */
class ImportOperationsTest {
    private static ApplicationControllerProvider application;

    @BeforeAll
    static void application() {
        ApplicationControllerImpl controller = new LinkAssistantApplicationController(LinkAssistantParameters.getInstance());
        application = () -> controller;
    }

    private static LinkAssistantProject project(String url) throws Exception {
        LinkAssistantProject project = new LinkAssistantProject();
        project.setDomain(new UnicodeURL(url));
        return project;
    }

    /** J32: a plain list of URLs gives one partner a site (not the project's own), with title, description and e-mail read over HTTP. */
    @Test
    void listOfUrlsImportsEachSiteOnce() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/", ex -> {
            String site = ex.getRequestHeaders().getFirst("Host").startsWith("localhost") ? "kitchen" : "garden";
            byte[] body = ("<html><head><title>" + site + " tools</title><meta name=\"description\" content=\"All " + site
                    + "\"></head><body>Write to info@" + site + ".test</body></html>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            String garden = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            List<UnicodeURL> urls = Arrays.asList(new UnicodeURL(garden + "shop/page.html"),
                    new UnicodeURL("http://localhost:" + server.getAddress().getPort() + "/"),
                    new UnicodeURL(garden + "other.html"), new UnicodeURL("http://my.site/about.html"));

            ImportListUrlsOperation operation = new ImportListUrlsOperation(project("http://my.site/"), urls, application, false);
            operation.run();
            SwingUtilities.invokeAndWait(() -> { });

            Map<String, Partner> partners = new HashMap<>();
            for (Partner partner : (List<Partner>) (List) operation.getPartners().getList()) {
                partners.put(partner.getLinkInfo().getDomain().getHost(), partner);
            }
            assertEquals(2, partners.size());
            Partner partner = partners.get("127.0.0.1");
            assertEquals(garden, partner.getLinkInfo().getDomain().toString());
            assertEquals("garden tools", partner.getLinkInfo().getName());
            assertEquals("All garden", partner.getLinkInfo().getDescription());
            assertEquals("info@garden.test", partner.getEmail());
            assertEquals("info@kitchen.test", partners.get("localhost").getEmail());
        } finally {
            server.stop(0);
        }
    }

    /** J34: another project's partners are copied, and their status and category are made again in this project. */
    @Test
    void anotherProjectsPartnersKeepStatusAndCategory() throws Exception {
        LinkAssistantProject source = project("http://other.site/");
        for (String site : new String[]{"garden", "kitchen"}) {
            Partner partner = source.getPartners().createAndAddPartner();
            partner.getLinkInfo().setDomain(new UnicodeURL("http://" + site + ".test/"));
            partner.setEmail("info@" + site + ".test");
            partner.setStatus(source.getStatusList().addStatus("asked " + site, site.length()));
            partner.setCategory(source.getRootCategory().clone(new String[]{"Shops", site}));
        }
        LinkAssistantProject project = project("http://my.site/");

        ImportLinkAssistantProjectOperation operation = new ImportLinkAssistantProjectOperation(project, source, application);
        operation.getImportSettings().getHandlingSettings().setAcquireContactInformation(false);
        operation.getImportSettings().getHandlingSettings().setAcquireTitleAndDescription(false);
        operation.run();

        List<Partner> partners = (List<Partner>) (List) operation.getPartners().getList();
        assertEquals(2, partners.size());
        Partner kitchen = partners.get(1);
        operation.setStatus(kitchen);
        operation.setCategory(kitchen);
        assertEquals("http://kitchen.test/", kitchen.getLinkInfo().getDomain().toString());
        assertEquals("info@kitchen.test", kitchen.getEmail());
        assertEquals(project.getStatusList().find("asked kitchen"), kitchen.getStatus());
        assertEquals("\\Shops\\kitchen", kitchen.getCategory().getFullName());
        assertEquals(project.getRootCategory(), kitchen.getCategory().getRootCategory());
    }
}
