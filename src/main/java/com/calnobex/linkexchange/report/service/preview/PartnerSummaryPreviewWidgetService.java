/*
 * Supplies fixed placeholder values for a partner summary widget preview. Counts and domain
 * strength are zero, each percent method returns 70 whatever minimum is passed, and the report
 * date is the current time. The project title and URL come from a two-entry string table that a
 * static initializer fills by decoding a packed text part by part, so both getters read what that
 * initializer stored.
 */
package com.calnobex.linkexchange.report.service.preview;

import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.report.service.IPartnerSummaryWidgetService;

import java.net.MalformedURLException;
import java.util.Date;

public class PartnerSummaryPreviewWidgetService implements IPartnerSummaryWidgetService {


    private static final String[] strings;

    @Override
    public UnicodeURL getProjectUrl() {
        try {
            // A malformed stored URL yields null instead of an exception, so callers must handle a
            // missing project URL.
            return new UnicodeURL(strings[1]);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    @Override
    public BinaryFile getProjectDomainThumbnail() {
        return null;
    }

    @Override
    public String getProjectDomainTitle() {
        return strings[0];
    }

    @Override
    public int getPartnersCount() {
        return 0;
    }

    @Override
    public double getPartnersCountPercent(int minimumPartnersCount) {
        return 70d;
    }

    @Override
    public int getBacklinksCount() {
        return 0;
    }

    @Override
    public Date getReportCreationDate() {
        // A new Date on each call, so the creation date is the moment the preview asks for it.
        return new Date();
    }

    @Override
    public double getBacklinksCountPercent(int minimumBacklinksCount) {
        return 70d;
    }

    @Override
    public int getLinkingDomainsCount() {
        return 0;
    }

    @Override
    public int getIPsCount() {
        return 0;
    }

    @Override
    public int getCBlocksCount() {
        return 0;
    }

    @Override
    public double getDomainStrength() {
        return 0;
    }

    @Override
    public double getDomainStrengthPercent(double minimumDomainStrengthValue) {
        return 70d;
    }

    // Each part is stored XOR-encoded; parts are length-prefixed inside the packed text.
    private static String decode(String encoded, int key) {
        // The seven masks cycle by character index and each is XORed with the key; at index 8 the
        // mask is masks[1], so with key 5 the character is XORed with 23 ^ 5 = 18.
        int[] masks = {17, 23, 6, 120, 121, 79, 2};
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            chars[index] = (char) (chars[index] ^ (key ^ masks[index % 7]));
            index++;
        }
        return new String(chars).intern();
    }

    static {
        String[] values = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        int partLength = 10;
        int pos = -1;
        while (true) {
            pos++;
            // The character after each part holds the next part's length, and pos++ at the top of
            // the loop steps over it before the next substring is cut.
            values[count++] = decode(pos + partLength <= packedLength ? packed.substring(pos, pos + partLength) : "", 5);
            if ((pos += partLength) >= packedLength) {
                break;
            }
            partLength = packed.charAt(pos);
        }
        strings = values;
    }
}
