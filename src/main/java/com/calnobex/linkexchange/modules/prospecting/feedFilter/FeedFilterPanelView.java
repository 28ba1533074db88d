package com.calnobex.linkexchange.modules.prospecting.feedFilter;

import com.calnobex.commons.data.table.api.LogicalOperation;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.layout.WrapLayout;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.DateFormatGetter;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;

public class FeedFilterPanelView extends LocalizedPanel {


    private final FeedFilterChip domainAgeChip;
    private final FeedFilterChip domainIpChip;
    private final FeedFilterChip entranceDateChip;
    private final FeedFilterChip tagsChip;

    private final FeedFilterChip organicTrafficChip;
    private final FeedFilterChip domainInLinkRankChip;
    private final FeedFilterChip inLinkRankChip;
    private final FeedFilterChip alexaRankChip;
    private final FeedFilterChip yandexDomainSqiChip;
    private final FeedFilterChip pageAuthorityChip;
    private final FeedFilterChip domainAuthorityChip;


    private final FeedFilterChip indexedInGoogleChip;
    private final FeedFilterChip indexedInBingChip;
    private final FeedFilterChip indexedInYahooChip;
    private final FeedFilterChip indexedInYandexChip;

    private final FeedFilterChip facebookPopularityChip;
    private final FeedFilterChip pinterestPopularityChip;

    private final FeedFilterChip negativeAnchorsChip;

    private static final String[] strings;

