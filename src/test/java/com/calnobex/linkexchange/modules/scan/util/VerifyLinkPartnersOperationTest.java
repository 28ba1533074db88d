package com.calnobex.linkexchange.modules.scan.util;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.io.PageServer;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.searchengine.spider.Spider;
import com.calnobex.commons.io.searchengine.validator.PartnerValidatorScanResult;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;
import com.calnobex.linkexchange.data.api.IProspect;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** J17: verifying the backlinks of several partners checks every partner's site for the link to the project. */
class VerifyLinkPartnersOperationTest {
    @RegisterExtension
    final PageServer server = new PageServer();

    @Test
    void verifiesEveryPartner() throws Exception {
        int port = server.serve((host, path) -> "<html><body>" + (path.startsWith("/linking") ? "<a href=\"http://mysite.test/\">My site</a>" : "No links")
                + "</body></html>");
        Partners partners = new Partners(new Database(), null);
        String base = "http://127.0.0.1:" + port + "/";
        Partner linking = partners.createPartner();
        linking.getLinkInfo().setDomain(new UnicodeURL(base + "linking/"));
        Partner silent = partners.createPartner();
        silent.getLinkInfo().setDomain(new UnicodeURL(base + "silent/"));

        VerifyLinkPartnersOperation operation = new VerifyLinkPartnersOperation(new ConnectionSettings(),
                new ArrayList<IProspect>(partners.getList()), new Spider.ThisPageOnlyLimit(),
                new UnicodeURL("http://mysite.test/"), true);
        operation.run();

        Map<Long, ScanStatus> statuses = new HashMap<>();
        for (Pair<Long, PartnerValidatorScanResult> result : operation.getResults()) {
            statuses.put(result.getA(), result.getB().getScanStatus());
        }
        assertEquals(ScanStatus.DOFOLLOW, statuses.get(linking.getId()));
        assertEquals(ScanStatus.LINK_MISSING, statuses.get(silent.getId()));
    }
}
