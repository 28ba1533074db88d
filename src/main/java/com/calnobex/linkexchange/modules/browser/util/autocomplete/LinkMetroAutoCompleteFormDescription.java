/*
 * Describes one link exchange program's submission form to the autocomplete code in
 * AutoCompleteFormDescription, taking its field names, matched values and pattern from a string
 * table built once in the static initializer. Pages are recognised in two ways:
 * hasCorrectAutoCompleteForm scans raw HTML with htmlparser, and isCorrectAutoCompleteForm checks
 * a live browser DOM element. isGoodPartner trims a partner URL before passing it to the base
 * class. The two anchor lookups share one compiled pattern, which is built only after the table is
 * filled.
 */
package com.calnobex.linkexchange.modules.browser.util.autocomplete;

import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.teamdev.jxbrowser.chromium.dom.DOMDocument;
import com.teamdev.jxbrowser.chromium.dom.DOMElement;

import java.net.MalformedURLException;
import java.util.regex.Pattern;

import org.htmlparser.Attribute;
import org.htmlparser.Parser;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.tags.FormTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LinkMetroAutoCompleteFormDescription extends AutoCompleteFormDescription {
    @Override
    protected String getUsernameFieldName() {
        return null;
    }

    @Override
    protected String getPasswordFieldName() {
        return null;
    }

    @Override
    protected String getEmailFieldName() {
        return strings[12];
    }

    @Override
    protected String getWebsiteFieldName() {
        return null;
    }

    @Override
    protected boolean isUsernameValue(String value) {
        // value must be non-null, since a null value throws NullPointerException rather than
        // returning false.
        return value.equals(strings[4]);
    }

    @Override
    protected String getSubmitButtonName() {
        return strings[7];
    }

    @Override
    protected boolean isPasswordValue(String value) {
        return value.equals(strings[5]);
    }

    @Override
    protected String getCaptchaFieldName() {
        return strings[9];
    }

    @Override
    public String getUniqueSearchString() {
        return strings[3];
    }

    @Override
    protected String getFormName() {
        return null;
    }

    @Override
    public String getProgramName() {
        return strings[10];
    }

    @Override
    public int getEstimatedPartnersCount() {
        return 1500;
    }

    @Override
    public boolean hasCorrectAutoCompleteForm(String html) throws ParserException {
        // With null shared strings the loop scans forms until one matches; otherwise only the
        // first form is checked. E.g. three forms with a match in the second give true in the
        // first case and false in the second.
        String[] ss = AutoCompleteForm.AnchorInfo.getSharedStrings();

        Parser parser = new Parser(new Lexer(html));
        NodeList nodes = parser.extractAllNodesThatMatch(new NodeClassFilter(FormTag.class));
        boolean result = false;
        for (int i = 0; i < nodes.size(); i++) {
            FormTag tag = (FormTag) nodes.elementAt(i);
            // getAttributeEx returns null when the attribute is absent, and the null check then
            // counts that form as no match.
            Attribute action = tag.getAttributeEx(strings[13]);
            if (action != null && action.getValue().contains(strings[2])) {
                result = true;
                if (ss == null) {
                    break;
                }
            }
            if (ss != null) {
                break;
            }
        }
        return result;
    }

    @Override
    public boolean isCorrectAutoCompleteForm(DOMElement tag) {
        String action = tag.getAttribute(strings[8]);
        // A null or empty attribute is rejected before contains is called, so a form without it is
        // never accepted.
        return !StringUtil.isEmpty(action) && action.contains(strings[1]);
    }

    @Override
    public UnicodeURL isGoodPartner(UnicodeURL url, String captchaAnswer) {
        UnicodeURL unicodeURL = null;
        // Matching runs on the lowercased Unicode form, so the rebuilt URL is lowercase too.
        String link = url.toUnicodeString().toLowerCase();
        int linkLength = link.indexOf(strings[11]);
        if (linkLength != -1) {
            try {
                // The kept prefix ends at the match position plus the length of strings[6], not
                // strings[11]. If the marker is absent or the prefix fails to parse, null is
                // passed to the base class.
                unicodeURL = new UnicodeURL(link.substring(0, linkLength + strings[6].length()));
            } catch (MalformedURLException e) {
                log.error("", e);
            }
        }
        return super.isGoodPartner(unicodeURL, captchaAnswer);
    }

    /**
     * Assigned at the end of the static initializer, and both anchor methods match against this
     * one instance.
     */
    private static final Pattern anchorPattern;

    @Override
    protected AutoCompleteForm.AnchorInfo findAnchorInfo(DOMDocument document) {
        return findAnchorInfoByPattern(document, anchorPattern);
    }

    @Override
    public boolean isCorectAnchorInfoForm(DOMDocument document) {
        return findMatcher(document, anchorPattern) != null;
    }

    private static final Logger log = LoggerFactory.getLogger(LinkMetroAutoCompleteFormDescription.class);

    // Decodes the string table used by this description.
    static {
        // Fourteen slots, indices 0 to 13, all read by the methods above; a fifteenth segment
        // would overflow the array and fail class initialisation.
        String[] arr = new String[14];
        int index = 0;
        String encrypted = "";
        int n = "".length();
        int total = '8';
        int offset = -1;
        int key = 11;
        boolean secondPart = false;

        while (true) {
            offset++;
            // Each pass takes total characters after offset, or an empty segment if too few
            // remain; the character after a segment gives the next segment's length.
            char[] ch = (offset + total <= encrypted.length() ? encrypted.substring(offset, offset + total) : "").toCharArray();
            int i = 0;
            while (i < ch.length) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 19;
                        break;
                    case 1:
                        mask = 109;
                        break;
                    case 2:
                        mask = 61;
                        break;
                    case 3:
                        mask = 53;
                        break;
                    case 4:
                        mask = 75;
                        break;
                    case 5:
                        mask = 15;
                        break;
                    default:
                        mask = 98;
                        break;
                }
                // Each character is XORed with the key and a mask chosen by position modulo seven;
                // e.g. position 8 uses mask 109, so with key 11 it is XORed with 102.
                ch[i] = (char) (ch[i] ^ (key ^ mask));
                i++;
            }
            arr[index++] = new String(ch).intern();
            offset += total;
            if (offset < n) {
                total = encrypted.charAt(offset);
            } else if (!secondPart) {
                encrypted = "";
                n = "".length();
                total = '\t';
                offset = -1;
                key = 10;
                secondPart = true;
            } else {
                break;
            }
        }
        strings = arr;

        // Must follow the assignment above because it reads the finished table.
        anchorPattern = Pattern.compile(LinkMetroAutoCompleteFormDescription.strings[0]);
    }

    private static final String[] strings;
}
