package com.calnobex.linkexchange.report.service;

import com.calnobex.commons.application.data.ScanResult;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.io.searchengine.validator.LinkInfoImpl;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.FactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.AlexaPopularityResult;

import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

class BacklinkRecordImpl implements IBacklinkRecord {
    UnicodeURL projectUrl;
    UnicodeURL homeUrl;
    ILinkInfo backlinkInfo;
    ILinkInfo anchorInfo;
    List<String> tags;
    Map<FactorType, ISearchEngineFactor> factors;
    final int num;
    final BacklinkServiceImpl owner;
    private static final String[] strings;

    BacklinkRecordImpl(BacklinkServiceImpl owner, int num) throws RuntimeException, Error {
        this.owner = owner;
        this.num = num;
        String[] texts = strings;
        try {
            this.projectUrl = new UnicodeURL(texts[2] + this.num + texts[6]);
            this.homeUrl = new UnicodeURL(texts[5]);
        } catch (MalformedURLException e) {
            this.owner.logger.error("", e);
        }
        LinkInfoImpl linkInfo = new LinkInfoImpl(this.homeUrl);
        this.backlinkInfo = linkInfo.setName(texts[7]).setDescription(texts[3]);
        this.anchorInfo = (new LinkInfoImpl(this.homeUrl)).setName(texts[4]).setDescription(texts[9]);
        this.factors = new HashMap();
        this.putFactor(SearchEngineFactorsList.PAGE_GOOGLE_PR, 0);
        this.putFactor(SearchEngineFactorsList.DOMAIN_GOOGLE_PR, 0);
        this.putFactor(SearchEngineFactorsList.DOMAIN_IP_FACTOR_TYPE, new IP(new int[]{0, 0, 0, 0}));
        Date now = Calendar.getInstance().getTime();
        this.putFactor(SearchEngineFactorsList.GOOGLE_CACHE_DATE_FACTOR_TYPE, now.getTime());
        this.putFactor(SearchEngineFactorsList.BLEX_DOMAIN_RANK, 0);
        this.putFactor(SearchEngineFactorsList.BLEX_PAGE_RANK, 0);
        this.putFactor(SearchEngineFactorsList.BING_CACHE_DATE_FACTOR_TYPE, now.getTime());
        this.putFactor(SearchEngineFactorsList.YAHOO_CACHE_DATE_FACTOR_TYPE, now.getTime());
        this.putFactor(SearchEngineFactorsList.YANDEX_CACHE_DATE_FACTOR_TYPE, now.getTime());
        this.putFactor(SearchEngineFactorsList.PAGE_FACEBOOK_FACTOR_TYPE, 0L);
        this.putFactor(SearchEngineFactorsList.PAGE_TWITTER_FACTOR_TYPE, 0L);
        this.putFactor(SearchEngineFactorsList.PAGE_GOOGLE_PLUS_ONE_FACTOR_TYPE, 0);
        this.putFactor(SearchEngineFactorsList.PAGE_LINKEDIN_SHARES_FACTOR_TYPE, 0);
        this.putFactor(SearchEngineFactorsList.PAGE_PINTEREST_PINS_FACTOR_TYPE, 0);
        this.putFactor(SearchEngineFactorsList.STUMBLEUPON_FACTOR_TYPE, 0);
        this.putFactor(SearchEngineFactorsList.PAGE_DIIGO_MENTION, 0L);
        this.putFactor(SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE, 0);
        this.putFactor(SearchEngineFactorsList.EXTERNAL_LINKS_FACTOR_TYPE, 0);
        this.putFactor(SearchEngineFactorsList.GOOGLE_PAGE_POP, 0L);
        this.putFactor(SearchEngineFactorsList.PAGE_YANDEX_CATALOG_FACTOR_TYPE, true);
        this.putFactor(SearchEngineFactorsList.GOOGLE_INDEXED_PAGES_FACTOR_TYPE, 0L);
        this.putFactor(SearchEngineFactorsList.BING_INDEXED_PAGES_FACTOR_TYPE, 0L);
        this.putFactor(SearchEngineFactorsList.YAHOO_INDEXED_PAGES_FACTOR_TYPE, 0L);
        this.putFactor(SearchEngineFactorsList.YANDEX_INDEXED_PAGES_FACTOR_TYPE, 0L);
        this.putFactor(SearchEngineFactorsList.SITEANALYTICS_COMPETE_FACTOR_TYPE, 0L);
        this.putFactor(SearchEngineFactorsList.SITEANALYTICS_TRAFFIC_FACTOR_TYPE, 0L);
        this.putFactor(SearchEngineFactorsList.ALEXA, new AlexaPopularityResult(0));
        this.putFactor(SearchEngineFactorsList.DMOZ_PRESENCE_FACTOR_TYPE, true);
        this.putFactor(SearchEngineFactorsList.YANDEX_SITE_QUALITY_INDEX, 0);
        Calendar dayBefore = Calendar.getInstance();
        dayBefore.add(5, -1);
        this.putFactor(SearchEngineFactorsList.DOMAIN_AGE_FACTOR_TYPE, dayBefore.getTime());
        this.putFactor(SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE, new MozAuthorityStub(this));
        this.tags = Arrays.asList(texts[8], texts[0]);
    }