    static {
        // Decodes the string table: two XOR-masked blobs of length-prefixed segments
        String[] decoded = new String[47];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char segmentLength = '\u0006';
        int salt = 17;
        boolean lastBlob = false;
        int position = -1;
        while (dataLength > 0) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 90;
                        break;
                    case 1:
                        mask = 46;
                        break;
                    case 2:
                        mask = 94;
                        break;
                    case 3:
                        mask = 40;
                        break;
                    case 4:
                        mask = 75;
                        break;
                    case 5:
                        mask = 64;
                        break;
                    default:
                        mask = 107;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (salt ^ mask));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            if ((position += segmentLength) < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }
            if (lastBlob) {
                break;
            }
            lastBlob = true;
            data = "";
            dataLength = data.length();
            segmentLength = 'B';
            salt = 4;
            position = -1;
        }
        strings = decoded;
    }

    public FeedFilterPanelView() {
        super(new BorderLayout());

        setBackground(Color.WHITE);

        domainAgeChip = new FeedFilterChip(600L);
        domainIpChip = new FeedFilterChip();
        entranceDateChip = new FeedFilterChip();
        tagsChip = new FeedFilterChip();

        domainInLinkRankChip = new FeedFilterChip(100L);
        inLinkRankChip = new FeedFilterChip(100L);
        organicTrafficChip = new FeedFilterChip(9_999_999_999L);
        alexaRankChip = new FeedFilterChip(9_999_999L);
        yandexDomainSqiChip = new FeedFilterChip(9_999_999L);
        pageAuthorityChip = new FeedFilterChip(100L);
        domainAuthorityChip = new FeedFilterChip(100L);

        indexedInGoogleChip = new FeedFilterChip(9_999_999_999L);
        indexedInBingChip = new FeedFilterChip(9_999_999_999L);
        indexedInYahooChip = new FeedFilterChip(9_999_999_999L);
        indexedInYandexChip = new FeedFilterChip(9_999_999_999L);

        facebookPopularityChip = new FeedFilterChip(9_999_999_999L);
        pinterestPopularityChip = new FeedFilterChip(9_999_999L);

        negativeAnchorsChip = new FeedFilterChip();

        JScrollPane scrollPane = new JScrollPane(new FeedFilterForm(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        add(scrollPane, strings[35]);
    }

    private static @NotNull JPanel newWrapPanel() {
        JPanel panel = new JPanel(new WrapLayout(FlowLayout.LEFT, ScalingUtil.int_SC(8), ScalingUtil.int_SC(8)));
        panel.setBackground(Color.WHITE);
        return panel;
    }

    public void disableDomainAgeFilter() {
        disableFilter(domainAgeChip, strings[39]);
    }

    public void setDomainAgeFilter(Integer min, Integer max) {
        setRangeFilter(domainAgeChip, min, max, strings[7]);
    }

    public void disableDomainIpFilter() {
        disableFilter(domainIpChip, strings[34]);
    }

    public void setDomainIpFilter(IP ip) {
        StringKey key = new LinkAssistantStringKey(strings[44]).withKey(strings[32], IP.toString(ip));
        domainIpChip.setKey(key);
        domainIpChip.setActive(true);
    }

    public void disableEntranceDateFilter() {
        disableFilter(entranceDateChip, strings[28]);
    }

    public void setEntranceDateFilter(Date from, Date to) {
        DateFormatGetter dateFormat = DateFormatGetter.DATE_FORMAT;
        StringKey key = new LinkAssistantStringKey(strings[38])
                .withKeys(strings[20], dateFormat.format(from), strings[31], dateFormat.format(to));
        entranceDateChip.setKey(key);
        entranceDateChip.setActive(true);
    }

    public void disableTagsFilter() {
        tagsChip.setKey(new LinkAssistantStringKey(strings[3]));
        tagsChip.setActive(false);
    }

    public void setTagsFilter(LogicalOperation logicalOperation, long tags) {
        StringKey key;
        switch (logicalOperation) {
            case OPERATION_AND: {
                key = new LinkAssistantStringKey(strings[9]);
                break;
            }
            case OPERATION_OR: {
                key = new LinkAssistantStringKey(strings[41]);
                break;
            }
            default: {
                throw new IllegalArgumentException(strings[17]);
            }
        }

        key = key.withKey(strings[0], String.valueOf(tags));
        tagsChip.setKey(key);
        tagsChip.setActive(true);
    }

    public void disableOrganicTrafficFilter() {
        disableFilter(organicTrafficChip, strings[46]);
    }

    public void setOrganicTrafficFilter(Long min, Long max) {
        setRangeFilter(organicTrafficChip, min, max, strings[40]);
    }

    public void disableDomainInLinkRankFilter() {
        disableFilter(domainInLinkRankChip, strings[42]);
    }

    public void setDomainInLinkRankFilter(Integer min, Integer max) {
        setRangeFilter(domainInLinkRankChip, min, max, strings[2]);
    }

    public void disableInLinkRankFilter() {
        disableFilter(inLinkRankChip, strings[1]);
    }

    public void setInLinkRankFilter(Integer min, Integer max) {
        setRangeFilter(inLinkRankChip, min, max, strings[13]);
    }

    public void disableAlexaRankFilter() {
        disableFilter(alexaRankChip, strings[5]);
    }

    public void setAlexaRankFilter(Integer min, Integer max) {
        setRangeFilter(alexaRankChip, min, max, strings[33]);
    }

    public void disableYandexDomainSqiFilter() {
        disableFilter(yandexDomainSqiChip, strings[23]);
    }

    public void setYandexDomainSqiFilter(Integer min, Integer max) {
        setRangeFilter(yandexDomainSqiChip, min, max, strings[19]);
    }

    public void disablePageAuthorityFilter() {
        disableFilter(pageAuthorityChip, strings[29]);
    }

    public void setPageAuthorityFilter(Integer min, Integer max) {
        setRangeFilter(pageAuthorityChip, min, max, strings[15]);
    }

    public void disableDomainAuthorityFilter() {
        disableFilter(domainAuthorityChip, strings[27]);
    }

    public void setDomainAuthorityFilter(Integer min, Integer max) {
        setRangeFilter(domainAuthorityChip, min, max, strings[18]);
    }

    public void disableIndexingInGoogleFilter() {
        disableFilter(indexedInGoogleChip, strings[36]);
    }

    public void setIndexingInGoogleFilter(Long min, Long max) {
        setRangeFilter(indexedInGoogleChip, min, max, strings[24]);
    }

    public void disableIndexingInBingFilter() {
        disableFilter(indexedInBingChip, strings[25]);
    }

    public void setIndexingInBingFilter(Long min, Long max) {
        setRangeFilter(indexedInBingChip, min, max, strings[11]);
    }

    public void disableIndexingInYahooFilter() {
        disableFilter(indexedInYahooChip, strings[6]);
    }

    public void setIndexingInYahooFilter(Long min, Long max) {
        setRangeFilter(indexedInYahooChip, min, max, strings[26]);
    }

    public void disableIndexingInYandexFilter() {
        disableFilter(indexedInYandexChip, strings[12]);
    }

    public void setIndexingInYandexFilter(Long min, Long max) {
        setRangeFilter(indexedInYandexChip, min, max, strings[8]);
    }

    public void disableFacebookPopularityFilter() {
        disableFilter(facebookPopularityChip, strings[37]);
    }

    public void setFacebookPopularityFilter(Long min, Long max) {
        setRangeFilter(facebookPopularityChip, min, max, strings[22]);
    }

    public void disablePinterestPopularityFilter() {
        disableFilter(pinterestPopularityChip, strings[21]);
    }

    public void setPinterestPopularityFilter(Integer min, Integer max) {
        setRangeFilter(pinterestPopularityChip, min, max, strings[45]);
    }

    public void disableNegativeAnchorFilter() {
        disableFilter(negativeAnchorsChip, strings[10]);
    }

    public void enableNegativeAnchorFilter() {
        StringKey key = new LinkAssistantStringKey(strings[43]);
        negativeAnchorsChip.setKey(key);
        negativeAnchorsChip.setActive(true);
    }

    private static void setRangeFilter(FeedFilterChip feedFilterChip, Number min, Number max, String key) {
        StringKey rangeKey;
        if (max.longValue() == feedFilterChip.getMaxValue()) {
            rangeKey = new LinkAssistantStringKey(key)
                    .withKeys(strings[4], FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(min), strings[16], strings[14]);
        } else if (min.longValue() == 0) {
            rangeKey = new LinkAssistantStringKey(key)
                    .withKeys(strings[4], strings[30], strings[16], FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(max));
        } else {
            rangeKey = new LinkAssistantStringKey(key)
                    .withKeys(strings[4], FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(min), strings[16], FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(max));

        }

        feedFilterChip.setKey(rangeKey);
        feedFilterChip.setActive(true);
    }

    private static void disableFilter(FeedFilterChip feedFilterChip, String key) {
        feedFilterChip.setKey(new LinkAssistantStringKey(key));
        feedFilterChip.setActive(false);
    }

    public FeedFilterChip getDomainAgeChip() {
        return domainAgeChip;
    }

    public FeedFilterChip getDomainIpChip() {
        return domainIpChip;
    }

    public FeedFilterChip getTagsChip() {
        return tagsChip;
    }

    public FeedFilterChip getEntranceDateChip() {
        return entranceDateChip;
    }

    public FeedFilterChip getOrganicTrafficChip() {
        return organicTrafficChip;
    }

    public FeedFilterChip getDomainInLinkRankChip() {
        return domainInLinkRankChip;
    }

    public FeedFilterChip getInLinkRankChip() {
        return inLinkRankChip;
    }

    public FeedFilterChip getAlexaRankChip() {
        return alexaRankChip;
    }

    public FeedFilterChip getYandexDomainSQIChip() {
        return yandexDomainSqiChip;
    }

    public FeedFilterChip getPageAuthorityChip() {
        return pageAuthorityChip;
    }

    public FeedFilterChip getDomainAuthorityChip() {
        return domainAuthorityChip;
    }

    public FeedFilterChip getIndexedInGoogleChip() {
        return indexedInGoogleChip;
    }

    public FeedFilterChip getIndexedInBingChip() {
        return indexedInBingChip;
    }

    public FeedFilterChip getIndexedInYahooChip() {
        return indexedInYahooChip;
    }

    public FeedFilterChip getIndexedInYandexChip() {
        return indexedInYandexChip;
    }

    public FeedFilterChip getFacebookPopularityChip() {
        return facebookPopularityChip;
    }

    public FeedFilterChip getPinterestPopularityChip() {
        return pinterestPopularityChip;
    }

    public FeedFilterChip getNegativeAnchorsChip() {
        return negativeAnchorsChip;
    }

    private class FeedFilterForm extends LocalizedForm {
        private static final String[] formStrings;

        static {
            // Decodes the string table: two XOR-masked blobs of length-prefixed segments
            String[] decoded = new String[7];
            int count = 0;
            String data = "";
            int dataLength = data.length();
            char segmentLength = '8';
            int salt = 11;
            boolean lastBlob = false;
            int position = -1;
            while (dataLength > 0) {
                position++;
                char[] chars = data.substring(position, position + segmentLength).toCharArray();
                int index = 0;
                while (index < chars.length) {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 45;
                            break;
                        case 1:
                            mask = 122;
                            break;
                        case 2:
                            mask = 35;
                            break;
                        case 3:
                            mask = 61;
                            break;
                        case 4:
                            mask = 62;
                            break;
                        case 5:
                            mask = 57;
                            break;
                        default:
                            mask = 109;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (salt ^ mask));
                    index++;
                }
                decoded[count++] = new String(chars).intern();
                if ((position += segmentLength) < dataLength) {
                    segmentLength = data.charAt(position);
                    continue;
                }
                if (lastBlob) {
                    break;
                }
                lastBlob = true;
                data = "";
                dataLength = data.length();
                segmentLength = ';';
                salt = 49;
                position = -1;
            }
            formStrings = decoded;
        }

        public FeedFilterForm() {
            super(formStrings[1], formStrings[6], false);

            setBackground(Color.WHITE);
            setBorder(BorderFactory_SC.emptyBorder_SC(0, 12, 0, 20));

            LocalizedLabel commonFilters = (LocalizedLabel) FontUtil.bold(new LocalizedLabel(new LinkAssistantStringKey(formStrings[2])));
            commonFilters.setBorder(BorderFactory_SC.emptyBorder_SC(0, 8, 0, 8));
            builder.add(commonFilters, cc.xy(1, 1));
            JPanel panel = newWrapPanel();
            builder.add(panel, cc.xyw(1, 3, 2));

            panel.add(tagsChip);
            panel.add(domainAgeChip);
            panel.add(domainIpChip);
            panel.add(entranceDateChip);

            LocalizedLabel rankingFilters = (LocalizedLabel) FontUtil.bold(new LocalizedLabel(new LinkAssistantStringKey(formStrings[3])));
            rankingFilters.setBorder(BorderFactory_SC.emptyBorder_SC(0, 8, 0, 8));
            builder.add(rankingFilters, cc.xy(1, 5));
            panel = newWrapPanel();
            builder.add(panel, cc.xyw(1, 7, 2));

            panel.add(organicTrafficChip);
            panel.add(domainInLinkRankChip);
            panel.add(inLinkRankChip);
            panel.add(alexaRankChip);
            panel.add(domainAuthorityChip);
            panel.add(pageAuthorityChip);
            panel.add(yandexDomainSqiChip);

            LocalizedLabel indexedFilters = (LocalizedLabel) FontUtil.bold(new LocalizedLabel(new LinkAssistantStringKey(formStrings[0])));
            indexedFilters.setBorder(BorderFactory_SC.emptyBorder_SC(0, 8, 0, 8));
            builder.add(indexedFilters, cc.xy(1, 9));
            panel = newWrapPanel();
            builder.add(panel, cc.xyw(1, 11, 2));

            panel.add(indexedInGoogleChip);
            panel.add(indexedInBingChip);
            panel.add(indexedInYahooChip);
            panel.add(indexedInYandexChip);

            LocalizedLabel socialMediaFilters = (LocalizedLabel) FontUtil.bold(new LocalizedLabel(new LinkAssistantStringKey(formStrings[4])));
            socialMediaFilters.setBorder(BorderFactory_SC.emptyBorder_SC(0, 8, 0, 8));
            builder.add(socialMediaFilters, cc.xy(1, 13));
            panel = newWrapPanel();
            builder.add(panel, cc.xyw(1, 15, 2));

            panel.add(facebookPopularityChip);
            panel.add(pinterestPopularityChip);

            LocalizedLabel negativeFilters = (LocalizedLabel) FontUtil.bold(new LocalizedLabel(new LinkAssistantStringKey(formStrings[5])));
            negativeFilters.setBorder(BorderFactory_SC.emptyBorder_SC(0, 8, 0, 8));
            builder.add(negativeFilters, cc.xy(1, 17));
            panel = newWrapPanel();
            panel.add(negativeAnchorsChip);
            builder.add(panel, cc.xyw(1, 19, 2));
        }
    }
}
