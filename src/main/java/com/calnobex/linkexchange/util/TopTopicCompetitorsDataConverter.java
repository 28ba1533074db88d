/*
 * Converts top-topic competitor settings between the storage form and the NicheCompetitorsSettings
 * model. Both directions copy the country and the keyword list and map device, scope and rank
 * through private switch helpers. Unlike the domain converter, no URL is copied. toModel returns a
 * new model with its own copy of the keywords, while toStorage refills the keyword list the
 * storage object already holds. Unmatched enum constants raise IllegalArgumentException with a
 * prefix from MESSAGES, which the static initializer fills once, when the class loads.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.linkexchange.data.model.prospecting.niche.NicheCompetitorsSettings;
import com.calnobex.linkexchange.data.prospecting.Device;
import com.calnobex.linkexchange.data.prospecting.KeywordList;
import com.calnobex.linkexchange.data.prospecting.Rank;
import com.calnobex.linkexchange.data.prospecting.Scope;
import com.calnobex.linkexchange.data.prospecting.TopTopicCompetitorsStorageSettings;

import java.util.ArrayList;

public class TopTopicCompetitorsDataConverter implements DataConverter<NicheCompetitorsSettings, TopTopicCompetitorsStorageSettings> {
    /**
     * Six message prefixes, indexed by helper: 0 toRank, 1 toScope, 2 toRankType, 3 toDeviceType,
     * 4 toScopeType, 5 toDevice. The slot for each helper differs from the domain converter's.
     */
    private static final String[] MESSAGES;

    static {
        String[] messages = new String[6];
        // The returned count becomes the starting slot for the second block, so the two blocks
        // fill consecutive entries.
        int count = decodeBlock("", (char) 22, 88, messages, 0);
        decodeBlock("", (char) 19, 35, messages, count);
        MESSAGES = messages;
    }

    // Splits a length-prefixed block into chunks and unmasks each one with the XOR key.
    private static int decodeBlock(String block, char firstLength, int key, String[] target, int count) {
        // Starting at -1 lets the increment at the top of each pass skip the length char that
        // precedes every chunk after the first.
        int pos = -1;
        int chunkLength = firstLength;
        while (!block.isEmpty()) {
            pos++;
            char[] chars = block.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                // The mask repeats every 7 chars within a chunk, for example index 9 reuses the
                // mask of index 2. Each char is XORed with key^mask, so running the same operation
                // again restores it.
                switch (index % 7) {
                    case 0:
                        mask = 36;
                        break;
                    case 1:
                        mask = 10;
                        break;
                    case 2:
                        mask = 11;
                        break;
                    case 3:
                        mask = 122;
                        break;
                    case 4:
                        mask = 12;
                        break;
                    case 5:
                        mask = 79;
                        break;
                    default:
                        mask = 91;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            // Each chunk takes the next slot in target, and the count grows by one per chunk.
            target[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos >= block.length()) {
                return count;
            }
            // The length of the next chunk is read from the char that follows the current one.
            chunkLength = block.charAt(pos);
        }
        return count;
    }

    @Override
    public NicheCompetitorsSettings toModel(TopTopicCompetitorsStorageSettings value) {
        // A new model is built on each call. A null enum field in storage makes the matching
        // helper's switch throw NullPointerException.
        NicheCompetitorsSettings settings = new NicheCompetitorsSettings();
        settings.setCountry(value.getCountry());
        settings.setDeviceType(toDeviceType(value.getDeviceType()));
        // The list is copied into a new ArrayList, so later edits to the model's keywords don't
        // change the stored KeywordList. A null KeywordList in storage would throw here.
        settings.setKeywords(new ArrayList<>(value.getKeywords().getList()));
        settings.setScopeType(toScopeType(value.getScopeType()));
        settings.setRankType(toRankType(value.getRankType()));
        return settings;
    }

    @Override
    public void toStorage(NicheCompetitorsSettings value, TopTopicCompetitorsStorageSettings story) {
        // The story's own KeywordList is cleared and refilled in place rather than replaced, so it
        // must already exist. After this, it holds exactly the model's keywords in their order.
        KeywordList keywords = story.getKeywords();
        keywords.clear();
        keywords.addAll(value.getKeywords());
        story.setCountry(value.getCountry());
        story.setDeviceType(toDevice(value.getDeviceType()));
        // The storage scope is written with setScope but read with getScopeType.
        story.setScope(toScope(value.getScopeType()));
        story.setRankType(toRank(value.getRankType()));
    }

    private static DeviceType toDeviceType(Device device) {
        // A null device throws NullPointerException at the switch, so the throw below only handles
        // a non-null constant with no case.
        switch (device) {
            case DESKTOP:
                return DeviceType.DESKTOP;
            case MOBILE:
                return DeviceType.MOBILE;
        }
        throw new IllegalArgumentException(MESSAGES[3] + device);
    }

    private static ScopeType toScopeType(Scope scope) {
        switch (scope) {
            case DOMAIN:
                return ScopeType.DOMAIN;
            // SUBDOMAIN is the model's name for DOMAIN_WITH_SUBDOMAINS, and toScope maps it back,
            // so the value survives a round trip.
            case DOMAIN_WITH_SUBDOMAINS:
                return ScopeType.SUBDOMAIN;
            case URL:
                return ScopeType.URL;
            case PREFIX:
                return ScopeType.PREFIX;
        }
        throw new IllegalArgumentException(MESSAGES[4] + scope);
    }

    private static RankType toRankType(Rank rank) {
        switch (rank) {
            case TOP_10:
                return RankType.TOP_10;
            case TOP_20:
                return RankType.TOP_20;
            case TOP_50:
                return RankType.TOP_50;
            case TOP_100:
                return RankType.TOP_100;
        }
        throw new IllegalArgumentException(MESSAGES[2] + rank);
    }

    private static Device toDevice(DeviceType deviceType) {
        // Inverse of toDeviceType. Its error prefix comes from slot 5.
        switch (deviceType) {
            case DESKTOP:
                return Device.DESKTOP;
            case MOBILE:
                return Device.MOBILE;
        }
        throw new IllegalArgumentException(MESSAGES[5] + deviceType);
    }

    private static Scope toScope(ScopeType scopeType) {
        // Covers the same four pairs as toScopeType in a different order, and unmatched values use
        // slot 1.
        switch (scopeType) {
            case SUBDOMAIN:
                return Scope.DOMAIN_WITH_SUBDOMAINS;
            case URL:
                return Scope.URL;
            case PREFIX:
                return Scope.PREFIX;
            case DOMAIN:
                return Scope.DOMAIN;
        }
        throw new IllegalArgumentException(MESSAGES[1] + scopeType);
    }

    private static Rank toRank(RankType rankType) {
        // Maps each TOP_ constant to the same-named Rank, and unmatched values use slot 0.
        switch (rankType) {
            case TOP_10:
                return Rank.TOP_10;
            case TOP_20:
                return Rank.TOP_20;
            case TOP_50:
                return Rank.TOP_50;
            case TOP_100:
                return Rank.TOP_100;
        }
        throw new IllegalArgumentException(MESSAGES[0] + rankType);
    }
}
