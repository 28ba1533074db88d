/*
 * Turns a collection of records into the counts, percentages and ranked lists the report widgets
 * draw. Callers pass extractor functions that pull a URL, country, IP, PageRank, anchor or factor
 * out of a record, so the same methods serve any record type. Private helpers share the work:
 * count tallies records per key, top counts distinct linking pages or domains per key,
 * distribution sorts values into ten ranges, and value reads a ranking factor. Percentages come
 * from MathUtil.getPercent100, with the total first and the part second; the total is usually the
 * record count, or the unique domain count for by-domain lists.
 */
package com.calnobex.commons.application.modules.widget.util;

import com.calnobex.commons.application.data.IScanResult;
import com.calnobex.commons.application.data.record.FactorStorage;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.application.modules.widget.util.extractor.Extractor;
import com.calnobex.commons.application.modules.widget.util.to.AnchorAltTextResult;
import com.calnobex.commons.application.modules.widget.util.to.AnchorUrlResult;
import com.calnobex.commons.application.modules.widget.util.to.KeywordsResult;
import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;
import com.calnobex.commons.application.modules.widget.util.to.analyze.CountryResult;
import com.calnobex.commons.application.modules.widget.util.to.analyze.HomepageLinksDistribution;
import com.calnobex.commons.application.modules.widget.util.to.analyze.PRDistribution;
import com.calnobex.commons.application.modules.widget.util.to.analyze.TLDResult;
import com.calnobex.commons.application.modules.widget.util.to.analyze.ValueDistribution;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.commons.util.MathUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.factors.FactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.IMozAuthorityResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

/** Counts and distributions the report widgets show of a project's records. */
public final class RecordAnalyzeUtil {

    private RecordAnalyzeUtil() {
    }

    /** The bar length of a count, in percent: ten thousand and more fill it (a logarithmic scale). */
    public static double getBacklinksPercent(int count) {
        // The result is log10(count + 1) times 25, capped at 100: a count of 9 gives 25, 99 gives
        // 50, 999 gives 75, and 9999 or more give 100. Zero and negative counts give 0.
        return count <= 0 ? 0 : Math.min(100, Math.log10(count + 1) * 25);
    }

    /** The records that carry one of the tags; all of them when no tag is given. */
    public static <T> List<T> filterByTags(List<T> records, List<String> tags) {
        // With no tags the input list itself is returned, not a copy, so changes to the result
        // reach the caller's list.
        if (tags == null || tags.isEmpty()) {
            return records;
        }
        List<T> result = new ArrayList<>();
        for (T record : records) {
            // A record is kept when any of its tags, as TagsDistributionServiceUtil.getTags gives
            // them, equals an entry of the list; the match is exact, so case matters.
            if (TagsDistributionServiceUtil.getTags(record).stream().anyMatch(tags::contains)) {
                result.add(record);
            }
        }
        return result;
    }

    public static <R> int getUniqueDomainsCount(Collection<? extends R> records, Function<? super R, UnicodeURL> pageExtractor) {
        // Hosts go through UnicodeURLUtil.getHostWithoutWWW before the set removes duplicates, and
        // records without a page are skipped. This count is the total for the by-domain
        // percentages below.
        Set<String> hosts = new HashSet<>();
        for (R record : records) {
            UnicodeURL page = pageExtractor.apply(record);
            if (page != null) {
                hosts.add(UnicodeURLUtil.getHostWithoutWWW(page));
            }
        }
        return hosts.size();
    }

    /** How many IP addresses the records' sites have; -1 when none is known. */
    public static <R> int getUniqueIPsCount(Collection<? extends R> records, Extractor<?, ? super R> ipExtractor) {
        Set<Object> ips = new HashSet<>();
        for (R record : records) {
            Object ip = ipExtractor.extract(record);
            if (ip != null) {
                ips.add(ip);
            }
        }
        // The result is -1 rather than 0 when no record has an IP, empty input included, so a
        // caller can tell "unknown" from "none". Duplicate IPs are removed using the IP objects'
        // equals.
        return ips.isEmpty() ? -1 : ips.size();
    }

    public static <R> List<TLDResult> calcTldDistribution(Collection<? extends R> records, Extractor<UnicodeURL, ? super R> urlExtractor) {
        // Records without a URL are left out of the counts but still count in records.size(), so
        // the percentages can sum to less than 100. For example, four records with three sharing a
        // TLD and one lacking a URL give that TLD 3 out of a total of 4.
        Map<String, Integer> counts = count(records, r -> {
            UnicodeURL url = urlExtractor.extract(r);
            return url == null ? null : UnicodeURLUtil.getTld(url);
        });
        List<TLDResult> result = new ArrayList<>();
        counts.forEach((tld, n) -> result.add(new TLDResult(tld, n, MathUtil.getPercent100(records.size(), n))));
        return result;
    }

