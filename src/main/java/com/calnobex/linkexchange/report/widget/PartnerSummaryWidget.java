/*
 * Renders the body of a partner summary report widget by appending fixed text fragments from a
 * static string table, with values fetched from the partner service and localized labels placed
 * between them. appendData reads the factor type from the settings and writes one of three
 * sections: partners, backlinks or domain strength. The overridden header hooks return the
 * service's thumbnail, URL and title and ignore the settings. The static initializer fills the
 * string table when the class loads, so every section can index into it.
 */
package com.calnobex.linkexchange.report.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.AbstractSummaryWidget;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.report.service.IPartnerSummaryWidgetService;
import com.calnobex.linkexchange.report.settings.PartnerSummaryWidgetSettings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PartnerSummaryWidget extends AbstractSummaryWidget<PartnerSummaryWidgetSettings> {
    /**
     * Every count, percentage and the report date come from this service on each call; the widget
     * caches none of them.
     */
    private IPartnerSummaryWidgetService partnerService;

    public PartnerSummaryWidget(ReportWidgetLocalizer localizer, IPartnerSummaryWidgetService partnerService) {
        super(localizer);
        this.partnerService = partnerService;
    }

    @Nullable
    @Override
    protected BinaryFile getThumbnail(PartnerSummaryWidgetSettings settings) {
        return partnerService.getProjectDomainThumbnail();
    }

    @NotNull
    @Override
    protected UnicodeURL getUrl(PartnerSummaryWidgetSettings settings) {
        return partnerService.getProjectUrl();
    }

    @Nullable
    @Override
    protected String getTitle(PartnerSummaryWidgetSettings settings) {
        return partnerService.getProjectDomainTitle();
    }

    @Override
    protected void appendData(StringBuilder builder, PartnerSummaryWidgetSettings settings, ResourceProvider provider) throws Exception {
        // The cast requires the settings' factor type to be a PartnerSummaryFactor; any other type
        // throws ClassCastException before the switch is reached.
        PartnerSummaryWidgetSettings.PartnerSummaryFactor summaryFactor = (PartnerSummaryWidgetSettings.PartnerSummaryFactor) settings.getFactorType();
        switch (summaryFactor) {
            case PARTNERS:
                appendPartnersSection(builder);
                break;
            case BACKLINKS:
                appendBacklinksSection(builder);
                break;
            case DOMAIN_STRENGTH:
                appendDomainStrengthSection(builder);
                break;
            default:
                // A constant with no section of its own fails here, and its value is appended to
                // the message.
                throw new IllegalArgumentException(STRINGS[29] + summaryFactor);
        }
    }

    /**
     * The fragments must be appended in this fixed order, because the order of the calls is the
     * order of the output.
     */
    private void appendPartnersSection(StringBuilder b) {
        String[] c = STRINGS;
        b.append(c[35]);
        b.append(c[22]);
        b.append(c[27]);

        final int partnersCount = partnerService.getPartnersCount();
        b.append(c[31]).append(format(partnersCount)).append(c[33]);
        b.append(c[37]).append(getLocalizer().getAppString(c[9])).append("\n");
        b.append(c[33]);
        b.append(c[32]);
        b.append(c[7]);
        b.append(c[32]);
        b.append(c[5]);
        b.append(c[13]).append(partnerService.getPartnersCountPercent(partnersCount)).append(c[12]);
        b.append(c[32]);
        b.append(c[36]);
        // Each detail line is built as a table fragment, a localized label, a separator fragment
        // and then the formatted value.
        b.append(c[11]).append(getLocalizer().getAppString(c[34])).append(c[4]).append(format(partnerService.getBacklinksCount())).append(c[15]);
        b.append(c[14]).append(getLocalizer().getAppString(c[25])).append(c[4]).append(format(partnerService.getReportCreationDate()));
        b.append(c[32]);
        b.append(c[32]);
    }

    private void appendBacklinksSection(StringBuilder b) {
        String[] c = STRINGS;
        b.append(c[24]);
        b.append(c[28]);
        b.append(c[20]);

        // As in the partners section, one reading serves both the shown number and its percentage.
        final int backlinksCount = partnerService.getBacklinksCount();
        b.append(c[16]).append(format(backlinksCount)).append(c[2]);
        b.append(c[23]).append(getLocalizer().getAppString(c[21])).append("\n");
        b.append(c[33]);
        b.append(c[1]);
        b.append(c[26]);
        b.append(c[32]);
        b.append(c[38]);
        b.append(c[30]).append(partnerService.getBacklinksCountPercent(backlinksCount)).append(c[6]);
        b.append(c[32]);
        b.append(c[41]);
        b.append(c[39]).append(getLocalizer().getAppString(c[3])).append(c[0]).append(format(partnerService.getLinkingDomainsCount())).append(c[40]);

        // A value of -1 means the figure is unavailable, and getNoData() is shown in its place;
        // for example, 12 prints format(12), while -1 prints the no-data text.
        final int IPsCount = partnerService.getIPsCount();
        b.append(c[18]).append(getLocalizer().getAppString(c[42])).append(c[4]).append(IPsCount != -1 ? format(IPsCount) : getNoData()).append(c[43]);

        // C-blocks use the same -1 sentinel and fallback as the IP count.
        final int CBlocksCount = partnerService.getCBlocksCount();
        b.append(c[14]).append(getLocalizer().getAppString(c[17])).append(c[4]).append(CBlocksCount != -1 ? format(CBlocksCount) : getNoData()).append(c[15]);
        b.append(c[14]).append(getLocalizer().getAppString(c[19])).append(c[4]).append(format(partnerService.getReportCreationDate()));
        b.append(c[32]);
        b.append(c[32]);
    }

    private void appendDomainStrengthSection(StringBuilder b) {
        String[] c = STRINGS;
        b.append(c[35]);
        b.append(c[22]);
        b.append(c[27]);

        // A value of -1 marks a missing strength; it then shows getHtmlNA() instead of a number,
        // and the percentage fragment below is omitted.
        final double domainStrength = partnerService.getDomainStrength();

        if(domainStrength != -1) {
            // The strength is printed with two decimals, so 3.456 appears as 3.46.
            b.append(c[31]).append(format(domainStrength, FormatUtil.NUMBER_0_00_FORMAT)).append(c[33]);
        } else {
            b.append(c[31]).append(getHtmlNA()).append(c[33]);
        }

        b.append(c[37]).append(getLocalizer().getAppString(c[8])).append("\n");
        b.append(c[33]);
        b.append(c[32]);
        b.append(c[7]);
        b.append(c[32]);
        b.append(c[5]);
        // Skipping this call for -1 keeps getDomainStrengthPercent from ever receiving the
        // sentinel.
        if(domainStrength != -1) {
            b.append(c[13]).append(partnerService.getDomainStrengthPercent(domainStrength)).append(c[12]);
        }
        b.append(c[32]);
        b.append(c[36]);
        b.append(c[10]).append(getLocalizer().getAppString(c[25])).append(c[4]).append(format(partnerService.getReportCreationDate()));
        b.append(c[32]);
        b.append(c[32]);
    }

    /**
     * The array is assigned once in the static block below, and every section refers to its
     * entries by fixed index.
     */
    private static final String[] STRINGS;

    // Decodes the length-prefixed string table from two encoded sources
    static {
        // The table has 44 slots, and count advances by one for each decoded chunk.
        String[] decoded = new String[44];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // The length of the first chunk is given here; each later length is read from the encoded
        // text itself.
        char chunkLength = '\n';
        int position = -1;
        int key = 17;
        boolean secondSource = false;
        while (true) {
            // Incrementing steps past the length character; on the first pass it moves position
            // from -1 to 0.
            position++;
            // an emptied table has no chunk to cut: its strings stay "" instead of a substring fault
            if (encodedLength == 0) {
                break;
            }
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask repeats every seven characters, so index 8 gives 8 % 7 = 1 and mask 88;
                // with key 17, that character is XORed with 17 ^ 88 = 73.
                switch (index % 7) {
                    case 0:
                        mask = 21;
                        break;
                    case 1:
                        mask = 88;
                        break;
                    case 2:
                        mask = 110;
                        break;
                    case 3:
                        mask = 24;
                        break;
                    case 4:
                        mask = 42;
                        break;
                    case 5:
                        mask = 92;
                        break;
                    default:
                        mask = 113;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();

            // Skipping the chunk lands position on the character that holds the next chunk's
            // length.
            position += chunkLength;
            if (position < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            // Once the second source is used up, decoding ends.
            if (secondSource) {
                break;
            }
            // Decoding switches to the second source, whose first chunk is 28 characters long and
            // uses key 83.
            encoded = "";
            encodedLength = encoded.length();
            chunkLength = '\u001c';
            position = -1;
            key = 83;
            secondSource = true;
        }
        STRINGS = decoded;
    }

}
