/*
 * Adds page and domain in-link ranks to prospect results, fetched from a BlexClient in one batch
 * request. apply collects every prospect URL in ASCII form, and fetchInLinkRanks turns the
 * response into a map keyed by each rank's URL. Each result found in that map with usable ranks
 * gets both values set in place. The same list is returned, and results with no rank entry are
 * logged and left unchanged.
 */
package com.calnobex.linkexchange.modules.prospecting.util.nicheCompetitors;

import com.calnobex.commons.io.blex.api.BlexClient;
import com.calnobex.commons.io.blex.api.inlink.InLinkRank;
import com.calnobex.commons.io.blex.api.inlink.InLinkRankRequest;
import com.calnobex.commons.util.function.FunctionEx2;
import com.calnobex.linkexchange.util.ProspectResult;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProspectResultMapper implements FunctionEx2<List<ProspectResult>, List<ProspectResult>, IOException, InterruptedException> {

  /**
   * Decoded once at class load; index 0 is logged when a rank URL repeats and index 1 when a
   * prospect has no rank.
   */
  private static final String[] warnMessages = decodeAll("");

  private static final Logger logger = LoggerFactory.getLogger(ProspectResultMapper.class);

  private final BlexClient blexClient;

  public ProspectResultMapper(BlexClient blexClient) {
    this.blexClient = blexClient;
  }

  // Splits the packed literal into length-prefixed segments and decodes each one
  private static String[] decodeAll(String packed) {
    String[] result = new String[2];
    int count = 0;
    int length = packed.length();
    // The first segment has a fixed length; after each segment, the next char holds the length of
    // the segment that follows, and the result array allows at most two segments.
    int segmentLength = 21;
    int index = -1;
    while (length > 0) {
      // Steps past that length char; on the first pass it moves index from -1 to 0.
      index++;
      result[count++] = decode(packed.substring(index, index + segmentLength).toCharArray());
      // Stops once the end of a segment reaches the end of the packed string.
      if ((index += segmentLength) < length) {
        segmentLength = packed.charAt(index);
      } else {
        return result;
      }
    }
    return result;
  }

  // XOR-decodes one segment
  private static String decode(char[] chars) {
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 7) {
        case 0:
          key = 62;
          break;
        case 1:
          key = 52;
          break;
        case 2:
          key = 7;
          break;
        case 3:
          key = 57;
          break;
        case 4:
          key = 67;
          break;
        case 5:
          key = 90;
          break;
        default:
          key = 105;
          break;
      }
      chars[i] = (char) (chars[i] ^ (119 ^ key));
      i++;
    }
    return new String(chars).intern();
  }

  @Override
  public List<ProspectResult> apply(List<ProspectResult> prospectResultList) throws IOException, InterruptedException {


    // The request sends each prospect URL in its ASCII form.
    List<String> prospectUrls = prospectResultList.stream()
            .map(prospectResult -> prospectResult.getProspectUrl().toAsciiString())
            .collect(Collectors.toList());

    Map<String, InLinkRank> referringLinkUrlResponse = fetchInLinkRanks(prospectUrls);

    prospectResultList.forEach(prospectResult -> {

      // Response keys are matched against the Unicode form of the prospect URL.
      InLinkRank inLinkRank = referringLinkUrlResponse.get(prospectResult.getProspectUrl().toUnicodeString());

      if (inLinkRank != null) {
        int blexInlinkPageRank = inLinkRank.getPageRank();
        int blexInlinkDomainRank = inLinkRank.getDomainRank();
        // Ranks are copied only when neither value is -1 or -2; if either one is, both fields keep
        // their earlier values.
        if (blexInlinkPageRank != -2 && blexInlinkPageRank != -1 && blexInlinkDomainRank != -2 && blexInlinkDomainRank != -1) {
          prospectResult.setInLinkRank(inLinkRank.getPageRank());
          prospectResult.setDomainInLinkRank(inLinkRank.getDomainRank());
        }
      } else logger.warn(warnMessages[1] + prospectResult.getProspectUrl().toUnicodeString());
    });

    return prospectResultList;
  }

  private Map<String, InLinkRank> fetchInLinkRanks(List<String> prospectUrls) throws IOException, InterruptedException {
    // Ranks are keyed by URL, and when the response repeats a URL the first rank is kept and a
    // warning is logged for each clash, so duplicate keys never throw here.
    return blexClient.getInLinkRank(new InLinkRankRequest(prospectUrls)).getRanks().stream()
            .collect(Collectors.toMap(InLinkRank::getUrl,
                    inLinkRank -> inLinkRank,
                    (o, o2) -> {
                      logger.warn(warnMessages[0]);
                      return o;
                    }));
  }
}
