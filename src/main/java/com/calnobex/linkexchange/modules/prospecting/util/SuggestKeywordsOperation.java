package com.calnobex.linkexchange.modules.prospecting.util;

import com.calnobex.commons.io.pagereader.api.HttpSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.PageReaderHttpClient;
import com.calnobex.commons.io.utils.SpsTokenHolder;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.TokenHolder;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.belprime.sps.rankedkeywords.client.RankedKeywordsClient;
import com.belprime.sps.rankedkeywords.client.impl.RankedKeywordsClientImpl;
import com.belprime.sps.rankedkeywords.web.api.Feature;
import com.belprime.sps.rankedkeywords.web.api.Rank;
import com.belprime.sps.rankedkeywords.web.api.Scope;
import com.belprime.sps.rankedkeywords.web.api.summary.RankedKeyword;
import com.belprime.sps.rankedkeywords.web.api.summary.RankedKeywordsResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class SuggestKeywordsOperation extends IndeterminateOperation {

    private final IProxifiedConnectionSettings connectionSettings;
    private final ServerRequestInfo requestInfo;
    private final TokenHolder tokenHolder;
    private final DeviceType deviceType;
    private final UnicodeURL url;
    private final String location;
    private final List<String> foundKeywords;
    private static final String[] STRINGS;

    // Decodes the obfuscated string constants.
    static {
        String[] decoded = new String[9];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u0006';
        int offset = -1;
        outer:
        while (true) {
            int key = 20;
            offset++;
            String chunk = (encoded.isEmpty() ? "" : encoded.substring(offset, offset + chunkLength));
            int segment = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int pos = 0;
                while (pos < chars.length) {
                    int mask;
                    switch (pos % 7) {
                        case 0:
                            mask = 123;
                            break;
                        case 1:
                            mask = 82;
                            break;
                        case 2:
                            mask = 51;
                            break;
                        case 3:
                            mask = 65;
                            break;
                        case 4:
                            mask = 72;
                            break;
                        case 5:
                            mask = 103;
                            break;
                        default:
                            mask = 4;
                            break;
                    }
                    chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                    pos++;
                }
                String value = new String(chars).intern();
                switch (segment) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            break;
                        }
                        STRINGS = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(offset);
                            continue outer;
                        }
                        encoded = "";
                        encodedLength = "".length();
                        chunkLength = '\u0018';
                        offset = -1;
                        break;
                }
                key = 32;
                offset++;
                chunk = (encoded.isEmpty() ? "" : encoded.substring(offset, offset + chunkLength));
                segment = 0;
            }
        }
    }

    public SuggestKeywordsOperation(IProxifiedConnectionSettings connectionSettings, ServerRequestInfo requestInfo,
                                    TokenHolder tokenHolder, UnicodeURL url, DeviceType deviceType, String location) {
        super(new ImportStringKey(STRINGS[8]));
        this.connectionSettings = connectionSettings;
        this.requestInfo = requestInfo;
        this.tokenHolder = tokenHolder;
        this.deviceType = deviceType;
        this.url = url;
        this.location = location;
        this.foundKeywords = new ArrayList<>();
    }

    @Override
    protected void execute() throws IOException, InterruptedException {
    	PageReader pageReader = PageReaderFactory.getInstance(ConnectionSettings.cloneWithNewHttpSettings(connectionSettings, 
    			HttpSettings.cloneWithMaxHttpReadTimeout(connectionSettings.getHttpSettings(), 90000))).createPageReader();
        RankedKeywordsClient client = createClient(pageReader);
        RankedKeywordsResponse resp = client.getRankedKeywordsSummary(url.toAsciiString(), toDeviceName(toDeviceParam(deviceType)), location, Scope.DOMAIN_WITH_SUBS, Feature.ORGANIC, Rank.TOP100);
        List<String> topKeywords = resp.getKeywords()
                .stream()
                .sorted(Comparator.comparing(RankedKeyword::getTraffic).reversed())
                .limit(20)
                .map(RankedKeyword::getKeyword)
                .collect(Collectors.toList());
        foundKeywords.addAll(topKeywords);
    }

    private String toDeviceName(com.calnobex.commons.suggesters.keyword.api.settings.DeviceType deviceType) {
        switch (deviceType) {
            case DESKTOP: return STRINGS[0];
            case MOBILE: return STRINGS[1];
            default: throw new IllegalArgumentException(STRINGS[7] + deviceType);
        }
    }

    private com.calnobex.commons.suggesters.keyword.api.settings.DeviceType toDeviceParam(DeviceType deviceType) {
        switch (deviceType) {
            case DESKTOP: return com.calnobex.commons.suggesters.keyword.api.settings.DeviceType.DESKTOP;
            case MOBILE: return com.calnobex.commons.suggesters.keyword.api.settings.DeviceType.MOBILE;
            default: throw new IllegalStateException(STRINGS[3] + deviceType);
        }
    }

    private RankedKeywordsClient createClient(PageReader pageReader) {
        RankedKeywordsClientImpl.Builder builder = new RankedKeywordsClientImpl.Builder()
                .setTokenHolder(new SpsTokenHolder(tokenHolder))
                .setAuthBaseUrl(Platform.getEnviromentVariable(STRINGS[4], STRINGS[6]))
                .setBaseUrl(Platform.getEnviromentVariable(STRINGS[5], STRINGS[2]))
                .setHttpClient(new PageReaderHttpClient(pageReader));

        if (StringUtil.isEmpty(requestInfo.getRegKey())) {
            return builder.build(requestInfo.getPersonalID());
        } else {
            return builder.build(requestInfo.getRegName(), requestInfo.getRegKey());
        }
    }

    public List<String> getFoundedKeywords() {
        return foundKeywords;
    }
}