    public static <R> List<CountryResult> calcCountryDistributions(Collection<? extends R> records, Extractor<Country, ? super R> countryExtractor,
            Extractor<UnicodeURL, ? super R> urlExtractor) {
        // A missing country is counted as Country.UNKNOWN, so every record lands in some entry and
        // the counts sum to records.size(); entries come most frequent first.
        Map<Country, Integer> counts = count(records, r -> {
            Country country = countryExtractor.extract(r);
            return country != null ? country : Country.UNKNOWN;
        });
        List<CountryResult> result = new ArrayList<>();
        counts.forEach((country, n) -> result.add(new CountryResult(country, n, MathUtil.getPercent100(records.size(), n))));
        return result;
    }

    /** The records by their PageRank, 10 down to 0. */
    public static <R> List<PRDistribution> calcGooglePrDistributions(Collection<? extends R> records, Extractor<?, ? super R> prExtractor,
            Extractor<UnicodeURL, ? super R> urlExtractor) {
        List<PRDistribution> result = new ArrayList<>();
        // The list always has eleven entries, from 10 down to 0, with zero counts included. The
        // extractor runs eleven times per record, and intValue truncates, so 3.7 counts as 3.
        // Values that are not numbers, or fall outside 0 to 10, count in no entry.
        for (int pr = 10; pr >= 0; pr--) {
            int n = 0;
            for (R record : records) {
                Object value = prExtractor.extract(record);
                if (value instanceof Number && ((Number) value).intValue() == pr) {
                    n++;
                }
            }
            result.add(new PRDistribution(pr, n, MathUtil.getPercent100(records.size(), n)));
        }
        return result;
    }

    public static <R extends FactorStorage> List<ValueDistribution> calcMozPageAuthorityDistribution(Collection<? extends R> records,
            Extractor<UnicodeURL, ? super R> urlExtractor) {
        // Records without the MOZ_AUTHORITY factor give null, so they are left out of the ranges
        // but still count in the percentage total.
        return distribution(records, r -> {
            IMozAuthorityResult moz = value(r, SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE);
            return moz == null ? null : moz.getPageAuthority();
        });
    }

    public static <R extends FactorStorage> List<ValueDistribution> calcMozDomainAuthorityDistribution(Collection<? extends R> records,
            Extractor<UnicodeURL, ? super R> urlExtractor) {
        // Uses the same ten ranges as page authority, read from the same factor's domain
        // authority.
        return distribution(records, r -> {
            IMozAuthorityResult moz = value(r, SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE);
            return moz == null ? null : moz.getDomainAuthority();
        });
    }

    public static <R extends FactorStorage> List<ValueDistribution> calcBlexRankDomainAuthorityDistribution(Collection<? extends R> records,
            FactorType<Integer> rankType) {
        // The caller chooses the rank factor. Its Integer is widened to double and bucketed by
        // tens like the Moz values, so any rank of 90 or above, including ranks over 100, falls
        // into 90-100.
        return distribution(records, r -> {
            Integer rank = value(r, rankType);
            return rank == null ? null : rank.doubleValue();
        });
    }

    /** The linking domains that link from their home page, and those that link from other pages only. */
    public static <R> HomepageLinksDistribution calcHomepageLinksDistribution(Collection<? extends R> records, Extractor<UnicodeURL, ? super R> urlExtractor) {
        // Each host keeps one flag, and merging with logicalOr marks a domain as a home page
        // domain once any of its URLs is a home page. For example, a.com/, a.com/x and b.com/y
        // make a.com home and b.com other, 1 and 1 of 2 domains. The total is the number of hosts
        // with a URL, not records.size().
        Map<String, Boolean> domains = new HashMap<>();
        for (R record : records) {
            UnicodeURL url = urlExtractor.extract(record);
            if (url != null) {
                boolean home = UnicodeURLUtil.isHomePageIncludeIndex(UnicodeURLUtil.getHomePage(url), url);
                domains.merge(UnicodeURLUtil.getHostWithoutWWW(url), home, Boolean::logicalOr);
            }
        }
        int home = (int) domains.values().stream().filter(b -> b).count();
        int other = domains.size() - home;
        return new HomepageLinksDistribution(new ValuePercent(home, MathUtil.getPercent100(domains.size(), home)),
                new ValuePercent(other, MathUtil.getPercent100(domains.size(), other)));
    }

