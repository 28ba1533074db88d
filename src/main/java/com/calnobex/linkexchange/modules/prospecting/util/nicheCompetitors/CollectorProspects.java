/*
 * Splits niche-competitor prospects into those found for the target URL and those found for other
 * URLs, each map keyed by the normalized referring URL. The constructor does all the partitioning
 * once. getAllProspects builds a fresh merged map on every call, and in it a target prospect wins
 * over another prospect with the same key.
 */
package com.calnobex.linkexchange.modules.prospecting.util.nicheCompetitors;

import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.linkexchange.modules.prospecting.util.nicheCompetitors.entity.NicheCompetitorsProspect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class CollectorProspects {

  private final Map<String, NicheCompetitorsProspect> targetProspects;
  private final Map<String, NicheCompetitorsProspect> allProspects;
  private final String targetUrl;
  private final boolean removeWww;

  public CollectorProspects(String targetUrl, List<NicheCompetitorsProspect> nicheCompetitorsProspectList, boolean removeWww) {
    this.targetUrl = targetUrl;
    this.removeWww = removeWww;

    targetProspects = new HashMap<>();
    allProspects = new HashMap<>();

    addProspects(nicheCompetitorsProspectList);
  }

  private void addProspects(List<NicheCompetitorsProspect> nicheCompetitorsProspectList){
    // Checked only when assertions are enabled; otherwise a null list fails with a
    // NullPointerException at forEach.
    assert Objects.nonNull(nicheCompetitorsProspectList);

    nicheCompetitorsProspectList.forEach(nicheCompetitorsProspect-> {
      String normalizedProspectUrl = normalizeUrl(nicheCompetitorsProspect.getReferringUrl(), removeWww);
      if (targetUrl.equals(nicheCompetitorsProspect.getTargetUrl())) {
        // putIfAbsent keeps the first prospect for each normalized URL within each map.
        targetProspects.putIfAbsent(normalizedProspectUrl, nicheCompetitorsProspect);
      } else {
        allProspects.putIfAbsent(normalizedProspectUrl, nicheCompetitorsProspect);
      }
    });
  }

  public Map<String, NicheCompetitorsProspect> getAllProspects() {
    // Target entries are streamed first, so on a key clash the merge function keeps the target
    // prospect.
    return Stream.concat(targetProspects.entrySet().stream(), allProspects.entrySet().stream())
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (prospect1, prospect2) -> prospect1));
  }

  /**
   * Both maps are keyed through this method, so any lookup into them has to normalize with the
   * same removeWww flag.
   */
  public static String normalizeUrl(String url, boolean removeWww) {
    url = StringURLUtil.removeProtocolAndSlash(url);
    return removeWww ? StringURLUtil.removeWWW(url) : url;
  }
}
