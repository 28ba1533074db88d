package com.calnobex.linkexchange.modules.datagroup.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.util.UnicodeURL;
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

import static org.junit.jupiter.api.Assertions.assertEquals;

/** J18: an update of the page-info and contact data groups reads each prospect's site over HTTP. */
class ProspectsUpdateDataGroupsCompositeOperationTest {
    @Test
    void fetchesTitleDescriptionAndEmailOfEveryProspect() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String site = ex.getRequestURI().getPath().substring(1);
            byte[] body = ("<html><head><title>" + site + " tools</title><meta name=\"description\" content=\"All " + site
                    + "\"></head><body>Write to info@" + site + ".test</body></html>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            Partners partners = new Partners(new Database(), null);
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            for (String site : new String[]{"garden", "kitchen"}) {
                partners.createPartner().getLinkInfo().setDomain(new UnicodeURL(base + site));
            }
            ProspectsUpdateDataGroupsCompositeOperation operation = new ProspectsUpdateDataGroupsCompositeOperation(
                    new ConnectionSettings(), null, null, null, null, Collections.emptyList(),
                    Arrays.asList(ProspectDataGroup.PAGE_INFO, ProspectDataGroup.CONTACT_INFO), Collections.emptyList(),
                    new ArrayList<IProspect>(partners.getList()));
            operation.run();

            assertEquals(2, operation.getOperationStatistic().getAnalysedCount());
            ProspectUpdateDataResult kitchen = operation.getResults().get(1);
            assertEquals("kitchen tools", kitchen.getLinkInfo().getName());
            assertEquals("All kitchen", kitchen.getLinkInfo().getDescription());
            assertEquals("info@kitchen.test", kitchen.getEmail());
        } finally {
            server.stop(0);
        }
    }
}
