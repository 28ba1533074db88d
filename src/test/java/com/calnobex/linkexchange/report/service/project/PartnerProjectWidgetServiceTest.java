/*
 * Exercises the figures behind the partner widgets of the second default report on a fresh project
 * built by the test program. addPartner creates each partner with a numbered domain, a status, an
 * entrance date a given number of days back and, optionally, a scan result for the project's own
 * URL; service wraps the project for the widget service. The tests check the cumulative progress
 * series, that reports without found backlinks contain no NaN or Infinity, that IPs and C-blocks
 * are counted from the domain IP factor, and that the backlinks table sorts by the entrance date
 * value.
 */
package com.calnobex.linkexchange.report.service.project;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetReportSettingsImpl;
import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;
import com.calnobex.commons.gui.chart.data.XYDataset;
import com.calnobex.commons.io.searchengine.validator.LinkInfoImpl;
import com.calnobex.commons.io.searchengine.validator.PartnerValidatorScanResult;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.commons.util.DateUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectServiceImpl;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;
import com.calnobex.linkexchange.report.DefaultWidgetReports;
import com.calnobex.linkexchange.report.settings.LABackLinksWidgetSettings;
import com.calnobex.linkexchange.report.util.LAWidgetFilterTablesMapper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The partner widgets' figures, computed from the project's partners: the progress series by entrance day, no NaN without backlinks. */
class PartnerProjectWidgetServiceTest {
    /**
     * Milliseconds in 24 hours, used to move entrance dates back whole days.
     */
    private static final long DAY = 86_400_000L;

    @TempDir
    File dir;
    private LinkAssistantApplicationController app;
    private LinkAssistantProject project;
    private List<IWidgetReportSettings> reports;

    @BeforeEach
    void createProject() throws Exception {
        app = TestProgram.create(dir);
        project = (LinkAssistantProject) app.getProjectFactory().create();
        project.setProjectUrl(new UnicodeURL("http://mysite.test/"));
        reports = new DefaultWidgetReports(app.getParameters()).createDefaultWidgetReportSettings();
    }

    private Partner addPartner(String status, ScanStatus scan, int daysAgo) throws Exception {
        Partner partner = project.getPartners().createAndAddPartner();
        // The number comes from the partner count after adding, so the first partner is partner1,
        // the second partner2, and so on.
        partner.getLinkInfo().setDomain(new UnicodeURL("http://partner" + project.getPartners().size() + ".test/"));
        partner.setStatus(project.getStatusList().getOrCreate(status));
        // daysAgo is an int but DAY is a long, so the product is worked out in long.
        partner.set(Partner.PROPERTY_KEY_ENTRANCE_DATE, new Date(System.currentTimeMillis() - daysAgo * DAY));
        if (scan != null) {
            // The scan result has no location page; only its status and target link are set.
            partner.setScanResult(new PartnerValidatorScanResult(scan, new LinkInfoImpl(new UnicodeURL("http://mysite.test/")), null));
        }
        return partner;
    }

    private PartnerProjectWidgetService service() {
        LinkAssistantProjectService projectService = new LinkAssistantProjectServiceImpl(project, app);
        // Each call builds a new service over the project's current partners, so every partner
        // added earlier in a test is seen.
        return new PartnerProjectWidgetService(reports.get(1), projectService, new LAWidgetFilterTablesMapper(null));
    }

    @Test
    void progressSeriesAddsUpPartnersByTheDayTheyCameInAndReachesToday() throws Exception {
        // One partner came in twenty days ago and two ten days ago.
        addPartner("Linked", null, 20);
        addPartner("Linked", null, 10);
        addPartner("Linked", null, 10);

        XYDataset<Integer> series = service().getPartnersProgressGraphChartData(GraphPeriod.ONE_MONTH).getSeriesDatasets().get(0);
        // The series adds up by entrance day: 1 after the first partner, 1 + 2 = 3 from ten days
        // ago, and still 3 on the final point.
        assertEquals(List.of(1, 3, 3), new ArrayList<>(series.values()));
        // The last point is today as DateUtil reckons it, so the series runs up to the current day
        // even though no partner came in then.
        assertEquals(DateUtil.getTimezoneToday(), series.lastKey());
    }

    @Test
    void reportsOfPartnersWithoutBacklinksShowNoNaN() throws Exception {
        // Neither partner has a link back found: one is missing and the other was never checked.
        addPartner("Contacted", ScanStatus.LINK_MISSING, 0);
        addPartner("Declined", null, 0);

        LinkAssistantProjectService projectService = new LinkAssistantProjectServiceImpl(project, app);
        // Starts at 1, leaving the first default report out; each report is written to its own
        // folder.
        for (int i = 1; i < reports.size(); i++) {
            File html = app.getReportGenerator(projectService, false).generate(reports.get(i), new File(dir, "r" + i));
            String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
            assertFalse(text.contains("NaN") || text.contains("Infinity"), text);
        }
    }

    @Test
    void cBlocksCountTheSitesAddressesWithoutTheirLastPart() throws Exception {
        // Three addresses, two of which share their first three parts.
        for (String address : new String[] {"10.0.0.1", "10.0.0.2", "10.0.1.1"}) {
            PopularityMap factors = addPartner("Linked", ScanStatus.DOFOLLOW, 0).getLinkinfoPopularityMap();
            factors.put(SearchEngineFactorsList.DOMAIN_IP_FACTOR_TYPE,
                    new SearchEngineFactor(factors, SearchEngineFactorsList.DOMAIN_IP_FACTOR_TYPE, IP.deserialize(address)));
        }
        // Three distinct addresses, but 10.0.0 and 10.0.1 give only two C-blocks once the last
        // part is dropped.
        assertEquals(3, service().getIPsCount());
        assertEquals(2, service().getCBlocksCount());
    }

    @Test
    void backlinksTableSortsByTheDateItselfNotItsText() throws Exception {
        // a Saturday, then the Monday after it: their text (Sat..., Mon...) sorts the other way round
        for (long time : new long[] {1767441600000L, 1767614400000L}) {
            Partner partner = addPartner("Linked", ScanStatus.DOFOLLOW, 0);
            // The second time is 172,800,000 ms, two days, after the first, so partner1 gets the
            // earlier date.
            partner.set(Partner.PROPERTY_KEY_ENTRANCE_DATE, new Date(time));
            // Each partner gets a backlink domain equal to its own domain, the text the order
            // check looks for.
            partner.getBacklinkInfo().setDomain(partner.getLinkInfo().getDomain());
        }
        LABackLinksWidgetSettings table = new LABackLinksWidgetSettings();
        // Sorting ascending by entrance date, partner1 must come before partner2 in the HTML.
        table.setSortingColumn(LABackLinksWidgetSettings.Column.ENTRANCE_DATE);
        table.setSortingAsc(true);
        // A report holding only this table, with the default report's colour schema and
        // localization.
        WidgetReportSettingsImpl report = new WidgetReportSettingsImpl("", reports.get(1).getColorSchema(), reports.get(1).getLocalization());
        report.addWidget(table);

        File html = app.getReportGenerator(new LinkAssistantProjectServiceImpl(project, app), false).generate(report, new File(dir, "r"));
        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.indexOf("partner1.test") < text.indexOf("partner2.test"), text);
    }
}
