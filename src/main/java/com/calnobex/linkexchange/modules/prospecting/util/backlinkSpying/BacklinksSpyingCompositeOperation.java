package com.calnobex.linkexchange.modules.prospecting.util.backlinkSpying;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.ThreadSafeTokenHolder;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.TokenHolder;
import com.calnobex.commons.io.blex.api.BlexClient;
import com.calnobex.commons.io.blex.impl.BlexClientImpl;
import com.calnobex.commons.io.pagereader.api.HttpSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.model.prospecting.AdditionalSettings;
import com.calnobex.linkexchange.data.model.prospecting.backlinks.BacklinksSpyingSettings;
import com.calnobex.linkexchange.data.model.prospecting.filtering.OrganicTrafficFilterSettings;
import com.calnobex.linkexchange.data.model.prospecting.filtering.TopMetricFilterSettings;
import com.calnobex.linkexchange.data.model.prospecting.filtering.TopMetricFilterUtil;
import com.calnobex.linkexchange.modules.prospecting.lockmanager.ServerLockManager;
import com.calnobex.linkexchange.modules.prospecting.util.AbstractFindProspectsCompositeOperation;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.calnobex.linkexchange.util.ProspectDomainEmailInfo;
import com.calnobex.linkexchange.util.ProspectResult;
import com.calnobex.linkexchange.util.ProspectUpdateInfo;
import com.belprime.sps.rankedkeywords.client.RankedKeywordsClient;
import com.belprime.sps.rankedkeywords.web.api.traffic.total.TotalTrafficByUrl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class BacklinksSpyingCompositeOperation extends AbstractFindProspectsCompositeOperation {

  private static LinkAssistantStringKey[] stringKeys;

  private static final String OPERATION_NAME_KEY;

  static {
    if (getStringKeys() != null) {
      setStringKeys(new LinkAssistantStringKey[5]);
    }
    // Decodes the key of the operation name
    char[] chars = ""
        .toCharArray();
    int length = chars.length;
    int index = 0;
    int limit = length;
    char[] buffer = chars;
    int key = 78;
    int state;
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
              mask = 114;
              break;
            case 1:
              mask = 96;
              break;
            case 2:
              mask = 96;
              break;
            case 3:
              mask = 77;
              break;
            case 4:
              mask = 44;
              break;
            case 5:
              mask = 111;
              break;
            default:
              mask = 83;
              break;
          }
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

  private final BacklinksSpyingSettings spyingSettings;
  private final TopMetricFilterSettings topMetricFilterSettings;
  private final OrganicTrafficFilterSettings organicTrafficFilterSettings;

  private final List<Pair<UnicodeURL, ProspectResult>> fullProspects = new ArrayList<>();
  private final Map<String, ProspectResult> prospectsByUrl = new HashMap<>();
  private final UnicodeURL targetUrl;

  public BacklinksSpyingCompositeOperation(ServerLockManager serverLockManager,
      IProxifiedConnectionSettings connectionSettings,
      HumanEmulationSettings humanEmulationSettings,
      ServerRequestInfo serverRequestInfo,
      TokenHolder searchEngineTokenHolder,
      TokenHolder blexTokenHdolder,
      AdditionalSettings settings,
      Predicate<ProspectResult> prospectsPreFilter,
      OrganicTrafficFilterSettings organicTrafficFilterSettings,
      Collection<String> internalBlacklist,
      Collection<String> excludedExtensions,
      boolean exactUrls,
      BacklinksSpyingSettings spyingSettings,
      Predicate<UnicodeURL> urlBlackListFilter,
      Predicate<ProspectResult> prospectsPostFilter,
      TopMetricFilterSettings topMetricFilterSettings,
      Consumer<Collection<ProspectResult>> prospectsListener,
      Consumer<ProspectUpdateInfo> updateListener,
      Consumer<ProspectDomainEmailInfo> emailInfoConsumer, ProjectId projectId,
      UnicodeURL targetUrl) {
    super(new LinkAssistantStringKey(OPERATION_NAME_KEY), serverLockManager,
        connectionSettings, humanEmulationSettings, serverRequestInfo,
        searchEngineTokenHolder, blexTokenHdolder, exactUrls, settings,
        internalBlacklist, excludedExtensions, urlBlackListFilter,
        prospectsPostFilter, prospectsListener, updateListener,
        emailInfoConsumer, projectId);
    this.spyingSettings = spyingSettings;
    this.topMetricFilterSettings = topMetricFilterSettings;
    this.organicTrafficFilterSettings = organicTrafficFilterSettings;
    this.targetUrl = targetUrl;
    BlexClient blexClient = createBlexClient(PageReaderFactory
        .getInstance(
            ConnectionSettings.cloneWithNewHttpSettings(
                connectionSettings,
                HttpSettings.cloneWithMaxHttpReadTimeout(
                    connectionSettings.getHttpSettings(),
                    90000))).createCachedPageReader());

    RankedKeywordsClient rankedKeywordsClient = createRankedKeywordsClient(PageReaderFactory
        .getInstance(
            ConnectionSettings.cloneWithNewHttpSettings(
                connectionSettings,
                HttpSettings.cloneWithMaxHttpReadTimeout(
                    connectionSettings.getHttpSettings(),
                    90000))).createCachedPageReader());
    addSubOperation(new CollectBacklinksSpyingConcurrentCompositeOperation(blexClient, spyingSettings, settings, exactUrls, prospectsPreFilter, urlBlackListFilter, createFullProspectsAcceptor()));
    addSubOperation(new IntersectionOperation());
    addSubOperation(new CollectTrafficConcurrentCompositeOperation(rankedKeywordsClient, this::getProspects, createTrafficApplier()));
    LinkAssistantStringKey[] keys = getStringKeys();
    addSubOperation(new SaveProspectsOperation(topMetricFilterSettings));
    if (keys != null) {
      LinkAssistantStringKey.setStringKeys(new LinkAssistantStringKey[3]);
    }
  }

  private Consumer<List<TotalTrafficByUrl>> createTrafficApplier() {
    return totalTrafficByUrls -> {
      synchronized (prospectsByUrl) {
        totalTrafficByUrls.stream()
            .filter(tbu -> tbu.getTraffic() >= 0)
            .forEach(tbu -> {
              ProspectResult prospectResult = prospectsByUrl.get(tbu.getUrl());
              if (Objects.nonNull(prospectResult)) {
                prospectResult.setTraffic(tbu.getTraffic());
              }
            });
      }
    };
  }

  private Consumer<List<ProspectResult>> createProspectsCollector() {
    return prospectResults -> {
      synchronized (prospectsByUrl) {
        prospectsByUrl.putAll(prospectResults.stream().collect(Collectors.toMap(prospectResult -> prospectResult.getProspectUrl().toUnicodeString(), Function.identity())));
      }
    };
  }

  private BlexClient createBlexClient(PageReader pageReader) {
    return new BlexClientImpl(pageReader, serverRequestInfo, new ThreadSafeTokenHolder(blexTokenHolder));
  }

  private List<ProspectResult> getProspects() {
    synchronized (prospectsByUrl) {
      return prospectsByUrl.values().stream().collect(Collectors.toList());
    }
  }

  private void removeProspectsWithoutTraffic() {
    synchronized (prospectsByUrl) {
      prospectsByUrl.values().removeIf(p -> Objects.isNull(p.getTraffic()));
    }
  }

  public List<Pair<UnicodeURL,ProspectResult>> getFullProspects() {
    synchronized (fullProspects) {
      return fullProspects;
    }
  }

  private OperationResultAcceptor<List<Pair<UnicodeURL, ProspectResult>>> createFullProspectsAcceptor() {
    return pairs -> {
      synchronized (fullProspects) {
        fullProspects.addAll(pairs);
      }
    };
  }

  public static void setStringKeys(LinkAssistantStringKey[] keys) {
    stringKeys = keys;
  }

  public static LinkAssistantStringKey[] getStringKeys() {
    return stringKeys;
  }

  private class IntersectionOperation extends IndeterminateOperation {

    private static final String[] strings;

    static {
      // Decodes the packed keys of this operation
      String[] decoded = new String[2];
      int count = 0;
      String packed = "";
      int packedLength = ""
          .length();
      char chunkLength = '\u0002';
      int offset = -1;
      outer:
      while (true) {
        offset++;
        char[] chars = (offset + chunkLength <= packed.length() ? packed.substring(offset, offset + chunkLength) : "").toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int key = 115;
        int state;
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
                  mask = 29;
                  break;
                case 1:
                  mask = 38;
                  break;
                case 2:
                  mask = 94;
                  break;
                case 3:
                  mask = 66;
                  break;
                case 4:
                  mask = 105;
                  break;
                case 5:
                  mask = 57;
                  break;
                default:
                  mask = 82;
                  break;
              }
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
            decoded[count++] = new String(buffer).intern();
            if ((offset += chunkLength) < packedLength) {
              chunkLength = packed.charAt(offset);
              break;
            }
            strings = decoded;
            break outer;
          }
          state = 0;
        }
      }
    }

    public IntersectionOperation() {
      super(new LinkAssistantStringKey(strings[1]));
    }

    @Override
    protected void execute() throws Exception {
      checkStopped();
      UnicodeURL normalizedUrl = normalizeUrl(spyingSettings.getTargetUrl(), normalizationSettings, additionalSettings.isExactUrls());
      IntersectionModeCalculator calculator = new IntersectionModeCalculator(normalizedUrl,
          annotateSharedUrls(getFullProspects()), spyingSettings.getIntersectionMode());
      List<ProspectResult> prospectResults = calculator.calculateAndGet().stream()
              .collect(TopMetricFilterUtil.createPreDefinedOptimizationTopFilterCollector(topMetricFilterSettings, organicTrafficFilterSettings, 0.2));
       createProspectsCollector().accept(prospectResults);
    }

    private List<Pair<UnicodeURL, ProspectResult>> annotateSharedUrls(List<Pair<UnicodeURL,ProspectResult>> pairs) {

      HashMap<String, Set<String>> backLinkUrlMap = new HashMap<>();

      pairs.stream()
              .forEach(pair -> {
                backLinkUrlMap.compute(StringURLUtil.removeWWW(pair.getB().getProspectUrl().toUnicodeString()), (s, strings) -> {
                  if (Objects.nonNull(strings)) {
                    strings.add(pair.getA().toUnicodeString());
                    return strings;
                  } else {
                    Set<String> strings1 = new HashSet<>();
                    strings1.add(pair.getA().toUnicodeString());
                    return strings1;
                  }
                });
              });

      pairs.stream().forEach(pair -> {
        Set<String> strings = backLinkUrlMap.get(StringURLUtil.removeWWW(pair.getB().getProspectUrl().toUnicodeString()));
        String delimiter = IntersectionOperation.strings[0];
        pair.getB().setNotes(notesPrefixKey.getString() + " " + strings.stream().collect(Collectors.joining(delimiter)));
      });
      return pairs;
    }
  }

  private class SaveProspectsOperation extends IndeterminateOperation {

    private static final String OPERATION_NAME_KEY;

    static {
      // Decodes the key of the operation name
      char[] chars = ""
          .toCharArray();
      int length = chars.length;
      int index = 0;
      int limit = length;
      char[] buffer = chars;
      int key = 16;
      int state;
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
                mask = 23;
                break;
              case 1:
                mask = 127;
                break;
              case 2:
                mask = 15;
                break;
              case 3:
                mask = 125;
                break;
              case 4:
                mask = 19;
                break;
              case 5:
                mask = 82;
                break;
              default:
                mask = 83;
                break;
            }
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

    private final TopMetricFilterSettings filterSettings;

    public SaveProspectsOperation(final TopMetricFilterSettings filterSettings) {
      super(new LinkAssistantStringKey(OPERATION_NAME_KEY));
      this.filterSettings = filterSettings;
    }

    @Override
    protected void execute() throws Exception {
      checkStopped();
      removeProspectsWithoutTraffic();
      List<ProspectResult> prospectsWithTraffic = getProspects();
      final List<ProspectResult> trafficWithoutDuplicates = BacklinksSpyingCompositeOperation.this
          .removeDuplicates(prospectsWithTraffic, targetUrl.getHost()).stream()
          .filter(p -> p.getTraffic() >= 0)
          .filter(p -> prospectsPostFilter.test(p))
          .collect(TopMetricFilterUtil
              .createOrderingTopFilterCollector(filterSettings));
      LinkAssistantStringKey[] keys = BacklinksSpyingCompositeOperation.getStringKeys();
      searchStatistics.incrementFoundProspects(trafficWithoutDuplicates.size());
      // Assign the configured tags
      trafficWithoutDuplicates.forEach(p -> p
              .setTags(additionalSettings.getTags()));
      prospectsListener
          .accept(trafficWithoutDuplicates);
      try {
        checkStopped();
        processFoundProspects(trafficWithoutDuplicates);
        if (LinkAssistantStringKey.getStringKeys() == null) {
          BacklinksSpyingCompositeOperation.setStringKeys(new LinkAssistantStringKey[4]);
        }
        return;
      } catch (Exception e) {
        throw rethrow(e);
      }
    }

    private static Exception rethrow(Exception e) {
      return e;
    }
  }
}
