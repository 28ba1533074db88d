/*
 * Describes one kind of link-exchange signup form. Subclasses supply the form name, field names
 * and value checks, and this class uses them to test pages. hasCorrectAutoCompleteForm parses raw
 * HTML with htmlparser and looks for a FORM whose name matches. The DOM helpers search a JxBrowser
 * document for a regex match to build anchor info. The static initializer fills a three-entry
 * lookup table and then a fixed registry of nine subclass instances, which
 * getAvailableFormsDescription returns.
 */
package com.calnobex.linkexchange.modules.browser.util.autocomplete;

import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.teamdev.jxbrowser.chromium.dom.By;
import com.teamdev.jxbrowser.chromium.dom.DOMDocument;
import com.teamdev.jxbrowser.chromium.dom.DOMElement;
import com.teamdev.jxbrowser.chromium.dom.DOMNode;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.htmlparser.Parser;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.tags.FormTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AutoCompleteFormDescription {
    /**
     * Three entries filled by the static initializer: [0] is the tag searched by findMatcher, [1]
     * closes node-name markers in appendNodeText, and [2] is the attribute compared by
     * isCorrectAutoCompleteForm.
     */
    private static final String[] lookupStrings;
    private static final AutoCompleteFormDescription[] availableForms;
    private static final Logger logger = LoggerFactory.getLogger(AutoCompleteFormDescription.class);

    /**
     * Shared by every description, because the field is static; the static initializer seeds it
     * with a five-slot array of nulls.
     */
    private static LinkAssistantTemplateStringKey[] templateKeys;

    protected AutoCompleteFormDescription() {
    }

    protected abstract String getFormName();

    protected abstract String getUsernameFieldName();

    protected abstract String getPasswordFieldName();

    protected abstract String getEmailFieldName();

    protected abstract String getWebsiteFieldName();

    protected abstract boolean isUsernameValue(String value);

    protected abstract boolean isPasswordValue(String value);

    protected abstract String getSubmitButtonName();

    protected abstract String getCaptchaFieldName();

    /**
     * Subclasses that have no PageRank field keep this null default.
     */
    public String getPageRankFieldName() {
        return null;
    }

    public abstract String getUniqueSearchString();

    public abstract String getProgramName();

    public abstract int getEstimatedPartnersCount();

    /**
     * Returns the given url unchanged when the page has a matching form, and null otherwise. A
     * parse failure is logged and counts as no match.
     */
    public UnicodeURL isGoodPartner(UnicodeURL url, String code) {
        boolean hasCorrectAutoCompleteForm = false;
        try {
            hasCorrectAutoCompleteForm = hasCorrectAutoCompleteForm(code);
        } catch (ParserException e) {
            logger.error("", e);
        }
        return hasCorrectAutoCompleteForm ? url : null;
    }

    public boolean hasCorrectAutoCompleteForm(String code) throws ParserException {
        final String[] sharedStrings = AutoCompleteForm.AnchorInfo.getSharedStrings();
        boolean hasCorrectAutoCompleteForm = false;
        // The Lexer works on the whole HTML string, and only FORM tags are pulled out of it.
        Parser parser = new Parser(new Lexer(code));

        NodeList forms = parser.extractAllNodesThatMatch(new NodeClassFilter(FormTag.class));

        for (int i = 0; i < forms.size(); i++) {
            FormTag form = (FormTag) forms.elementAt(i);

            // The match ignores case here, unlike the DOM check in isCorrectAutoCompleteForm. For
            // example, a required "Signup" matches a FORM named "signup".
            if (getFormName().equalsIgnoreCase(form.getFormName())) {
                hasCorrectAutoCompleteForm = true;
                try {
                    // If shared strings are null, the first matching form returns true at once. If
                    // they are present, setFlag runs and the loop below stops after the first
                    // form.
                    if (sharedStrings == null) {
                        return hasCorrectAutoCompleteForm;
                    }
                    LinkAssistantTemplateStringKey.setFlag("");
                } catch (RuntimeException e) {
                    // Runtime failures from setFlag come back as a ParserException, so callers
                    // handle one checked type.
                    throw toParserException(new ParserException(e.getMessage(), e));
                }
            }
            // With shared strings present, only the first FORM is looked at, whether it matched or
            // not.
            if (sharedStrings != null) {
                break;
            }
        }

        return hasCorrectAutoCompleteForm;
    }

    /**
     * Case-sensitive comparison against the attribute named by lookupStrings[2].
     */
    public boolean isCorrectAutoCompleteForm(DOMElement element) {
        return getFormName().equals(element.getAttribute(lookupStrings[2]));
    }

    public boolean isCorectAnchorInfoForm(DOMDocument document) {
        return false;
    }

    public static AutoCompleteFormDescription[] getAvailableFormsDescription() {
        return availableForms;
    }

    /**
     * True when the subclass gives a non-null password field name.
     */
    public boolean isPasswordRequired() {
        return getPasswordFieldName() != null;
    }

    protected AutoCompleteForm.AnchorInfo findAnchorInfo(DOMDocument document) {
        return null;
    }

    /**
     * Uses group 1 for the URL, group 2 for the title and group 3 for the description.
     */
    protected static AutoCompleteForm.AnchorInfo findAnchorInfoByPattern(DOMDocument document, Pattern pattern) {
        return findAnchorInfoByGroups(document, pattern, 1, 2, 3);
    }

    /**
     * A descrMatch of -1 means the pattern has no description group, and an empty string is used
     * instead. The result is null when findMatcher finds nothing.
     */
    protected static AutoCompleteForm.AnchorInfo findAnchorInfoByGroups(DOMDocument document, Pattern pattern,
                                                                        int urlMatch, int titleMatch, int descrMatch) {

        AutoCompleteForm.AnchorInfo info = null;
        Matcher matcher = findMatcher(document, pattern);
        if (matcher != null) {
            // The matcher comes back after a successful find(), so group() calls are valid here. A
            // group index above the pattern's group count throws IndexOutOfBoundsException.
            info = new AutoCompleteForm.AnchorInfo(matcher.group(urlMatch),
                    matcher.group(titleMatch), descrMatch != -1 ? matcher.group(descrMatch) : "");
        }
        return info;
    }

    protected static Matcher findMatcher(DOMDocument document, Pattern pattern) {
        final String[] sharedStrings = AutoCompleteForm.AnchorInfo.getSharedStrings();
        // Elements come from the tag named by lookupStrings[0].
        List<DOMElement> elements = document.findElements(By.tagName(lookupStrings[0]));

        for (DOMElement element : elements) {
            List<DOMNode> nodes = element.getChildren();
            // Only elements with exactly one child node are tested, and the pattern runs on that
            // child's node value.
            if (nodes.size() == 1) {
                Matcher matcher = pattern.matcher(nodes.get(0).getNodeValue());
                // find() searches anywhere in the value. The first match ends the search, and that
                // matcher is returned still holding its groups.
                if (matcher.find()) {
                    return matcher;
                }
            }
            // With shared strings present, only the first element is tested.
            if (sharedStrings != null) {
                break;
            }
        }

        return null;
    }

    public static String toString(DOMNode node) {
        return toString(node, false);
    }

    public static String toString(DOMNode node, boolean text) {
        StringBuilder builder = new StringBuilder();
        appendNodeText(builder, node, text);
        return builder.toString();
    }

    /**
     * Walks the node depth-first and writes the children's text before the node's own value. When
     * text is false, the node name is written before the children and again after the value,
     * followed by lookupStrings[1].
     */
    private static void appendNodeText(StringBuilder builder, DOMNode node, boolean text) {
        final String[] sharedStrings = AutoCompleteForm.AnchorInfo.getSharedStrings();
        String nodeName = node.getNodeName();
        if (!text && !nodeName.startsWith("")) {
            builder.append("");
            builder.append(nodeName);
            builder.append("");
        }
        List<DOMNode> children = node.getChildren();
        for (DOMNode child : children) {
            appendNodeText(builder, child, text);
            // With shared strings present, only the first child is walked at each level.
            if (sharedStrings != null) {
                break;
            }
        }
        String value = node.getNodeValue();
        if (!StringUtil.isEmpty(value)) {
            builder.append(value);
        }
        if (!text && !nodeName.startsWith("")) {
            builder.append("");
            builder.append(nodeName);
            builder.append(lookupStrings[1]);
        }
    }

    public static void setTemplateKeys(LinkAssistantTemplateStringKey[] keys) {
        templateKeys = keys;
    }

    public static LinkAssistantTemplateStringKey[] getTemplateKeys() {
        return templateKeys;
    }

    /**
     * Returns the exception it is given, unchanged.
     */
    private static ParserException toParserException(
            ParserException exception) {
        return exception;
    }

    static {
        // The array has room for three entries, so decoding must not produce more than three
        // chunks.
        String[] strings = new String[3];
        int count = 0;
        // Installs the five-slot key array before anything else uses getTemplateKeys.
        setTemplateKeys(new LinkAssistantTemplateStringKey[5]);
        String encStr = "";
        int len = encStr.length();
        int step = 8;
        int index = -1;
        // each chunk is preceded by its length and decoded with a rotating xor mask
        while (true) {
            index++;
            // The chunk starts at index, which was just advanced past the length character. For
            // example, with step 8 the first chunk covers 0..8, then index moves to 8. The
            // character there becomes the next step, and the next chunk starts at 9.
            char[] chars = (index + step <= encStr.length() ? encStr.substring(index, index + step) : "").toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 52;
                        break;
                    case 1:
                        mask = 65;
                        break;
                    case 2:
                        mask = 10;
                        break;
                    case 3:
                        mask = 53;
                        break;
                    case 4:
                        mask = 8;
                        break;
                    case 5:
                        mask = 90;
                        break;
                    default:
                        mask = 55;
                        break;
                }
                // Each character is XORed with 17 ^ mask, and the mask repeats every seven
                // positions.
                chars[pos] = (char) (chars[pos] ^ (17 ^ mask));
                pos++;
            }
            // intern() makes equal decoded strings share one instance.
            strings[count++] = new String(chars).intern();
            if ((index += step) >= len) {
                break;
            }
            step = encStr.charAt(index);
        }
        lookupStrings = strings;
        // lookupStrings is assigned before this registry is built. The registry's order is the
        // order getAvailableFormsDescription returns.
        availableForms = new AutoCompleteFormDescription[]{new GenericAutoCompleteFormDescription(),
                new SimpleAutoCompleteFormDescription(), new LinkMetroAutoCompleteFormDescription(),
                new BasicAutoCompleteFormDescription(), new AutoLinksProAutoCompleteFormDescription(),
                new ReciprocalLinkExchangeAutoCompleteFormDescription(),
                new LinkAssistantAutoCompleteFormDescription(), new JoomlaAutoCompleteFormDescription(),
                new LinkeXProAutoCompleteFormDescription()};
    }
}
