package com.calnobex.linkexchange.report.widget;

import com.calnobex.commons.application.modules.report.colorscheme.WidgetColorScheme;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;
import com.calnobex.commons.application.modules.widget.widget.chart.IWidgetChartFactory;
import com.calnobex.commons.application.modules.widget.widget.chart.WidgetXYChartFactory;
import com.calnobex.commons.application.util.paint.ImageDescription;
import com.calnobex.commons.gui.chart.data.XYChartData;
import com.calnobex.commons.gui.chart.data.XYDataset;
import com.calnobex.linkexchange.report.service.IPartnersProgressGraphWidgetService;
import com.calnobex.linkexchange.report.settings.PartnersProgressGraphWidgetSettings;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PartnersProgressGraphWidget extends AbstractTitleWidget<PartnersProgressGraphWidgetSettings> {
	private IPartnersProgressGraphWidgetService service;
	private IWidgetChartFactory chartFactory;
	private static final Logger logger = LoggerFactory.getLogger(PartnersProgressGraphWidget.class);
	private static final int[] XOR_KEYS = {57, 53, 11, 78, 125, 103, 35};
	private static final String[] strings;

	static {
		String[] decoded = new String[21];
		int count = decodeStrings("", '\u000e', 11, decoded, 0);
		decodeStrings("", '\u0002', 112, decoded, count);
		strings = decoded;
	}

	/**
	 * Decodes length-prefixed, XOR-encoded chunks of {@code data} into {@code target}
	 * starting at {@code count}; returns the next free index.
	 */
	private static int decodeStrings(String data, int firstLength, int key, String[] target, int count) {
		int index = -1;
		int length = firstLength;
		// an emptied table has no chunk to cut: its strings are "" instead of a substring fault
		if (data.isEmpty()) {
			return target.length;
		}
		while (true) {
			index++;
			char[] chars = data.substring(index, index + length).toCharArray();
			for (int i = 0; i < chars.length; i++) {
				chars[i] = (char) (chars[i] ^ (key ^ XOR_KEYS[i % 7]));
			}
			target[count++] = new String(chars).intern();
			index += length;
			if (index >= data.length()) {
				return count;
			}
			length = data.charAt(index);
		}
	}

	public PartnersProgressGraphWidget(ReportWidgetLocalizer localizer, WidgetColorScheme widgetColorScheme, IPartnersProgressGraphWidgetService service) {
		super(localizer);
		this.service = service;
		this.chartFactory = new WidgetXYChartFactory(widgetColorScheme, getFormatter());
	}

	@Override
	protected void appendWidgetBody(StringBuilder builder, PartnersProgressGraphWidgetSettings settings, ResourceProvider resourceProvider) throws Exception {
		builder.append(strings[5]);
		if (service.hasPartners()) {
			builder.append(strings[4]);
			XYChartData<Integer> partnersProgressGraphChartData = service.getPartnersProgressGraphChartData(
					settings.getGraphPeriod());
			extendSeriesToToday(partnersProgressGraphChartData);
			try {
				ImageDescription imageDescription = chartFactory.createChartImage(partnersProgressGraphChartData, 
						resourceProvider.getRootResourceFolder(), strings[12] + settings.getId(), 
						820, 178);
				builder.append(strings[17]).
						append(resourceProvider.getPath(imageDescription.getPath())).
						append(strings[6]).
						append(imageDescription.getWidth()).
						append(strings[13]).
						append(imageDescription.getHeight()).
						append(strings[15]);
			} catch (IOException ioe) {
				logger.error("", ioe);
			}
			builder.append(strings[1]);

			if (settings.isShowDifferenceAndCurrentValue()) {
				builder.append(strings[20]);
				builder.append(strings[10]).append(format(service.getPartnersCount())).append(
						strings[8]);
				Integer triangleValue = service.getPartnersDifference(settings.getGraphPeriod());
				if(triangleValue != null) {
					builder.append(strings[14]).append(
							resourceProvider.getPath(strings[18] + getDifferenceIconName(triangleValue))).append(
							strings[19]);
					builder.append(strings[0]).append(getDifferenceStyle(triangleValue)).append(strings[9]).append(
							format(triangleValue)).append(strings[7]);
				}
                builder.append(strings[16]);
			}
		} else {
			builder.append(strings[2]);
			builder.append(getLocalizer().getAppString(strings[11]));
			builder.append(strings[3]);
		}
		builder.append(strings[16]);
	}

	/**
	 * Adds a point for the current time with the last value when the series ends before the period end.
	 */
	private void extendSeriesToToday(XYChartData<Integer> partnersProgressGraphChartData) {
		assert partnersProgressGraphChartData.getSeriesDatasets().size() == 1;
		XYDataset xyDataset = (XYDataset) partnersProgressGraphChartData.getSeriesDatasets().get(
				partnersProgressGraphChartData.getSeriesDatasets().size() - 1);
		Date lastDate = (Date) xyDataset.lastKey();
		if (lastDate.after(Calendar.getInstance().getTime())) {
			lastDate = (Date) xyDataset.lowerKey(lastDate);
		}
		if (lastDate.before(partnersProgressGraphChartData.getEndDatePeriod())) {
			xyDataset.put(Calendar.getInstance().getTime(), xyDataset.lastEntry().getValue());
		}
	}
}
