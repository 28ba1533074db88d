/*
 * Base for recognizing a known link-exchange submission form on a page and locating its parts.
 * Subclasses give the form name, the field names and the validity checks. The base adds two ways
 * to spot the form: hasCorrectAutoCompleteForm parses raw HTML with htmlparser, and
 * isCorrectAutoCompleteForm checks one live browser DOM element. findMatcher and
 * findAnchorInfoByGroups search DOM text with a regex to build AnchorInfo. The static checkCount
 * is shared by all instances; while it is nonzero, every scanning loop here stops after its first
 * item. The static block sets formStrings before it builds the availableForms registry.
 */
package com.calnobex.linkexchange.util.autocomplete;

import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Partner;
import com.teamdev.jxbrowser.chromium.dom.DOMDocument;
import com.teamdev.jxbrowser.chromium.dom.DOMElement;
import com.teamdev.jxbrowser.chromium.dom.DOMNode;

import java.util.Iterator;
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
     * Three strings: slot 1 is the tag name findMatcher searches, slot 2 the attribute compared by
     * isCorrectAutoCompleteForm, and slot 0 the suffix written after a closing node name.
     */
    private static final String[] formStrings;

    /**
     * Fixed registry of nine descriptions; getAvailableFormsDescription hands out this same array,
     * so every caller sees one shared instance.
     */
    private static final AutoCompleteFormDescription[] availableForms;

    protected AutoCompleteFormDescription() {
    }

    protected abstract String getFormName();

    /**
     * Default finds nothing and returns null; subclasses that can locate anchor info override it.
     */
    protected AutoCompleteForm.AnchorInfo findAnchorInfo(DOMDocument doc) {
        return null;
    }

    protected abstract String getUserNameFieldName();

    protected abstract String getPasswordFieldName();

    protected abstract String getSearchFieldName();

    protected abstract String getUrlFieldName();

    protected abstract boolean isValidUserName(String userName);

    protected abstract String getEmailFieldName();

    protected abstract boolean isValidPassword(String password);

    protected abstract String getSubmitFieldName();

    /**
     * Null by default, for forms without a page-rank field.
     */
    public String getPageRankFieldName() {
        return null;
    }

    public abstract String getUniqueSearchString();

    public abstract String getProgramName();

    public abstract int getEstimatedPartnersCount();

    /**
     * Returns the given url itself when the page holds the form, otherwise null; a parse failure
     * is logged and counted as not good.
     */
    public UnicodeURL isGoodPartner(UnicodeURL url, String pageContent) {
        boolean isGood = false;

        try {
            isGood = hasCorrectAutoCompleteForm(pageContent);
        } catch (ParserException e) {
            logger.error("", e);
        }

        if (isGood) {
            return url;
        } else {
            return null;
        }
    }

    private static final Logger logger = LoggerFactory.getLogger(AutoCompleteFormDescription.class);
    /**
     * Shared static counter: hasCorrectAutoCompleteForm, findMatcher and appendNodeHtml copy it on
     * entry, and while it is nonzero each loop examines only its first item.
     */
    public static int checkCount;


    /**
     * Parses the whole page, collects every form tag and compares its name with getFormName
     * case-insensitively. Example: with checkCount 0, forms named a, X, y and a form name of x,
     * the loop stops at X and returns true.
     */
    public boolean hasCorrectAutoCompleteForm(String pageContent) throws ParserException {
        int lcheckCount = AutoCompleteFormDescription.checkCount;
        Lexer lexer = new Lexer(pageContent);
        Parser parser = new Parser(lexer);

        NodeClassFilter formFilter = new NodeClassFilter(FormTag.class);
        NodeList formNodes = parser.extractAllNodesThatMatch(formFilter);

        boolean isCurrentPost = false;
        for (int i = 0; i < formNodes.size(); i++) {
            FormTag formNode = (FormTag) formNodes.elementAt(i);


            // getFormName must not return null here, or equalsIgnoreCase throws before any
            // comparison.
            if (getFormName().equalsIgnoreCase(formNode.getFormName())) {
                isCurrentPost = true;

                if (lcheckCount == 0)
                    break;
            }
            if (lcheckCount != 0)
                break;
        }


        // The counter only advances while Partner.stateFlag is nonzero; the local copy is written
        // back after one increment.
        if (Partner.stateFlag != 0) {
            lcheckCount++;
            AutoCompleteFormDescription.checkCount = lcheckCount;
        }
        return isCurrentPost;
    }

    /**
     * Exact, case-sensitive comparison, unlike the case-insensitive one in
     * hasCorrectAutoCompleteForm.
     */
    public boolean isCorrectAutoCompleteForm(DOMElement element) {
        return this.getFormName().equals(element.getAttribute(formStrings[2]));
    }

    /**
     * Default always false; subclasses that recognize an anchor-info form override it.
     */
    public boolean isCorectAnchorInfoForm(DOMDocument doc) {
        return false;
    }

    public static AutoCompleteFormDescription[] getAvailableFormsDescription() {
        return availableForms;
    }

    /**
     * A password is required exactly when the subclass names a password field.
     */
    public boolean isPasswordRequired() {
        return this.getPasswordFieldName() != null;
    }

    protected static AutoCompleteForm.AnchorInfo findAnchorInfoByPattern(DOMDocument doc, Pattern pattern) {
        // Default group layout: group 1 is the href, group 2 the contact-us text, group 3 the url.
        return findAnchorInfoByGroups(doc, pattern, 1, 2, 3);
    }

    /**
     * Pass -1 as urlGroupId when the pattern has no url group; an empty string is used instead.
     * Returns null when no element matches.
     */
    protected static AutoCompleteForm.AnchorInfo findAnchorInfoByGroups(DOMDocument doc, Pattern pattern, int hrefGroupId, int contactUsGroupId, int urlGroupId) {
        AutoCompleteForm.AnchorInfo anchorInfo = null;
        Matcher matcher = findMatcher(doc, pattern);
        if (matcher != null) {
            anchorInfo = new AutoCompleteForm.AnchorInfo(
                    matcher.group(hrefGroupId),
                    matcher.group(contactUsGroupId),
                    urlGroupId != -1 ? matcher.group(urlGroupId) : "");
        }
        return anchorInfo;
    }

    protected static Matcher findMatcher(DOMDocument doc, Pattern pattern) {
        int lcheckCount = AutoCompleteFormDescription.checkCount;

        // Elements are taken in document order, and the first one whose text matches wins.
        Iterator nodeIterator = doc.getElementsByTagName(formStrings[1]).iterator();
        while (true) {
            if (!nodeIterator.hasNext()) break;
            DOMNode domNode = (DOMNode) nodeIterator.next();
            List<?> children = domNode.getChildren();
            // Only elements with exactly one child are tested, and the regex runs on that child's
            // node value; the matcher is returned after a successful find, so its groups are
            // readable at once.
            if (children.size() == 1) {
                Matcher matcher = pattern.matcher(((DOMNode) children.get(0)).getNodeValue());
                if (matcher.find()) {
                    return matcher;
                }
            }

            if (lcheckCount != 0)
                break;
        }
        return null;
    }

    public static String toString(DOMNode domNode) {
        return toString(domNode, false);
    }

    /**
     * With fullText true, only node values are written and the node-name wrapping is skipped.
     */
    public static String toString(DOMNode domNode, boolean fullText) {
        StringBuilder builder = new StringBuilder();
        appendNodeHtml(builder, domNode, fullText);
        return builder.toString();
    }


    /**
     * Recursive depth-first walk: the opening part for the node, then each child in order, then
     * the node's own value, then the closing part.
     */
    private static void appendNodeHtml(StringBuilder builder, DOMNode domNode, boolean fullText) {
        int lcheckCount = AutoCompleteFormDescription.checkCount;

        String nodeName = domNode.getNodeName();

        if ((!fullText) && (!nodeName.startsWith("")))
            builder.append("").append(nodeName).append("");

        Iterator childIterator = domNode.getChildren().iterator();
        while (true) {
            if (!childIterator.hasNext()) break;
            DOMNode child = (DOMNode) childIterator.next();
            appendNodeHtml(builder, child, fullText);

            if (lcheckCount != 0)
                break;
        }

        String nodeValue = domNode.getNodeValue();
        // Empty or missing node values add nothing, so element nodes usually contribute only their
        // children's text.
        if (!StringUtil.isEmpty(nodeValue)) {
            builder.append(nodeValue);
        }

        if ((!fullText) && (!nodeName.startsWith("")))
            builder.append("").append(nodeName).append(formStrings[0]);
    }



    static {
        // Decodes the obfuscated string constants, then builds the list of known forms.
        String[] strings = new String[3];
        int slot = 0;
        String encoded = "";
        // Step runs -1, 0, 1 across passes, filling slots 0, 1 and 2; the pass with step 1
        // finishes the setup.
        int step = -1;
        decode:
        while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            boolean decoding = length <= 1;
            while (true) {
                if (decoding) {
                    int index = position;
                    while (true) {
                        char original = chars[index];
                        int mask;
                        // The mask cycles with the position modulo 5, the same scheme in each
                        // pass.
                        switch (position % 5) {
                            case 0:
                                mask = 7;
                                break;
                            case 1:
                                mask = 33;
                                break;
                            case 2:
                                mask = 119;
                                break;
                            case 3:
                                mask = 9;
                                break;
                            default:
                                mask = 35;
                                break;
                        }
                        chars[index] = (char) (original ^ mask);
                        position++;
                        if (length != 0) {
                            break;
                        }
                        index = length;
                    }
                    decoding = false;
                    continue;
                }
                if (length <= position) {
                    String decoded = new String(chars).intern();
                    switch (currentStep) {
                        case 0:
                            strings[slot] = decoded;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue decode;
                        case 1:
                            strings[slot] = decoded;
                            // formStrings is assigned before the registry is built, so the
                            // descriptions are created after all three strings are in place.
                            formStrings = strings;
                            // Registry order is fixed here, and getAvailableFormsDescription
                            // returns the descriptions in this order.
                            availableForms = new AutoCompleteFormDescription[]{
                                    new GenericAutoCompleteFormDescription(),
                                    new ContactAutoCompleteFormDescription(),
                                    new LinkMetroAutoCompleteFormDescription(),
                                    new LoginAutoCompleteFormDescription(),
                                    new AutoLinksProAutoCompleteFormDescription(),
                                    new ReciprocalLinkExchangeAutoCompleteFormDescription(),
                                    new LinkAssistantAutoCompleteFormDescription(),
                                    new JoomlaAutoCompleteFormDescription(),
                                    new LinkeXProAutoCompleteFormDescription()};
                            break decode;
                        default:
                            strings[slot] = decoded;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue decode;
                    }
                }
                decoding = true;
            }
        }
    }
}
