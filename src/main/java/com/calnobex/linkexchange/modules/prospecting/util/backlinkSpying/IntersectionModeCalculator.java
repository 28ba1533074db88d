/*
 * Reduces a list of (source URL, prospect result) pairs to a list of prospect results, according
 * to the intersection mode given at construction. calculateAndGet picks one of three branches. The
 * ALL and COMPETITORS branches keep one result per prospect URL. The opportunities branch groups
 * results by host, drops hosts that already appear among the target URL's own prospects, and
 * rewrites each result's order into a 0/1 value. The instance holds only its constructor inputs,
 * but the opportunities branch mutates the ProspectResult objects it returns.
 */
package com.calnobex.linkexchange.modules.prospecting.util.backlinkSpying;

import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.model.prospecting.backlinks.BacklinksIntersection;
import com.calnobex.linkexchange.util.ProspectResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class IntersectionModeCalculator {

  private final UnicodeURL targetUrl;
  private final BacklinksIntersection intersectionMode;
  private final List<Pair<UnicodeURL, ProspectResult>> prospectPairs;
  /**
   * Built once at class load and used as the prefix of the unknown-mode error message in
   * calculateAndGet.
   */
  private static final String errorMessagePrefix = decode("".toCharArray());

  public IntersectionModeCalculator(UnicodeURL targetUrl, List<Pair<UnicodeURL, ProspectResult>> prospectPairs, BacklinksIntersection intersectionMode) {
    this.targetUrl = targetUrl;
    this.intersectionMode = intersectionMode;
    this.prospectPairs = prospectPairs;
  }

  // XOR-decodes an embedded string literal
  private static String decode(char[] chars) {
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 7) {
        case 0:
          key = 57;
          break;
        case 1:
          key = 24;
          break;
        case 2:
          key = 35;
          break;
        case 3:
          key = 90;
          break;
        case 4:
          key = 3;
          break;
        case 5:
          key = 35;
          break;
        default:
          key = 10;
          break;
      }
      chars[i] = (char) (chars[i] ^ (73 ^ key));
      i++;
    }
    return new String(chars).intern();
  }

  public List<ProspectResult> calculateAndGet() {

    switch (intersectionMode) {
      case ALL:
        return distinctAllResults();
      case COMPETITORS:
        return distinctCompetitorResults();
      case OPPORTUNITIES_ONLY:
        return opportunitiesOnly();
      default:
        // Reached only for an enum constant with no branch above; a null mode fails earlier, with
        // a NullPointerException from the switch.
        throw new IllegalArgumentException(errorMessagePrefix + intersectionMode);
    }
  }

  private List<ProspectResult> distinctAllResults() {
    // Results are keyed by prospect URL, and on a duplicate the merge function keeps the first one
    // seen, so [(s1, r1 at X), (s2, r2 at X)] yields [r1]; output order is not tied to input
    // order.
    return prospectPairs.stream()
            .collect(Collectors.toMap(pair -> pair.getB().getProspectUrl(),
                    Pair::getB,
                    (account1, account2) -> account1))
            .values()
            .stream()
            .collect(Collectors.toList());
  }

  private List<ProspectResult> distinctCompetitorResults() {
    // Uses the same first-wins deduplication by prospect URL as distinctAllResults; the source URL
    // in each pair plays no part.
    return prospectPairs.stream()
            .collect(Collectors.toMap(pair -> pair.getB().getProspectUrl(),
                    Pair::getB,
                    (account1, account2) -> account1))
            .values()
            .stream()
            .collect(Collectors.toList());
  }

  /**
   * @return results whose hosts are not linked from the target; order is set to 1 where the accumulated order exceeds 1, else 0
   */
  private List<ProspectResult> opportunitiesOnly() {

    // Holds the www-stripped hosts of the prospects whose pair source equals the target URL.
    Set<String> allProspectsFromTarget = new HashSet<>();
    // Maps each competitor host, with www stripped, to the first result seen for it; that result's
    // order then counts the host's later repeats.
    Map<String, ProspectResult> othersProspects = new HashMap<>();

    prospectPairs.forEach(pair -> {
      UnicodeURL prospectUrl = pair.getB().getProspectUrl();
      if (targetUrl.equals(pair.getA())) {
        allProspectsFromTarget.add(StringURLUtil.removeWWW(prospectUrl.getUnicodeHost()));
      } else {
        // The first pair for a host stores its result unchanged, and each later pair only adds 1
        // to that stored order, so a result that arrives with order 0 and is seen three times ends
        // at 2; results from the later pairs are dropped.
        othersProspects.compute(StringURLUtil.removeWWW(prospectUrl.getHost()), (host, currentResult) -> {
          if (Objects.nonNull(currentResult)) {
            currentResult.setOrder(currentResult.getOrder() + 1);
            return currentResult;
          } else {
            return pair.getB();
          }
        });
      }
    });

    return othersProspects.entrySet()
            .stream()
            .filter(entry -> !allProspectsFromTarget.contains(entry.getKey()))
            .map(entry -> {
              ProspectResult result = entry.getValue();
              // With the counting above and a starting order of 0, only a host seen three or more
              // times gets 1; a host seen twice reaches order 1, which falls to 0.
              if (result.getOrder() > 1) result.setOrder(1);
              else result.setOrder(0);
              return result;
            })
            .collect(Collectors.toList());
  }
}
