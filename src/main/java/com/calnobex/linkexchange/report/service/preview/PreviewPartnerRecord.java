/*
 * Represents one preview partner whose details are constant apart from its number, which is placed
 * inside its URL. Names, description, contact, email, notes, tags and category come from an
 * eleven-entry static table filled on class load by two decode passes. Ranking factors are taken
 * from the backlinks widget's imitative object, and dates are the current time on each call.
 */
package com.calnobex.linkexchange.report.service.preview;

import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.io.searchengine.validator.LinkInfoImpl;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.FactorType;
import com.calnobex.linkexchange.data.api.ICategory;
import com.calnobex.linkexchange.data.api.IStatus;
import com.calnobex.linkexchange.report.service.IBacklinkRecord;
import com.calnobex.linkexchange.report.service.IPartnerRecord;
import com.calnobex.linkexchange.report.service.LABackLinksWidgetService;

import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.Nullable;

class PreviewPartnerRecord implements IPartnerRecord {

    private static final String[] strings;

    final PartnerPreviewWidgetService service;
    final int num;

    ILinkInfo linkInfo;

    PreviewPartnerRecord(PartnerPreviewWidgetService service, int num) {
        super();
        this.service = service;
        this.num = num;
        // Link info is built once per record, so getLinkInfo returns the same object on every
        // call.
        linkInfo = new LinkInfoImpl(buildUrl()).setName(strings[7]).setDescription(strings[1]);
    }

    private UnicodeURL buildUrl() {
        try {
            // The URL is table entry 6, then the number, then entry 5; for num 2 the digit 2 sits
            // between those two entries.
            return new UnicodeURL(new StringBuilder().append(strings[6])
                    .append(num)
                    .append(strings[5])
                    .toString());
        } catch (MalformedURLException e) {
            return null;
        }
    }

    @Override
    @Nullable
    public<T extends Comparable> ISearchEngineFactor<T> getRankingFactor(FactorType<T> factorType) {
        // Asks LABackLinksWidgetService.IMITATIVE_OBJECT for its records with a null argument and
        // delegates to the first one, so every preview partner reports the same ranking factors.
        return ((IBacklinkRecord) LABackLinksWidgetService.IMITATIVE_OBJECT.getRecords(null).get(0))
                .getRankingFactor(factorType);
    }

    @Override
    public ILinkInfo getLinkInfo() {
        return linkInfo;
    }

    @Nullable
    @Override
    public ScanStatus getScanStatus() {
        return ScanStatus.DOFOLLOW;
    }

    @Override
    public IStatus getStatus() {
        return new PreviewStatus(this);
    }

    @Override
    public ICategory getCategory() {
        return () -> strings[3];
    }

    @Override
    public Date getVerificationDate() {
        return new Date();
    }

    @Nullable
    @Override
    public String getContactName() {
        return strings[10];
    }

    @Nullable
    @Override
    public String getEmail() {
        return strings[4];
    }

    @Nullable
    @Override
    public String getFullPathPlacedOn() {
        return strings[8];
    }

    @Nullable
    @Override
    public Date getEnterDate() {
        return Calendar.getInstance()
                .getTime();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public List<String> getTags() {
        // Arrays.asList returns a fixed-size list that still allows setting elements, which the
        // in-place sort in getTagsString needs.
        return Arrays.asList(strings[2], strings[0]);
    }

    @Override
    public String getTagsString() {
        List<String> tags = getTags();
        Collections.sort(tags, String.CASE_INSENSITIVE_ORDER);
        return StringUtil.mergeTagsLine(tags);
    }

    @Override
    public String getNotes() {
        return strings[9];
    }

    // Each part is stored XOR-encoded; parts are length-prefixed inside the packed text.
    private static String decode(String encoded, int key) {
        int[] masks = {99, 38, 44, 33, 9, 102, 45};
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            // The mask index cycles every seven characters and each mask is XORed with the key;
            // with key 7, index 0 uses 99 ^ 7 = 100.
            chars[index] = (char) (chars[index] ^ (key ^ masks[index % 7]));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    static {
        String[] values = new String[11];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        int partLength = 4;
        int pos = -1;
        while (!packed.isEmpty()) {
            // The character after each part holds the next part's length; this increment steps
            // over it before the substring is cut.
            pos++;
            values[count++] = decode(packed.substring(pos, pos + partLength), 7);
            if ((pos += partLength) >= packedLength) {
                break;
            }
            partLength = packed.charAt(pos);
        }
        // The second pass starts over with its own first part length and key, and count keeps it
        // writing after the entries of the first pass.
        packed = "";
        packedLength = packed.length();
        partLength = 9;
        pos = -1;
        while (!packed.isEmpty()) {
            pos++;
            values[count++] = decode(packed.substring(pos, pos + partLength), 127);
            if ((pos += partLength) >= packedLength) {
                break;
            }
            partLength = packed.charAt(pos);
        }
        strings = values;
    }
}
