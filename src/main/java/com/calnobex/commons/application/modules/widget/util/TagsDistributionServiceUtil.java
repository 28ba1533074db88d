/*
 * Tallies tags over records and returns TagStats, largest tally first. getTagsGetterTagStatus asks
 * getTags for each record's tags, drops those in tagExceptions, and pairs each tally with a
 * percent that MathUtil.getPercent100 derives from the record count. getTags splits a TagsGetter's
 * comma list or calls a public getTags() by reflection. A tag listed twice in one record counts
 * twice.
 */
package com.calnobex.commons.application.modules.widget.util;

import com.calnobex.commons.application.data.type.TagsGetter;
import com.calnobex.commons.application.modules.widget.util.to.TagStats;
import com.calnobex.commons.util.MathUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** How many records carry each tag. */
public final class TagsDistributionServiceUtil {

    private TagsDistributionServiceUtil() {
    }

    public static List<TagStats> getTagsGetterTagStatus(Collection<?> records, boolean hasLimit, int limit, Collection<String> tagExceptions) {
        // Insertion order plus the stable sort keeps equal tallies in first-seen order.
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Object record : records) {
            for (String tag : getTags(record)) {
                if (tagExceptions == null || !tagExceptions.contains(tag)) {
                    counts.merge(tag, 1, Integer::sum);
                }
            }
        }
        List<TagStats> result = new ArrayList<>();
        counts.forEach((tag, n) -> result.add(new TagStats(tag, n, MathUtil.getPercent100(records.size(), n))));
        // Tallies are at least 1, so b minus a cannot overflow.
        result.sort((a, b) -> b.getValue() - a.getValue());
        return hasLimit && result.size() > limit ? result.subList(0, limit) : result;
    }

    /** The tags of a record: a tags getter's, or the list its getTags() gives. */
    static List<String> getTags(Object record) {
        if (record instanceof TagsGetter) {
            String tags = ((TagsGetter) record).getTagsString();
            // " a , b,c " gives [a, b, c]; "a,,b" keeps an empty tag between a and b.
            return tags == null || tags.trim().isEmpty() ? Collections.emptyList() : Arrays.asList(tags.trim().split("\\s*,\\s*"));
        }
        try {
            // A record with no public getTags(), or one whose getTags() throws, lands in the catch
            // and gives no tags.
            Object tags = record.getClass().getMethod("getTags").invoke(record);
            List<String> result = new ArrayList<>();
            if (tags instanceof Collection) {
                for (Object tag : (Collection<?>) tags) {
                    result.add(String.valueOf(tag));
                }
            }
            return result;
        } catch (ReflectiveOperationException e) {
            return Collections.emptyList();
        }
    }
}
