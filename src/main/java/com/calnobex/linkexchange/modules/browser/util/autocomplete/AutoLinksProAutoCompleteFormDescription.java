/*
 * Subclass whose form name, field names, value checks, search string and program name all come
 * from a fifteen-entry table built in the static initializer. isGoodPartner cuts the URL back to a
 * table-defined prefix before the base class checks for the form. Anchor info and the anchor-form
 * test both use one regex compiled from table entry 6.
 */
package com.calnobex.linkexchange.modules.browser.util.autocomplete;

import com.calnobex.commons.util.UnicodeURL;
import com.teamdev.jxbrowser.chromium.dom.DOMDocument;

import java.net.MalformedURLException;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutoLinksProAutoCompleteFormDescription extends AutoCompleteFormDescription {
    /**
     * Fifteen entries read by position. Entries 1 and 14 trim URLs in isGoodPartner, and entry 6
     * is the anchor regex source.
     */
    private static final String[] lookupStrings2;
    private static final Pattern anchorPattern;

    @Override
    protected String getUsernameFieldName() {
        return lookupStrings2[0];
    }

    @Override
    protected String getPasswordFieldName() {
        return lookupStrings2[12];
    }

    @Override
    protected String getEmailFieldName() {
        return lookupStrings2[7];
    }

    @Override
    protected String getWebsiteFieldName() {
        return lookupStrings2[10];
    }

    @Override
    protected boolean isUsernameValue(String value) {
        return value.equals(lookupStrings2[2]);
    }

    @Override
    protected String getSubmitButtonName() {
        return lookupStrings2[8];
    }

    @Override
    protected boolean isPasswordValue(String value) {
        return value.equals(lookupStrings2[4]);
    }

    @Override
    protected String getCaptchaFieldName() {
        return lookupStrings2[11];
    }

    @Override
    public String getPageRankFieldName() {
        return lookupStrings2[13];
    }

    @Override
    public String getUniqueSearchString() {
        return lookupStrings2[5];
    }

    @Override
    protected String getFormName() {
        return lookupStrings2[3];
    }

    @Override
    public String getProgramName() {
        return lookupStrings2[9];
    }

    @Override
    public int getEstimatedPartnersCount() {
        // A fixed estimate that does not depend on any page.
        return 1000;
    }

    @Override
    public UnicodeURL isGoodPartner(UnicodeURL url, String code) {
        UnicodeURL unicodeURL = null;
        // The URL is lowercased before the search, so the marker in entry 1 is found regardless of
        // case.
        String urlStr = url.toUnicodeString().toLowerCase();

        int index = urlStr.indexOf(lookupStrings2[1]);

        if (index != -1) {
            try {
                // Keeps everything up to the marker's index plus the length of entry 14. For
                // example, a marker at index 20 and an entry 14 of length 10 give substring(0,
                // 30).
                unicodeURL = new UnicodeURL(urlStr.substring(0, index + lookupStrings2[14].length()));
            } catch (MalformedURLException e) {
                logger2.error("", e);
            }
        }
        // If the marker is absent or the trimmed URL is malformed, the URL passed up is null. The
        // base method then returns null whether or not the form is found.
        return super.isGoodPartner(unicodeURL, code);
    }

    @Override
    protected AutoCompleteForm.AnchorInfo findAnchorInfo(DOMDocument document) {
        return findAnchorInfoByPattern(document, anchorPattern);
    }

    @Override
    public boolean isCorectAnchorInfoForm(DOMDocument document) {
        return findMatcher(document, anchorPattern) != null;
    }

    /**
     * Declared before the static block, so it is already set when the block runs.
     */
    private static final Logger logger2 = LoggerFactory.getLogger(AutoLinksProAutoCompleteFormDescription.class);

    static {
        // Both parts together must decode to at most fifteen chunks.
        String[] strings = new String[15];
        int count = 0;
        String encStr = "";
        int len = encStr.length();
        int step = 5;
        int index = -1;
        int key = 90;
        boolean secondPart = false;
        // the table is stored in two parts, each decoded with its own key
        while (true) {
            index++;
            // Same chunk layout as the base class: after the first chunk, each chunk is preceded
            // by a length character.
            char[] chars = (index + step <= encStr.length() ? encStr.substring(index, index + step) : "").toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 108;
                        break;
                    case 1:
                        mask = 70;
                        break;
                    case 2:
                        mask = 18;
                        break;
                    case 3:
                        mask = 96;
                        break;
                    case 4:
                        mask = 52;
                        break;
                    case 5:
                        mask = 119;
                        break;
                    default:
                        mask = 115;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            }
            strings[count++] = new String(chars).intern();
            // When the first part runs out, decoding restarts on the second string with step 9,
            // key 2 and index -1. When the second part runs out, the loop ends.
            if ((index += step) < len) {
                step = encStr.charAt(index);
            } else if (!secondPart) {
                encStr = "";
                len = encStr.length();
                step = 9;
                index = -1;
                key = 2;
                secondPart = true;
            } else {
                break;
            }
        }
        lookupStrings2 = strings;
        // Compiled only after the table is assigned, because the pattern source is entry 6.
        anchorPattern = Pattern.compile(lookupStrings2[6]);
    }
}
