package com.calnobex.linkexchange.modules.prospects.util;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.api.IStatus;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.data.service.ProspectService;
import com.calnobex.linkexchange.modules.prospects.data.ProspectAnalyzeResult;
import com.calnobex.linkexchange.modules.prospects.data.ProspectHandlingSettings;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** J20: the sites a research finds become prospects once each, with their page title, description and e-mails. */
class ProspectResearchOperationTest {
    @Test
    void foundSitesBecomeProspectsOnceWithPageInfoAndContacts() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = "<html><head><title>Garden tools</title><meta name=\"description\" content=\"Tools for gardens\"></head><body>Write to info@garden.test</body></html>"
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            int port = server.getAddress().getPort();
            AbstractProspectResearchCompositeOperation research = new AbstractProspectResearchCompositeOperation(new ConnectionSettings(),
                    null, new ProspectHandlingSettings(false, true, true), new Project("localhost"), Collections.emptyList()) {
            };
            research.addProspect(new UnicodeURL("http://127.0.0.1:" + port + "/garden/spades.html"), "Spades");
            research.addProspect(new UnicodeURL("http://127.0.0.1:" + port + "/garden/rakes.html"), "Rakes");
            research.addProspect(new UnicodeURL("http://localhost:" + port + "/"), null);
            research.run();

            List<ProspectAnalyzeResult> prospects = research.getProspectAnalyzeResults();
            assertEquals(1, prospects.size());
            assertEquals("http://127.0.0.1:" + port + "/", prospects.get(0).getUrl().toUnicodeString());
            assertEquals("Garden tools", prospects.get(0).getTitle().orElse(null));
            assertEquals("Tools for gardens", prospects.get(0).getDescription().orElse(null));
            assertEquals(Collections.singleton("info@garden.test"), prospects.get(0).getContactEmails());
        } finally {
            server.stop(0);
        }
    }

    /** A project that already holds the sites of one host. */
    private static class Project implements LinkAssistantProjectService {
        private final String knownHost;

        Project(String knownHost) {
            this.knownHost = knownHost;
        }

        public boolean isAlreadyInProjectAndTrash(UnicodeURL url) {
            return url.getHost().equals(knownHost);
        }

        public boolean isDomainAlreadyInProjectAndTrash(UnicodeURL domain) {
            return isAlreadyInProjectAndTrash(domain);
        }

        public boolean isIgnoreWWW() {
            return true;
        }

        public ProspectService getProspectService() {
            return null;
        }

        public List<IStatus> getStatusList() {
            return Collections.emptyList();
        }

        public ProjectId getProjectId() {
            return null;
        }

        public UnicodeURL getProjectUrl() {
            return null;
        }

        public Date getEntranceDate() {
            return null;
        }
    }
}
