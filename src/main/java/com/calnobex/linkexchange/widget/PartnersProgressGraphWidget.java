/*
 * Renders the HTML body of a title widget that charts how the partner count changes over a chosen
 * graph period. appendWidgetBody asks the progress service whether partners exist. If they do, it
 * fetches the XY chart data and lets appendCurrentValue extend the series up to the current
 * moment. The chart factory then writes an image under the resource root, and the widget embeds
 * that image's path and size, then optionally appends the current count and the period difference
 * with an icon and style. Without partners it appends a localized message instead, and markup
 * fragments come from STRINGS, which decode fills once when the class loads.
 */
package com.calnobex.linkexchange.widget;

import com.calnobex.commons.application.modules.report.colorscheme.WidgetColorScheme;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;
import com.calnobex.commons.application.modules.widget.widget.chart.IWidgetChartFactory;
import com.calnobex.commons.application.modules.widget.widget.chart.WidgetXYChartFactory;
import com.calnobex.commons.application.util.paint.ImageDescription;
import com.calnobex.commons.gui.chart.data.XYChartData;
import com.calnobex.commons.gui.chart.data.XYDataset;
import com.calnobex.linkexchange.service.IPartnersProgressGraphWidgetService;
import com.calnobex.linkexchange.settings.PartnersProgressGraphWidgetSettings;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PartnersProgressGraphWidget extends AbstractTitleWidget<PartnersProgressGraphWidgetSettings> {

    /**
     * Pixel size requested for the chart image; the markup uses the width and height reported back
     * on the returned ImageDescription, not these constants directly.
     */
    private static final int CHART_WIDTH = 850;
    private static final int CHART_HEIGHT = 178;

    // Markup texts, stored encoded and decoded when the class is loaded
    private static final String[] STRINGS = decode(new String[]{
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", ""
    });

    private IPartnersProgressGraphWidgetService partnersProgressService;
    /**
     * Built in the constructor from the color scheme and the inherited formatter, so getFormatter
     * must already work right after the superclass constructor returns.
     */
    private IWidgetChartFactory chartFactory;

    private static final Logger logger =  LoggerFactory.getLogger(PartnersProgressGraphWidget.class);

    public PartnersProgressGraphWidget(ReportWidgetLocalizer reportWidgetLocalizer,
                                       WidgetColorScheme widgetColorScheme,
                                       IPartnersProgressGraphWidgetService partnersProgressService) {
        super(reportWidgetLocalizer);
        this.partnersProgressService = partnersProgressService;
        this.chartFactory = new WidgetXYChartFactory(widgetColorScheme, getFormatter());
    }

    @Override
    @SneakyThrows
    protected void appendWidgetBody(StringBuilder stringBuilder, PartnersProgressGraphWidgetSettings settings,
                                    ResourceProvider resourceProvider) {

        stringBuilder.append(STRINGS[4]);

        if (partnersProgressService.hasPartners()) {

            stringBuilder.append(STRINGS[21]);

            // The same graph period is passed here and to getPartnersDifference below, so the
            // chart and the difference cover one span.
            XYChartData data = partnersProgressService.getPartnersProgressGraphChartData(settings.getGraphPeriod());

            // Changes the fetched data in place before it is drawn, so the plotted series can end
            // at the current moment rather than at its last stored point.
            appendCurrentValue(data);

            try {
                // The image name joins a fixed fragment with the widget id, so different widget
                // ids give different file names under the root resource folder.
                ImageDescription image = chartFactory.createChartImage(data, resourceProvider.getRootResourceFolder(), STRINGS[0] + settings.getId(), CHART_WIDTH, CHART_HEIGHT);
                stringBuilder.append(STRINGS[18])
                        .append(resourceProvider.getPath(image.getPath()))
                        .append(STRINGS[7])
                        .append(image.getWidth()).append(STRINGS[12])
                        .append(image.getHeight())
                        .append(STRINGS[14]);

            } catch (IOException e) {
                // A failed image write is only logged; the rest of the body is still appended, so
                // the output just lacks the image markup.
                logger.error("", e);
            }

            stringBuilder.append(STRINGS[19]);

            // Don't show current value and different if in the settings checkbox is not selected
            if (settings.isShowDifferenceAndCurrentValue()) {
                stringBuilder.append(STRINGS[9]);
                stringBuilder.append(STRINGS[13])
                        .append(format(Integer.valueOf(partnersProgressService.getPartnersCount())))
                        .append(STRINGS[15]);
                // When the difference is null, both the icon and the styled number are skipped,
                // but the count and the closing fragment are still written.
                Integer diff = partnersProgressService.getPartnersDifference(settings.getGraphPeriod());
                if (diff != null) {
                    // The icon path is resolved through the resource provider from a fixed folder
                    // fragment plus a file name chosen from diff, and the style below is chosen
                    // from diff as well.
                    stringBuilder.append(STRINGS[8])
                            .append(resourceProvider.getPath(STRINGS[3] + getDifferenceIconName(diff)))
                            .append(STRINGS[11]);

                    stringBuilder.append(STRINGS[6])
                            .append(getDifferenceStyle(diff)).append(STRINGS[17])
                            .append(format(diff))
                            .append(STRINGS[5]);
                }
                stringBuilder.append(STRINGS[2]);
            }
        }
        else {
            // No chart or service data is fetched on this path; only a localized application
            // string wrapped between two fragments is shown.
            stringBuilder.append(STRINGS[1]);
            stringBuilder.append(getLocalizer().getAppString(STRINGS[10]));
            stringBuilder.append(STRINGS[16]);
        }

        stringBuilder.append(STRINGS[20]);
    }

    /**
     * Add to points set current value
     *
     * @param data current data
     */
    private void appendCurrentValue(XYChartData<Number> data) {

        // The series list is expected to hold exactly one dataset, so taking the last index picks
        // that one; its keys are treated as Dates in sorted order.
        assert data.getSeriesDatasets().size() == 1;
        XYDataset dateNumberSortedMap = (XYDataset) data.getSeriesDatasets().get(data.getSeriesDatasets().size() - 1);
        // Worked case: with points for the 1st, the 2nd and a future 3rd, lastKey gives the 3rd,
        // the check below skips it, and the 2nd becomes lastDate.
        Date lastDate = (Date) dateNumberSortedMap.lastKey();
        // A last point dated after the current moment is skipped
        if (lastDate.after(Calendar.getInstance().getTime())) {
            // lowerKey steps back exactly one entry, so only one future point is passed over; with
            // two future points, lastDate is still in the future.
            lastDate = (Date) dateNumberSortedMap.lowerKey(lastDate);
        }


        // if the last point is before the end of the period, repeat its value at the current moment
        if (lastDate.before(data.getEndDatePeriod())) {
            // The new key is a fresh Calendar reading and the copied value is the map's current
            // last entry. For example, with the period ending tomorrow and the last point dated
            // yesterday with value 12, a point for now with value 12 is added.
            dateNumberSortedMap.put(Calendar.getInstance().getTime(), dateNumberSortedMap.lastEntry().getValue());
        }
    }

    /**
     * Each char is XOR-ed with a key that cycles every five positions: positions 0, 5 and 10 share
     * the case-0 key, and position 7 uses the case-2 key. Output strings keep their input length
     * and array order, so STRINGS indexes line up with the encoded list.
     */
    private static String[] decode(String[] encoded) {
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 21;
                        break;
                    case 1:
                        key = 48;
                        break;
                    case 2:
                        key = 71;
                        break;
                    case 3:
                        key = 120;
                        break;
                    default:
                        key = 92;
                        break;
                }
                // Every key is below 256 and both operands fit in a char, so the cast back to char
                // loses nothing.
                chars[position] = (char) (chars[position] ^ key);
            }
            // intern makes equal decoded fragments share one String instance from the JVM string
            // pool.
            decoded[index] = new String(chars).intern();
        }
        return decoded;
    }
}
