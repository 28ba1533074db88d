/*
 * Converts top-domain competitor settings between the storage form and the
 * NicheCompetitorsSettings model. Both directions copy the URL and country as they are and map
 * device, scope and rank through private switch helpers, one helper per enum and direction.
 * toModel builds and returns a new model, while toStorage writes into a storage object the caller
 * supplies. Any enum constant without a matching case raises IllegalArgumentException, with a
 * message from MESSAGES followed by the offending value. The static initializer fills MESSAGES
 * once, when the class loads, before any conversion can run.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.linkexchange.data.model.prospecting.niche.NicheCompetitorsSettings;
import com.calnobex.linkexchange.data.prospecting.Device;
import com.calnobex.linkexchange.data.prospecting.Rank;
import com.calnobex.linkexchange.data.prospecting.Scope;
import com.calnobex.linkexchange.data.prospecting.TopDomainCompetitorsStorageSettings;

public class TopDomainCompetitorsDataConverter implements DataConverter<NicheCompetitorsSettings, TopDomainCompetitorsStorageSettings> {
    /**
     * Six message prefixes, indexed by helper: 0 toRankType, 1 toDeviceType, 2 toScopeType, 3
     * toScope, 4 toDevice, 5 toRank. Changing how the array is filled means updating these indices
     * to match.
     */
    private static final String[] MESSAGES;

    static {
        String[] messages = new String[6];
        // The count returned here is the next free slot, so the second block's chunks land right
        // after the first block's.
        int count = decodeBlock("", (char) 18, 54, messages, 0);
        decodeBlock("", (char) 24, 30, messages, count);
        MESSAGES = messages;
    }

    // Splits a length-prefixed block into chunks and unmasks each one with the XOR key.
    private static int decodeBlock(String block, char firstLength, int key, String[] target, int count) {
        // pos starts at -1 because every pass first moves forward one char. After the first chunk,
        // that step skips the length char that sits in front of each following chunk.
        int pos = -1;
        int chunkLength = firstLength;
        while (!block.isEmpty()) {
            pos++;
            char[] chars = block.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                // The mask repeats every 7 positions within a chunk, so index 8 gets the same mask
                // as index 1. Each char is XORed with key^mask, which means the same key and mask
                // table undo the operation.
                switch (index % 7) {
                    case 0:
                        mask = 22;
                        break;
                    case 1:
                        mask = 22;
                        break;
                    case 2:
                        mask = 6;
                        break;
                    case 3:
                        mask = 27;
                        break;
                    case 4:
                        mask = 59;
                        break;
                    case 5:
                        mask = 17;
                        break;
                    default:
                        mask = 23;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            // Each decoded chunk takes the next slot in target, so the caller's array must have
            // room for every chunk in the block.
            target[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos >= block.length()) {
                return count;
            }
            // The char right after a chunk gives the length of the next chunk. When the previous
            // chunk ends the block, the method returns before this line runs.
            chunkLength = block.charAt(pos);
        }
        return count;
    }

    @Override
    public NicheCompetitorsSettings toModel(TopDomainCompetitorsStorageSettings value) {
        NicheCompetitorsSettings setting = new NicheCompetitorsSettings();
        setting.setUrl(value.getUrl());
        setting.setCountry(value.getCountry());
        setting.setDeviceType(toDeviceType(value.getDeviceType()));
        setting.setScopeType(toScopeType(value.getScopeType()));
        setting.setRankType(toRankType(value.getRankType()));

        return setting;

    }

    @Override
    public void toStorage(NicheCompetitorsSettings value, TopDomainCompetitorsStorageSettings story) {
        story.setUrl(value.getUrl());
        story.setCountry(value.getCountry());
        story.setDeviceType(toDevice(value.getDeviceType()));
        story.setScope(toScope(value.getScopeType()));
        story.setRankType(toRank(value.getRankType()));
    }

    private static DeviceType toDeviceType(Device device) {
        // A switch on a null enum throws NullPointerException, so only a non-null constant with no
        // case reaches the IllegalArgumentException below.
        switch (device) {
            case DESKTOP:
                return DeviceType.DESKTOP;
            case MOBILE:
                return DeviceType.MOBILE;
        }
        throw new IllegalArgumentException(MESSAGES[1] + device);
    }

    private static ScopeType toScopeType(Scope scope) {
        switch (scope) {
            case DOMAIN:
                return ScopeType.DOMAIN;
            // The names differ on each side. toScope maps SUBDOMAIN back to
            // DOMAIN_WITH_SUBDOMAINS, so a round trip keeps the scope.
            case DOMAIN_WITH_SUBDOMAINS:
                return ScopeType.SUBDOMAIN;
            case URL:
                return ScopeType.URL;
            case PREFIX:
                return ScopeType.PREFIX;
        }
        throw new IllegalArgumentException(MESSAGES[2] + scope);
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
        throw new IllegalArgumentException(MESSAGES[0] + rank);
    }

    private static Device toDevice(DeviceType deviceType) {
        // Inverse of toDeviceType. It uses message slot 4, not 1, so errors say which direction
        // failed.
        switch (deviceType) {
            case DESKTOP:
                return Device.DESKTOP;
            case MOBILE:
                return Device.MOBILE;
        }
        throw new IllegalArgumentException(MESSAGES[4] + deviceType);
    }

    private static Scope toScope(ScopeType scopeType) {
        // Case order differs from toScopeType, but each of the four constants still maps to its
        // partner.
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
        throw new IllegalArgumentException(MESSAGES[3] + scopeType);
    }

    private static Rank toRank(RankType rankType) {
        // Inverse of toRankType, one to one over the four TOP_ values. Unmatched values use slot
        // 5.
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
        throw new IllegalArgumentException(MESSAGES[5] + rankType);
    }


}
