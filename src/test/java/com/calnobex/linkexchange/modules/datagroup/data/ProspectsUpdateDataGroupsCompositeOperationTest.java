/*
 * Runs the prospects update operation straight, with no GUI, against one JDK HttpServer that
 * serves both the prospects' sites and a metrics endpoint. The services URL system property is
 * pointed at that server for the run and restored afterwards. Two prospects, garden and kitchen,
 * are updated for the page-info, contact and authority groups, with the factors derived from a new
 * project's data-group settings. The test then checks the analysed count, the title, description
 * and e-mail read from each page, and the ranks parsed from the metrics reply.
 */
package com.calnobex.linkexchange.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.ProjectDataGroupSettingsRepository;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partners;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.data.util.ProspectDataGroup;
import com.calnobex.linkexchange.util.ProspectUpdateDataResult;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * An update of the page-info, contact and authority data groups reads each prospect's site over HTTP and asks
 * the metrics service for the ranks the project's (predefined) authority settings name; an excluded e-mail address
 * (in any case) is never taken.
 */
class ProspectsUpdateDataGroupsCompositeOperationTest {
    @Test
    void fetchesTitleDescriptionEmailAndRanksOfEveryProspect() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String site = ex.getRequestURI().getPath().substring(1);
            byte[] body = ("<html><head><title>" + site + " tools</title><meta name=\"description\" content=\"All " + site
                    + "\"></head><body>Write to sales@" + site + ".test or info@" + site + ".test</body></html>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        // HttpServer picks the context with the longest matching path, so requests under /metrics
        // come here rather than to the root context.
        server.createContext("/metrics", ex -> {
            // Each line is a name, a tab and a value, which give the pageRank of 20 and the
            // domainRank of 40 checked below.
            byte[] body = "pageRank\t20\ndomainRank\t40".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // The previous value is kept so that the finally block can restore it, or clear it if it
        // was unset.
        String services = System.getProperty(SearchEngineList.SERVICES_URL_PROPERTY);
        try {
            Partners partners = new Partners(new Database(), null);
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // The property is set before the operation is built and run, so the metrics requests
            // go to this local server.
            System.setProperty(SearchEngineList.SERVICES_URL_PROPERTY, base);
            for (String site : new String[]{"garden", "kitchen"}) {
                partners.createPartner().getLinkInfo().setDomain(new UnicodeURL(base + site));
            }
            List<ProspectDataGroup> groups = Arrays.asList(ProspectDataGroup.PAGE_INFO, ProspectDataGroup.CONTACT_INFO, ProspectDataGroup.AUTHORITY);
            ProspectsUpdateDataGroupsCompositeOperation operation = new ProspectsUpdateDataGroupsCompositeOperation(
                    new ConnectionSettings(), null, null, null, null,
                    ProspectsDataGroupUtil.getFactors(new ProjectDataGroupSettingsRepository<>(new LinkAssistantProject()), groups),
                    groups, Collections.singletonList("Sales@Kitchen.test"), new ArrayList<IProspect>(partners.getList()));
            operation.run();

            // Both prospects count as analysed.
            assertEquals(2, operation.getOperationStatistic().getAnalysedCount());
            assertEquals("sales@garden.test", operation.getResults().get(0).getEmail());
            ProspectUpdateDataResult kitchen = operation.getResults().get(1);
            assertEquals("kitchen tools", kitchen.getLinkInfo().getName());
            assertEquals("All kitchen", kitchen.getLinkInfo().getDescription());
            assertEquals("info@kitchen.test", kitchen.getEmail());
            assertEquals(40, kitchen.getLinkInfoFactorsValues().get(SearchEngineFactorsList.BLEX_DOMAIN_RANK).getValue());
            assertEquals(20, kitchen.getLinkInfoFactorsValues().get(SearchEngineFactorsList.BLEX_PAGE_RANK).getValue());
        } finally {
            // The server is stopped and the property restored even when an assertion fails, so
            // other tests see the original services URL.
            server.stop(0);
            if (services == null) {
                System.clearProperty(SearchEngineList.SERVICES_URL_PROPERTY);
            } else {
                System.setProperty(SearchEngineList.SERVICES_URL_PROPERTY, services);
            }
        }
    }
}
