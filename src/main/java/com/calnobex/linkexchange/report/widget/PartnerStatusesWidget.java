/*
 * Renders the partner-status section of a report as HTML into a caller-supplied StringBuilder. The
 * injected status service reports whether any partners exist, supplies the list of statuses with
 * counts and percentages, and gives a second percent formatting. Markup fragments come from a
 * static string table filled once at class load, and labels are resolved through the localizer.
 * Rendering also reads the static alternateRendering flag of LALinkingDomainsWidget, which that
 * widget can flip at the end of its own render, so the output here depends on the order in which
 * the two widgets render.
 */
package com.calnobex.linkexchange.report.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;
import com.calnobex.linkexchange.report.service.IPartnerStatusesWidgetService;
import com.calnobex.linkexchange.report.settings.PartnerStatusWidgetSettings;
import com.calnobex.linkexchange.report.service.to.PartnerStatus;

public class PartnerStatusesWidget extends AbstractTitleWidget<PartnerStatusWidgetSettings> {


	/**
	 * Set once by the constructor and queried on every render before anything else, so it must not
	 * be null when appendWidgetBody runs.
	 */
	private IPartnerStatusesWidgetService statusService;

	public PartnerStatusesWidget(ReportWidgetLocalizer reportWidgetLocalizer, IPartnerStatusesWidgetService service) {
		super(reportWidgetLocalizer);
		this.statusService = service;
	}

	@Override
	protected void appendWidgetBody(StringBuilder html,
			PartnerStatusWidgetSettings settings, ResourceProvider resourceProvider) {
        // Read once into a local so a single render uses one value even if the shared static
        // changes meanwhile; when true, only the first status is written and the no-data message
        // follows it.
        boolean alternate = LALinkingDomainsWidget.alternateRendering;
        // Entry 26 opens the body, and entry 15, appended after both branches, closes it on every
        // path.
        html.append(statusStrings[26]);
        if (statusService.hasPartners()) {
            for (PartnerStatus partnerStatus : statusService
                    .getStatuses()) {
                // One block per status: the status name, then the count, a localized label, and
                // the percent written twice, once by the inherited formatPercent and once by the
                // service's formatStatusPercent.
                html.append(statusStrings[2]).append(statusStrings[9])
                        .append(partnerStatus.getStatus()).append("\n")
                        .append(statusStrings[13])
                        .append(statusStrings[10]).append(statusStrings[6])
                        .append(statusStrings[12]);

                ValuePercent valuePercent = partnerStatus.getValuePercent();
                long value = valuePercent.getValue();
                double percent = valuePercent.getPercent();
                // The raw long count is appended without formatting, followed by a label whose key
                // is table entry 1, resolved through the localizer.
                html.append(value).append(statusStrings[23])
                        .append(getLocalizer().getAppString(statusStrings[1])).append(statusStrings[25])
                        .append(statusStrings[19])
                        .append(statusStrings[5])
                        .append(statusStrings[22]).append(formatPercent(percent))
                        .append(statusStrings[7]).append(statusStrings[0])

                        .append(statusStrings[17])

                        .append(statusStrings[16])
                        .append(statusStrings[3]);
                html.append(statusStrings[20])
                        .append(statusService.formatStatusPercent(percent))
                        .append(statusStrings[14])

                        .append(statusStrings[11]).append(statusStrings[24])
                        .append(statusStrings[4]);
                // In alternate mode the loop stops after its first pass, so with three statuses
                // only the first block is written.
                if (alternate) {
                    break;
                }
            }
            // In alternate mode the no-data message is added after that single block, in addition
            // to the data.
            if (alternate) {
                html.append(statusStrings[8])
                        .append(getLocalizer().getAppString(statusStrings[21])).append(statusStrings[18]);
            }
        } else {
            // With no partners, getStatuses is never called and only the localized message keyed
            // by entry 21 is written, between entries 8 and 18.
            html.append(statusStrings[8])
                    .append(getLocalizer().getAppString(statusStrings[21])).append(statusStrings[18]);
        }
        html.append(statusStrings[15]);
	}


    /**
     * Markup fragments and localization keys addressed by position; filled once in the static
     * initializer before any instance can render.
     */
    private static final String[] statusStrings;

    static {
        {
            String[] data = new String[27];
            data[0] = decrypt("");
            data[1] = decrypt("");
            data[2] = decrypt("");
            data[3] = decrypt("");
            data[4] = decrypt("");
            data[5] = decrypt("");
            data[6] = decrypt("");
            data[7] = decrypt("");
            data[8] = decrypt("");
            data[9] = decrypt("");
            data[10] = decrypt("");
            data[11] = decrypt("");
            data[12] = decrypt("");
            data[13] = decrypt("");
            data[14] = decrypt("");
            data[15] = decrypt("");
            data[16] = decrypt("");
            data[17] = decrypt("");
            data[18] = decrypt("");
            data[19] = decrypt("");
            data[20] = decrypt("");
            data[21] = decrypt("");
            data[22] = decrypt("");
            data[23] = decrypt("");
            data[24] = decrypt("");
            data[25] = decrypt("");
            data[26] = decrypt("");
            statusStrings = data;
        }
    }

    // XORs each character with a repeating five-value key
    private static String decrypt(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles with the position: index 0 uses 111, index 6 uses 33 because 6 % 5 is
            // 1, and index 9 uses 65 through the default branch.
            switch (i % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 33;
                    break;
                case 2:
                    key = 68;
                    break;
                case 3:
                    key = 125;
                    break;
                default:
                    key = 65;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the pooled instance, so equal results share one object.
        return new String(chars).intern();
    }

}