    public static <R> long getUniqueAnchorsCount(Collection<? extends R> records, Function<? super R, IScanResult> scanResult) {
        // The anchor text is the link info's name. Records without a scan or link info are
        // dropped, and distinct compares strings exactly, so "Home" and "home" count as two
        // anchors.
        return records.stream().map(r -> anchorText(scanResult.apply(r))).filter(Objects::nonNull).distinct().count();
    }

    public static <R> long getUniqueAnchorUrlsCount(Collection<? extends R> records, Function<? super R, UnicodeURL> anchorUrl) {
        // Duplicate URLs are removed by UnicodeURL's equals, and null URLs are dropped.
        return records.stream().map(anchorUrl).filter(Objects::nonNull).distinct().count();
    }

    public static <R> List<AnchorAltTextResult> getPagesTopAnchorAltTexts(Collection<? extends R> records, Function<? super R, IScanResult> scanResult,
            Function<? super R, UnicodeURL> page, boolean textOnly) {
        List<AnchorAltTextResult> result = new ArrayList<>();
        // The key is null, and the record ignored, when there is no scan or link info, or when
        // textOnly is set and the link is not a text link. Each text counts distinct linking
        // pages, compared by toString, so one page using it twice counts once; the percentage is
        // taken over all records.
        top(records, r -> {
            IScanResult scan = scanResult.apply(r);
            return scan == null || scan.getLinkInfo() == null || (textOnly && !scan.getLinkInfo().isTextLink()) ? null : anchorText(scan);
        }, page, false).forEach((text, n) -> result.add(new AnchorAltTextResult(text, n, MathUtil.getPercent100(records.size(), n))));
        return result;
    }

    public static <R> List<AnchorAltTextResult> getDomainsTopAnchorAltTexts(Collection<? extends R> records, Function<? super R, IScanResult> scanResult,
            Function<? super R, UnicodeURL> page) {
        List<AnchorAltTextResult> result = new ArrayList<>();
        // This list has no text-only filter. Each text counts distinct linking hosts and is
        // divided by all unique domains: a text found on 2 of 3 domains gives 2 over 3.
        Map<String, Integer> top = top(records, r -> anchorText(scanResult.apply(r)), page, true);
        int total = getUniqueDomainsCount(records, page);
        top.forEach((text, n) -> result.add(new AnchorAltTextResult(text, n, MathUtil.getPercent100(total, n))));
        return result;
    }

    public static <R> List<KeywordsResult> getPagesTopKeywords(Collection<? extends R> records, Function<? super R, String> anchorText,
            Function<? super R, UnicodeURL> page) {
        return keywords(records, anchorText, page, false);
    }

    public static <R> List<KeywordsResult> getDomainsTopKeywords(Collection<? extends R> records, Function<? super R, String> anchorText,
            Function<? super R, UnicodeURL> page) {
        return keywords(records, anchorText, page, true);
    }

    public static <R> List<AnchorUrlResult> getPagesTopAnchorUrls(Collection<? extends R> records, Function<? super R, UnicodeURL> anchorUrl,
            Function<? super R, UnicodeURL> page) {
        return anchorUrls(records, anchorUrl, page, false);
    }

    public static <R> List<AnchorUrlResult> getDomainsTopAnchorUrls(Collection<? extends R> records, Function<? super R, UnicodeURL> anchorUrl,
            Function<? super R, UnicodeURL> page) {
        return anchorUrls(records, anchorUrl, page, true);
    }

    private static <R> List<AnchorUrlResult> anchorUrls(Collection<? extends R> records, Function<? super R, UnicodeURL> anchorUrl,
            Function<? super R, UnicodeURL> page, boolean byDomains) {
        // Groups the linking pages, or their hosts, under the URL they link to; records missing
        // either URL are skipped. The LinkedHashMap keeps first-seen order, and List.sort is
        // stable, so equal counts stay in that order.
        Map<UnicodeURL, Set<String>> where = new LinkedHashMap<>();
        for (R record : records) {
            UnicodeURL url = anchorUrl.apply(record);
            UnicodeURL from = page.apply(record);
            if (url != null && from != null) {
                where.computeIfAbsent(url, u -> new HashSet<>()).add(byDomains ? UnicodeURLUtil.getHostWithoutWWW(from) : from.toString());
            }
        }
        // Page counts are divided by all records and domain counts by all unique domains, so
        // records without an anchor URL still count in either total.
        int total = byDomains ? getUniqueDomainsCount(records, page) : records.size();
        List<AnchorUrlResult> result = new ArrayList<>();
        where.forEach((url, set) -> result.add(new AnchorUrlResult(url, set.size(), MathUtil.getPercent100(total, set.size()))));
        result.sort((a, b) -> b.getValue() - a.getValue());
        return result;
    }

