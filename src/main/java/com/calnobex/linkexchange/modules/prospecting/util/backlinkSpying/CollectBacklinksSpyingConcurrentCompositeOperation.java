/*
 * Builds a concurrent composite operation that starts one backlink-collecting sub-operation per
 * URL, taken from the spying settings. Every sub-operation gets the same client, settings, filters
 * and acceptor, so all URL/prospect pairs they find arrive at one shared acceptor owned by the
 * caller. The URL list is the competitors, plus the target URL unless the intersection mode is
 * COMPETITORS.
 */
package com.calnobex.linkexchange.modules.prospecting.util.backlinkSpying;

import com.calnobex.commons.io.blex.api.BlexClient;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.model.prospecting.AdditionalSettings;
import com.calnobex.linkexchange.data.model.prospecting.backlinks.BacklinksIntersection;
import com.calnobex.linkexchange.data.model.prospecting.backlinks.BacklinksSpyingSettings;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.calnobex.linkexchange.util.ProspectResult;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class CollectBacklinksSpyingConcurrentCompositeOperation extends ConcurrentCompositeOperation {

  private static final String OPERATION_NAME_KEY;

  static {
    // Decodes the key of the operation name
    char[] chars = ""
        .toCharArray();
    int length = chars.length;
    int index = 0;
    int limit = length;
    char[] buffer = chars;
    int key = 85;
    int state;
    // Both starting states reach the same per-character pass; state 1 only loops once before
    // switching to 0, and the decoded buffer becomes the name once the index reaches the length.
    if (length <= 1) {
      state = 0;
    } else {
      state = 1;
    }
    while (true) {
      if (state == 0 && index < limit) {
        int currentKey = key;
        char[] target = buffer;
        int position = index;
        while (true) {
          char c = target[position];
          int mask;
          switch (index % 7) {
            case 0:
              mask = 12;
              break;
            case 1:
              mask = 39;
              break;
            case 2:
              mask = 60;
              break;
            case 3:
              mask = 3;
              break;
            case 4:
              mask = 15;
              break;
            case 5:
              mask = 18;
              break;
            default:
              mask = 116;
              break;
          }
          // Each character is XORed with the key combined with a mask picked by its position
          // modulo 7; since the key is a nonzero constant, the inner loop always handles exactly
          // one character.
          target[position] = (char) (c ^ (currentKey ^ mask));
          index++;
          if (key != 0) {
            break;
          }
          currentKey = key;
          target = buffer;
          position = key;
        }
        state = 1;
        continue;
      }
      if (limit <= index) {
        OPERATION_NAME_KEY = new String(buffer).intern();
        break;
      }
      state = 0;
    }
  }

  public CollectBacklinksSpyingConcurrentCompositeOperation(BlexClient blexClient, BacklinksSpyingSettings spyingSettings, AdditionalSettings settings, boolean exactUrls,
      Predicate<ProspectResult> postFilter, Predicate<UnicodeURL> urlBlackListPredicate, OperationResultAcceptor<List<Pair<UnicodeURL, ProspectResult>>> fullProspectsAcceptor) {
    super(new LinkAssistantStringKey(OPERATION_NAME_KEY));
    // Sub-operations are added in the order of this list, so competitors come first and the
    // target, when present, comes last.
    final List<String> competitorUrls = getCompetitorUrls(spyingSettings);
    competitorUrls
        .forEach(url -> addSubOperation(new CollectBacklinksSpyingIndeterminateOperation(url, blexClient, spyingSettings, settings, postFilter, exactUrls, urlBlackListPredicate, fullProspectsAcceptor)));
  }

  /**
   * For competitors [a, b] in any other mode, the result is [a, b, target]; in COMPETITORS mode it
   * is [a, b].
   */
  private static List<String> getCompetitorUrls(BacklinksSpyingSettings spyingSettings) {
    final List<String> targetUrls = new ArrayList<>();
    targetUrls.addAll(spyingSettings.getCompetitors());
    // The constant is the receiver of equals, so a null mode counts as not COMPETITORS and the
    // target is still added.
    if (!BacklinksIntersection.COMPETITORS.equals(spyingSettings.getIntersectionMode())) {
      targetUrls.add(spyingSettings.getTargetUrl().toUnicodeString());
    }
    return targetUrls;
  }
}
