package com.calnobex.linkexchange.data.model.prospecting.filtering;

import com.calnobex.commons.util.SpsCollectors;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.calnobex.linkexchange.util.ProspectResult;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collector;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class TopMetricFilterUtil {

    private static final String[] MESSAGES;

    // string table, decoded at class load
    static {
        String[] decoded = new String[2];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\u000f';
        int start = -1;
        while (!data.isEmpty()) {
            start++;
            char[] chars = data.substring(start, start + chunkLength).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 109;
                        break;
                    case 1:
                        mask = 94;
                        break;
                    case 2:
                        mask = 46;
                        break;
                    case 3:
                        mask = 111;
                        break;
                    case 4:
                        mask = 69;
                        break;
                    case 5:
                        mask = 77;
                        break;
                    default:
                        mask = 74;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (101 ^ mask));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            start += chunkLength;
            if (start >= dataLength) {
                break;
            }
            chunkLength = data.charAt(start);
        }
        MESSAGES = decoded;
    }

    @NotNull
    public static Collector<ProspectResult, ?, List<ProspectResult>> createTopFilterCollector(TopMetricFilterSettings filter) {
        Comparator<ProspectResult> comparator = createComparator(filter);
        return createTopNCollector(filter, comparator);
    }

    @NotNull
    public static Collector<ProspectResult, ?, List<ProspectResult>> createOrderingTopFilterCollector(TopMetricFilterSettings filter) {
        Comparator<ProspectResult> comparator = createOrderComparator(filter);
        return createTopNCollector(filter, comparator);
    }

    @NotNull
    private static Collector<ProspectResult, ?, List<ProspectResult>> createTopNCollector(TopMetricFilterSettings filter,
                                                                                           Comparator<ProspectResult> comparator) {
        return filter.isEnabled() ? SpsCollectors.topN(comparator, filter.getLimit()) : Collectors.toList();
    }

    public static Collector<ProspectResult, ?, List<ProspectResult>> createPreDefinedOptimizationTopFilterCollector(TopMetricFilterSettings topFilter,
                                                                                                                    OrganicTrafficFilterSettings organicTrafficFilter,
                                                                                                                    double preDefinedOptimizationTopFilterLimitMultiplier) {
        if (topFilter.isEnabled() && !organicTrafficFilter.isEnabled() && (MetricFilter.DOMAIN_IN_LINK_RANK.equals(topFilter.getMetricFilter()) ||
                MetricFilter.IN_LINK_RANK.equals(topFilter.getMetricFilter()))) {
            return SpsCollectors.topN(
                    createOrderComparator(topFilter),
                    topFilter.getLimit().intValue() + Double.valueOf(preDefinedOptimizationTopFilterLimitMultiplier * topFilter.getLimit().intValue()).intValue());
        } else {
            return Collectors.toList();
        }
    }

    private static Comparator<ProspectResult> createComparator(TopMetricFilterSettings filter) {
        LinkAssistantStringKey[] keys = MetricFilterSettings.getKeys();
        // every metric is rejected while the key table is unset
        switch (filter.getMetricFilter()) {
            case DOMAIN_IN_LINK_RANK:
                if (keys != null) {
                    return Comparator.comparing(ProspectResult::getDomainInLinkRank);
                }
                break;
            case IN_LINK_RANK:
                if (keys != null) {
                    return Comparator.comparing(ProspectResult::getInLinkRank);
                }
                break;
            case ORGANIC_TRAFFIC:
                if (keys != null) {
                    return Comparator.comparing(ProspectResult::getTraffic);
                }
                break;
            default:
                break;
        }
        throw new IllegalArgumentException(MESSAGES[1] + filter.getMetricFilter());
    }

    private static Comparator<ProspectResult> createOrderComparator(TopMetricFilterSettings filter) {
        LinkAssistantStringKey[] keys = MetricFilterSettings.getKeys();
        // every metric is rejected while the key table is unset
        switch (filter.getMetricFilter()) {
            case DOMAIN_IN_LINK_RANK:
                if (keys != null) {
                    return Comparator.comparing(ProspectResult::getOrder)
                            .thenComparing(ProspectResult::getDomainInLinkRank);
                }
                break;
            case IN_LINK_RANK:
                if (keys != null) {
                    return Comparator.comparing(ProspectResult::getOrder)
                            .thenComparing(ProspectResult::getInLinkRank);
                }
                break;
            case ORGANIC_TRAFFIC:
                if (keys != null) {
                    return Comparator.comparing(ProspectResult::getOrder)
                            .thenComparing(ProspectResult::getTraffic);
                }
                break;
            default:
                break;
        }
        throw new IllegalArgumentException(MESSAGES[0] + filter.getMetricFilter());
    }
}
