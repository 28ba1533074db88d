/*
 * Builds the body of a partner-verification report widget by appending markup fragments from the
 * STRINGS table to a caller-supplied StringBuilder. The verification service picks one of three
 * outputs: a localized message when there are no partners, another when no partner has checked
 * anchors, or otherwise a pie chart with a legend and two summary columns. In the chart branch,
 * appendWidgetBody renders the chart image, then calls appendStatusLegend for each status and
 * appendStatusSummary for PASSED and FAILED. Pie sectors and legend icons take their colours from
 * the same colour-scheme sector indices.
 */
package com.calnobex.linkexchange.report.widget;

import com.calnobex.commons.application.modules.report.colorscheme.WidgetColorScheme;
import com.calnobex.commons.application.modules.report.util.OldFileNameProcessor;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.util.LegendImage;
import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;
import com.calnobex.commons.application.util.paint.ImageDescUtil;
import com.calnobex.commons.application.util.paint.ImageDescription;
import com.calnobex.commons.application.util.paint.PieChartBuilder;
import com.calnobex.commons.gui.chart.data.PieChartDataItem;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.linkexchange.report.service.IPartnersVerificationWidgetService;
import com.calnobex.linkexchange.report.settings.PartnersVerificationWidgetSettings;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PartnersVerificationWidget extends AbstractTitleWidget<PartnersVerificationWidgetSettings> {
	/**
	 * Supplies every count and percentage shown, so each render reflects the service's state at
	 * call time.
	 */
	private IPartnersVerificationWidgetService partnersVerificationService;
	/**
	 * Shared by the pie chart and the legend icons so that matching sector indices give matching
	 * colours.
	 */
	private WidgetColorScheme colorScheme;
	private static final Logger LOG = LoggerFactory.getLogger(PartnersVerificationWidget.class);
	/**
	 * Filled once by the static initializer; every markup fragment and localization key below is
	 * read from it by index.
	 */
	private static final String[] STRINGS;

	static {
		// Both decode calls write into this one array; the second starts at the count the first
		// returns, so its parts land in the following slots.
		String[] strings = new String[54];
		int count = decodeStrings("", '5', 103, strings, 0);
		decodeStrings("", '&', 101, strings, count);
		STRINGS = strings;
	}

	// Decodes the length-prefixed parts of an encoded chunk; the first part's length is passed in
	private static int decodeStrings(String data, int partLength, int key, String[] target, int count) {
		int offset = 0;
		// With no data, no slot is written and the count comes back unchanged.
		if (data.isEmpty()) {
			return count;
		}
		while (true) {
			char[] chars = data.substring(offset, offset + partLength).toCharArray();
			int index = 0;
			do {
				// Each char is XORed with the key combined with a position value; for example,
				// index 8 gives 8 % 7 = 1, so the mask is key ^ 73.
				chars[index] = (char) (chars[index] ^ (key ^ xorKey(index)));
				index++;
			} while (index < chars.length);
			// Interned so identical decoded fragments share one instance.
			target[count++] = new String(chars).intern();
			offset += partLength;
			if (offset >= data.length()) {
				return count;
			}
			// The char right after a part gives the next part's length; the following increment
			// skips it, so length chars are never decoded.
			partLength = data.charAt(offset);
			offset++;
		}
	}

	/**
	 * Returns one of seven values that repeat with the character position.
	 */
	private static int xorKey(int index) {
		switch (index % 7) {
			case 0:
				return 27;
			case 1:
				return 73;
			case 2:
				return 89;
			case 3:
				return 109;
			case 4:
				return 78;
			case 5:
				return 82;
			default:
				return 91;
		}
	}

	public PartnersVerificationWidget(ReportWidgetLocalizer localizer, WidgetColorScheme colorScheme, IPartnersVerificationWidgetService partnersVerificationService) {
		super(localizer);
		this.colorScheme = colorScheme;
		this.partnersVerificationService = partnersVerificationService;
	}

	@Override
	protected void appendWidgetBody(StringBuilder sb, PartnersVerificationWidgetSettings settings, ResourceProvider resourceProvider) throws Exception {
		sb.append(STRINGS[9]);
		// Partner existence is checked before anchor checks, so the chart appears only when both
		// tests pass.
		if (!partnersVerificationService.hasPartners()) {
			sb.append(STRINGS[27]);
			// The no-partner message comes from the application strings, while the other message
			// uses the common strings.
			sb.append(getLocalizer().getAppString(STRINGS[35]));
			sb.append(STRINGS[49]);
		} else if (!partnersVerificationService.hasPartnersWithCheckedAnchors()) {
			sb.append(STRINGS[44]);
			sb.append(getLocalizer().getCommonString(STRINGS[48]));
			sb.append(STRINGS[49]);
		} else {
			sb.append(STRINGS[2]);
			List<Double> verificationPercents = partnersVerificationService.getPartnersVerificationData();
			// Chart images are written under the resource root, which is why the image path is
			// later resolved through the provider.
			PieChartBuilder builder = new PieChartBuilder(resourceProvider.getRootResourceFolder());
			for (int i = 0; i < verificationPercents.size(); i++) {
				Double verificationPercent = verificationPercents.get(i);
				// Sector colour follows list position; the legend uses sector 0 for PASSED, 1 for
				// FAILED and 2 for NOT_CHECKED, so the colours agree only when the service returns
				// the percentages in that order.
				builder.add(new PieChartDataItem(colorScheme.getWidgetPieChartSector(i), verificationPercent));
			}

			// Appending the settings id gives each widget instance its own 90 by 90 chart file
			// instead of overwriting a shared one.
			ImageDescription bgImageDescription = builder.build(STRINGS[19] + settings.getId(), 90, 90);

			sb.append(STRINGS[41]).append(resourceProvider.getPath(bgImageDescription.getPath())).
					append(STRINGS[10]).append(bgImageDescription.getWidth()).
					append(STRINGS[46]).append(bgImageDescription.getHeight()).
					append(STRINGS[23]);
			sb.append(STRINGS[34]);
			sb.append(STRINGS[42]);
			// Fixed legend order, independent of the order of the chart data.
			for (IPartnersVerificationWidgetService.VerificationStatus verificationStatus : new IPartnersVerificationWidgetService.VerificationStatus[]{
					IPartnersVerificationWidgetService.VerificationStatus.PASSED,
					IPartnersVerificationWidgetService.VerificationStatus.NOT_CHECKED,
					IPartnersVerificationWidgetService.VerificationStatus.FAILED
			}) {
				appendStatusLegend(sb, verificationStatus, resourceProvider);
				if(verificationStatus == IPartnersVerificationWidgetService.VerificationStatus.NOT_CHECKED) {
					// Appended after NOT_CHECKED even when appendStatusLegend skipped that entry
					// because its count was zero.
					sb.append(STRINGS[4]);
				}
			}
			sb.append(STRINGS[34]);
			sb.append(STRINGS[39]);
			sb.append(STRINGS[15]);
			// Only the first column gets the extra leftmost fragment.
			appendStatusSummary(sb, IPartnersVerificationWidgetService.VerificationStatus.PASSED, true);
			appendStatusSummary(sb, IPartnersVerificationWidgetService.VerificationStatus.FAILED, false);
			sb.append(STRINGS[34]);
			sb.append(STRINGS[39]);
		}
		sb.append(STRINGS[34]);
	}

	private void appendStatusSummary(StringBuilder sb, IPartnersVerificationWidgetService.VerificationStatus verificationStatus, boolean isMostLeft) {
		sb.append(STRINGS[5]).append(isMostLeft ? STRINGS[7] : "").append(STRINGS[31]);
		sb.append(STRINGS[14]);
		sb.append(getLocalizer().getAppString(getStatusName(verificationStatus))).append("\n");
		sb.append(STRINGS[34]);
		// One row per scan status grouped under this verification status, each with its own count
		// and percentage from the service.
		for (ScanStatus scanStatus : verificationStatus.getScanStatuses()) {
			sb.append(STRINGS[30]);
			sb.append(STRINGS[52]);
			sb.append(getLocalizer().getAppString(getScanStatusName(scanStatus)));
			sb.append(STRINGS[34]);
			ValuePercent value = partnersVerificationService.getScanStatusValuePercent(scanStatus);
			long legendValue = value.getValue();
			double percent = value.getPercent();
			sb.append(STRINGS[17]);
			// The percentage is shown only for a nonzero count; a count of 0 shows just the number
			// and its unit label.
			if(legendValue > 0) {
				sb.append(formatPercent(percent)).append(STRINGS[18]);
			}
			sb.append(STRINGS[47]).append(format(legendValue)).append(" ").append(getLocalizer().getAppString(STRINGS[43])).append(STRINGS[49]);
			sb.append(STRINGS[34]);
			sb.append(STRINGS[34]);
		}
		sb.append(STRINGS[34]);
	}

	private void appendStatusLegend(StringBuilder sb, IPartnersVerificationWidgetService.VerificationStatus verificationStatus, ResourceProvider resourceProvider) {
		ValuePercent value = partnersVerificationService.getVerificationStatusValuePercent(verificationStatus);
		// An empty NOT_CHECKED entry is left out, but PASSED and FAILED are listed even at zero.
		if(verificationStatus == IPartnersVerificationWidgetService.VerificationStatus.NOT_CHECKED && value.getValue() == 0) {
			return;
		}
		sb.append(STRINGS[1]);
		try {
			sb.append(STRINGS[51]).append(getStatusImagePath(verificationStatus, resourceProvider)).append(STRINGS[13]);
		} catch (IOException e) {
			// If the icon cannot be created, the error is logged and the entry is still written,
			// without the image fragment.
			LOG.error("", e);
		}
		sb.append(getLocalizer().getAppString(getStatusName(verificationStatus))).append(STRINGS[28]);
		sb.append(STRINGS[11]).append(formatPercent(value.getPercent())).append(STRINGS[45]);
		sb.append(STRINGS[29]).append(format(value.getValue())).append(" ").append(getLocalizer().getAppString(STRINGS[3])).append(STRINGS[20]);
		sb.append(STRINGS[25]);
	}

	/**
	 * Maps each scan status to its localization key; an unmapped value throws instead of printing
	 * a blank label.
	 */
	private String getScanStatusName(ScanStatus scanStatus) {
		switch (scanStatus) {
			case DOFOLLOW:
				return STRINGS[8];
			case EMBEDDED:
				return STRINGS[32];
			case LINK_MISSING:
				return STRINGS[0];
			case NOFOLLOW:
				return STRINGS[24];
			case PAGE_NOT_FOUND:
				return STRINGS[22];
			case RESTRICTED_FROM_INDEXING:
				return STRINGS[36];
			case SITE_IS_DOWN:
				return STRINGS[40];
			case WRONG_ANCHOR:
				return STRINGS[33];
			default:
				throw new IllegalArgumentException(STRINGS[37] + scanStatus);
		}
	}

	private String getStatusName(IPartnersVerificationWidgetService.VerificationStatus verificationStatus) {
		switch (verificationStatus) {
			case FAILED:
				return STRINGS[38];
			case NOT_CHECKED:
				return STRINGS[6];
			case PASSED:
				return STRINGS[26];
			default:
				throw new IllegalArgumentException(STRINGS[53] + verificationStatus);
		}
	}

	/**
	 * The sector indices here must stay in line with the order of the chart data; see the note in
	 * appendWidgetBody.
	 */
	private String getStatusImagePath(IPartnersVerificationWidgetService.VerificationStatus verificationStatus, ResourceProvider resourceProvider) throws IOException {
		switch (verificationStatus) {
			case FAILED:
				return createLegendImagePath(colorScheme.getWidgetPieChartSector(1), STRINGS[21], resourceProvider);
			case NOT_CHECKED:
				return createLegendImagePath(colorScheme.getWidgetPieChartSector(2), STRINGS[12], resourceProvider);
			case PASSED:
				return createLegendImagePath(colorScheme.getWidgetPieChartSector(0), STRINGS[50], resourceProvider);
			default:
				throw new IllegalArgumentException(STRINGS[16] + verificationStatus);
		}
	}

	private String createLegendImagePath(Color color, String iconResource, ResourceProvider resourceProvider) throws IOException {
		File rootResourceFolder = resourceProvider.getRootResourceFolder();
		// The icon resource name is stripped of characters a file name cannot hold before it is
		// used as the SVG file name.
		String fileName = OldFileNameProcessor.removeWrongFileNameCharacters(iconResource);
		int width = 12;
		int height = 12;
		// Legend icons are 12 by 12 SVG files drawn in the given colour and written under the
		// resource root.
		ImageDescription svgImage = ImageDescUtil.createSvgImage(new LegendImage(color), rootResourceFolder, fileName, width, height);
		return resourceProvider.getPath(svgImage.getPath());
	}
}