    <T extends Comparable> void putFactor(FactorType<T> type, T value) {
        this.factors.put(type, this.createFactor(type, value));
    }

    <S extends Comparable<S>> ISearchEngineFactor<S> createFactor(FactorType<S> type, S value) {
        return new SearchEngineFactorStub(this, value, type);
    }

    @Override
    @Nullable
    public <T extends Comparable> ISearchEngineFactor<T> getRankingFactor(FactorType<T> type) {
        return (ISearchEngineFactor)this.factors.get(type);
    }

    @Override
    public ILinkInfo getFoundAnchor() {
        return this.anchorInfo;
    }

    @Override
    public ILinkInfo getIBacklinkInfo() {
        return this.backlinkInfo;
    }

    @Override
    public ScanStatus getScanStatus() {
        return ScanStatus.DOFOLLOW;
    }

    @Override
    public ScanResult getScanResult() {
        return null;
    }

    @Override
    public Date getVerificationDate() {
        return new Date();
    }

    @Override
    public Date getEnterDate() {
        return Calendar.getInstance().getTime();
    }

    @Override
    public Double getUnsafeLinkValue() {
        return 0.0D;
    }

    @Override
    public ILinkInfo getAssignedILinkInfo() {
        return this.anchorInfo;
    }

    public List<String> getTags() {
        return this.tags;
    }

    @Override
    public String getTagsString() {
        List tagList = this.getTags();
        Collections.sort(tagList, String.CASE_INSENSITIVE_ORDER);
        return StringUtil.mergeTagsLine(tagList);
    }

    @Override
    public String getNotes() {
        return strings[1];
    }

    // Decodes the string table used by the sample record.
    static {
        String[] decoded = new String[10];
        int index = 0;
        String encoded = "";
        int length = "".length();
        char chunkLength = '\u0004';
        int offset = -1;
        outer:
        while (true) {
            if (encoded.isEmpty()) {
                strings = decoded;
                break;
            }
            int seed = 99;
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int pass = -1;
            while (true) {
                int currentPass = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int currentSeed = seed;
                int check;
                if (charCount <= 1) {
                    check = 0;
                } else {
                    check = 1;
                }
                while (true) {
                    if (check != 0) {
                        if (charCount <= position) {
                            String value = new String(chars).intern();
                            switch (currentPass) {
                                case 0:
                                    decoded[index++] = value;
                                    if ((offset += chunkLength) < length) {
                                        chunkLength = encoded.charAt(offset);
                                        break;
                                    }
                                    strings = decoded;
                                    break outer;
                                default:
                                    decoded[index++] = value;
                                    if ((offset += chunkLength) < length) {
                                        chunkLength = encoded.charAt(offset);
                                        continue outer;
                                    }
                                    encoded = "";
                                    length = "".length();
                                    chunkLength = '\u0004';
                                    offset = -1;
                                    break;
                            }
                            seed = 57;
                            offset++;
                            chunk = encoded.substring(offset, offset + chunkLength);
                            pass = 0;
                            break;
                        }
                        check = 0;
                        continue;
                    }
                    int mask = currentSeed;
                    char[] buffer = chars;
                    int at = position;
                    while (true) {
                        char current = buffer[at];
                        int salt;
                        switch (position % 7) {
                            case 0:
                                salt = 84;
                                break;
                            case 1:
                                salt = 122;
                                break;
                            case 2:
                                salt = 56;
                                break;
                            case 3:
                                salt = 61;
                                break;
                            case 4:
                                salt = 89;
                                break;
                            case 5:
                                salt = 100;
                                break;
                            default:
                                salt = 40;
                                break;
                        }
                        buffer[at] = (char) (current ^ (mask ^ salt));
                        position++;
                        if (currentSeed != 0) {
                            check = 1;
                            break;
                        }
                        mask = currentSeed;
                        buffer = chars;
                        at = currentSeed;
                    }
                }
            }
        }
    }
}
