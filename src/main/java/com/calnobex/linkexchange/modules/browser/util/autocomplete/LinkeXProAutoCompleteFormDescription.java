package com.calnobex.linkexchange.modules.browser.util.autocomplete;

import com.calnobex.commons.util.StringUtil;
import com.teamdev.jxbrowser.chromium.dom.DOMElement;
import com.teamdev.jxbrowser.chromium.dom.DOMNode;
import com.teamdev.jxbrowser.chromium.dom.internal.Element;

import java.util.List;

import org.htmlparser.Parser;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.tags.FormTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

public class LinkeXProAutoCompleteFormDescription extends AutoCompleteFormDescription {
    @Override
    protected String getFormName() {
        return null;
    }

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
        return strings[5];
    }

    @Override
    protected String getWebsiteFieldName() {
        return null;
    }

    @Override
    protected boolean isUsernameValue(String value) {
        return value.equals(strings[4]) || value.equals(strings[15]);
    }

    @Override
    protected String getSubmitButtonName() {
        return strings[11];
    }

    @Override
    protected boolean isPasswordValue(String value) {
        return value.equals(strings[17]) || value.equals(strings[8]);
    }

    @Override
    protected String getCaptchaFieldName() {
        return strings[10];
    }

    @Override
    public String getUniqueSearchString() {
        return strings[18];
    }

    @Override
    public String getProgramName() {
        return strings[9];
    }

    @Override
    public int getEstimatedPartnersCount() {
        return 200;
    }

    @Override
    public boolean hasCorrectAutoCompleteForm(String html) throws ParserException {
        Parser parser = new Parser(new Lexer(html));
        String[] ss = AutoCompleteForm.AnchorInfo.getSharedStrings();
        NodeList nodes = parser.extractAllNodesThatMatch(new NodeClassFilter(FormTag.class));
        boolean result = false;
        for (int i = 0; i < nodes.size(); i++) {
            FormTag tag = (FormTag) nodes.elementAt(i);
            String action = tag.getAttribute(strings[16]);
            if (equalsFormValueIgnoreCase(tag.getFormName(), strings[14])
                    && equalsFormValueIgnoreCase(tag.getFormMethod(), strings[3]) && action != null
                    && action.equals("") ||
                    equalsFormValueIgnoreCase(tag.getFormMethod(), strings[3]) && equalsFormValueIgnoreCase(tag.getAttribute(strings[2]), strings[13])) {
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

    private static boolean equalsFormValueIgnoreCase(String source, String value) {
        return !StringUtil.isEmpty(source) && source.equalsIgnoreCase(value);
    }

    @Override
    public boolean isCorrectAutoCompleteForm(DOMElement tag) {
        String method = tag.getAttribute(strings[6]);
        String action = tag.getAttribute(strings[0]);
        return equalsFormValueIgnoreCase(method, strings[12]) && equalsFormValueIgnoreCase(action, strings[1])
                || equalsFormValueIgnoreCase(action, strings[3]) && hasChildWithAttribute(tag);
    }

    private static boolean hasChildWithAttribute(DOMElement tag) {

        List<DOMNode> children = tag.getChildren();
        DOMNode child = children.size() > 0 ? (DOMNode) children.get(0) : null;
        if (child instanceof Element) {
            return ((Element) child).hasAttribute(strings[7]);
        } else {
            return false;
        }
    }

    // Decodes the string table used by this description.
    static {
        String[] arr = new String[19];
        int index = 0;
        String encrypted = "";
        int n = "".length();
        int total = '\u0006';
        int offset = -1;
        int key = 33;
        boolean secondPart = false;

        while (true) {
            offset++;
            char[] ch = (offset + total <= encrypted.length() ? encrypted.substring(offset, offset + total) : "").toCharArray();
            int i = 0;
            while (i < ch.length) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 76;
                        break;
                    case 1:
                        mask = 87;
                        break;
                    case 2:
                        mask = 63;
                        break;
                    case 3:
                        mask = 70;
                        break;
                    case 4:
                        mask = 59;
                        break;
                    case 5:
                        mask = 42;
                        break;
                    default:
                        mask = 104;
                        break;
                }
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
                total = '\u0003';
                offset = -1;
                key = 124;
                secondPart = true;
            } else {
                break;
            }
        }
        strings = arr;
    }

    private static final String[] strings;
}
