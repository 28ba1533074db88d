package com.calnobex.linkexchange.report.widget;

import com.calnobex.commons.application.modules.report.colorscheme.WidgetColorScheme;
import com.calnobex.commons.application.modules.widget.core.DefaultReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.WidgetReportGenerator;
import com.calnobex.commons.application.modules.widget.core.WidgetReportSettingsImpl;
import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;
import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;
import com.calnobex.commons.gui.chart.data.XYChartData;
import com.calnobex.commons.gui.chart.data.XYDataset;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.report.service.IPartnerStatusesWidgetService;
import com.calnobex.linkexchange.report.service.IPartnerSummaryWidgetService;
import com.calnobex.linkexchange.report.service.IPartnersProgressGraphWidgetService;
import com.calnobex.linkexchange.report.service.to.PartnerStatus;
import com.calnobex.linkexchange.report.settings.PartnerStatusWidgetSettings;
import com.calnobex.linkexchange.report.settings.PartnerSummaryWidgetSettings;
import com.calnobex.linkexchange.report.settings.PartnersProgressGraphWidgetSettings;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** J39: a partners report renders the summary, the statuses and the progress graph of the partners. */
class PartnerReportWidgetsTest {

    @Test
    void partnersReportShowsSummaryStatusesAndProgress(@TempDir Path dir) throws Exception {
        Service service = new Service();
        WidgetReportSettingsImpl report = new WidgetReportSettingsImpl("Partners", WidgetColorScheme.DEFAULT, null);
        report.addWidget(new PartnerSummaryWidgetSettings());
        report.addWidget(new PartnerStatusWidgetSettings());
        PartnersProgressGraphWidgetSettings progress = new PartnersProgressGraphWidgetSettings();
        progress.setShowDifferenceAndCurrentValue(true);
        report.addWidget(progress);
        DefaultReportWidgetLocalizer localizer = new DefaultReportWidgetLocalizer(null, "", null);
        File html = new WidgetReportGenerator((settings, type) -> {
            switch (type) {
                case SUMMARY: return new PartnerSummaryWidget(localizer, service);
                case PARTNER_STATUSES: return new PartnerStatusesWidget(localizer, service);
                default: return new PartnersProgressGraphWidget(localizer, WidgetColorScheme.DEFAULT, service);
            }
        }, false).generate(report, dir.toFile());

        String text = new String(Files.readAllBytes(html.toPath()), "UTF-8");
        assertTrue(text.contains("http://site.test/"), text);
        assertTrue(text.contains("Contacted") && text.contains("Linked"), text);
        assertTrue(text.contains("75.0") && text.contains("42"), text);
        File[] graphs = dir.toFile().listFiles((d, name) -> name.endsWith(progress.getId() + ".png"));
        assertTrue(graphs.length == 1 && graphs[0].length() > 0);
    }

    private static class Service implements IPartnerSummaryWidgetService, IPartnerStatusesWidgetService, IPartnersProgressGraphWidgetService {
        public boolean hasPartners() { return true; }
        public List<PartnerStatus> getStatuses() {
            return Arrays.asList(new PartnerStatus("Contacted", new ValuePercent(3, 75)), new PartnerStatus("Linked", new ValuePercent(1, 25)));
        }
        public double formatStatusPercent(double percent) { return percent; }
        public int getPartnersCount() { return 42; }
        public Integer getPartnersDifference(GraphPeriod period) { return 2; }
        public XYChartData<Integer> getPartnersProgressGraphChartData(GraphPeriod period) {
            XYDataset<Integer> dataset = new XYDataset<>(Color.BLUE);
            dataset.put(new Date(System.currentTimeMillis() - 5 * 86400000L), 40);
            dataset.put(new Date(System.currentTimeMillis() - 86400000L), 42);
            return new XYChartData.Builder<Integer>().addSeriesDataset(dataset).setStartDatePeriod(period.getDate()).build();
        }
        public UnicodeURL getProjectUrl() {
            try { return new UnicodeURL("http://site.test/"); } catch (Exception e) { throw new IllegalStateException(e); }
        }
        public BinaryFile getProjectDomainThumbnail() { return null; }
        public String getProjectDomainTitle() { return null; }
        public double getPartnersCountPercent(int count) { return 50; }
        public int getBacklinksCount() { return 1; }
        public Date getReportCreationDate() { return new Date(); }
        public double getBacklinksCountPercent(int count) { return 1; }
        public int getLinkingDomainsCount() { return 1; }
        public int getIPsCount() { return -1; }
        public int getCBlocksCount() { return -1; }
        public double getDomainStrength() { return -1; }
        public double getDomainStrengthPercent(double strength) { return 0; }
    }
}