    private static <R> List<KeywordsResult> keywords(Collection<? extends R> records, Function<? super R, String> anchorText,
            Function<? super R, UnicodeURL> page, boolean byDomains) {
        // Each word keeps a set of pages or hosts, so a word is counted once per page or host
        // however often it appears there.
        Map<String, Set<String>> where = new LinkedHashMap<>();
        for (R record : records) {
            String text = anchorText.apply(record);
            UnicodeURL from = page.apply(record);
            if (text == null || from == null) {
                continue;
            }
            // The text is lower-cased with the root locale and split on runs of characters that
            // are neither letters nor digits: "Best-SEO tools!" gives best, seo and tools. A
            // leading separator yields an empty first token, which the check below skips.
            for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
                if (!word.isEmpty()) {
                    where.computeIfAbsent(word, w -> new HashSet<>()).add(byDomains ? UnicodeURLUtil.getHostWithoutWWW(from) : from.toString());
                }
            }
        }
        int total = byDomains ? getUniqueDomainsCount(records, page) : records.size();
        List<KeywordsResult> result = new ArrayList<>();
        where.forEach((word, set) -> result.add(new KeywordsResult(word, set.size(), MathUtil.getPercent100(total, set.size()))));
        result.sort((a, b) -> b.getValue() - a.getValue());
        return result;
    }

    /** Each key by the number of pages (or domains) it occurs on, most first. */
    private static <R> Map<String, Integer> top(Collection<? extends R> records, Function<? super R, String> key, Function<? super R, UnicodeURL> page,
            boolean byDomains) {
        Map<String, Set<String>> where = new HashMap<>();
        for (R record : records) {
            String k = key.apply(record);
            UnicodeURL from = page.apply(record);
            if (k != null && from != null) {
                where.computeIfAbsent(k, x -> new HashSet<>()).add(byDomains ? UnicodeURLUtil.getHostWithoutWWW(from) : from.toString());
            }
        }
        // HashMap iteration order decides the order of keys with equal counts, so ties can come
        // out in any order.
        Map<String, Integer> result = new LinkedHashMap<>();
        where.entrySet().stream().sorted((a, b) -> b.getValue().size() - a.getValue().size())
                .forEach(e -> result.put(e.getKey(), e.getValue().size()));
        return result;
    }

    private static String anchorText(IScanResult scan) {
        // A missing scan or link info gives null, which every caller treats as "no anchor".
        ILinkInfo link = scan == null ? null : scan.getLinkInfo();
        return link == null ? null : link.getName();
    }

    private static <K, R> Map<K, Integer> count(Collection<? extends R> records, Function<? super R, K> key) {
        // Null keys are skipped. Counts collect in first-seen order, and the stable sort keeps
        // that order among ties: keys a, b, a give a 2 then b 1, while b, a give b 1 then a 1.
        Map<K, Integer> counts = new LinkedHashMap<>();
        for (R record : records) {
            K k = key.apply(record);
            if (k != null) {
                counts.merge(k, 1, Integer::sum);
            }
        }
        Map<K, Integer> sorted = new LinkedHashMap<>();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> sorted.put(e.getKey(), e.getValue()));
        return sorted;
    }

    /** The records by ranges of ten of a 0-100 value. */
    private static <R> List<ValueDistribution> distribution(Collection<? extends R> records, Function<? super R, Double> value) {
        int[] counts = new int[10];
        for (R record : records) {
            Double v = value.apply(record);
            if (v != null) {
                // The index is the value divided by ten, truncated and clamped to 0 to 9. So 37.5
                // goes to 30-40, both 95 and 100 go to 90-100, and negative values go to 0-10.
                counts[Math.max(0, Math.min(9, (int) (v / 10)))]++;
            }
        }
        List<ValueDistribution> result = new ArrayList<>();
        // The list always has ten entries, from 90-100 down to 0-10, with empty ranges included.
        // The percentage total is all records, including those without a value.
        for (int i = 9; i >= 0; i--) {
            result.add(new ValueDistribution(i * 10 + "-" + (i * 10 + 10), counts[i], MathUtil.getPercent100(records.size(), counts[i])));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable> T value(FactorStorage record, FactorType<T> type) {
        // Returns null when getRankingFactor finds no factor of that type, so each caller must
        // handle a missing factor.
        ISearchEngineFactor<T> factor = record.getRankingFactor(type);
        return factor == null ? null : factor.getFactorValue();
    }
}
