package com.calnobex.linkexchange.modules.browser.util.autocomplete;

import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.teamdev.jxbrowser.chromium.dom.By;
import com.teamdev.jxbrowser.chromium.dom.DOMDocument;
import com.teamdev.jxbrowser.chromium.dom.DOMElement;
import com.teamdev.jxbrowser.chromium.dom.DOMNode;
import com.teamdev.jxbrowser.chromium.dom.internal.Element;

import java.util.Iterator;
import java.util.List;

import org.htmlparser.Attribute;
import org.htmlparser.Parser;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.tags.InputTag;
import org.htmlparser.tags.TableColumn;
import org.htmlparser.tags.TableRow;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

public class JoomlaAutoCompleteFormDescription extends AutoCompleteFormDescription {
    private static final String[] STRINGS;

    static {
        // Decodes the string table: length-prefixed chunks, each XOR-ed with the part key and a 7-step mask
        String[] strings = new String[15];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u0010';
        int position = -1;
        int key = 14;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = (position + chunkLength <= encoded.length() ? encoded.substring(position, position + chunkLength) : "").toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 9;
                        break;
                    case 1:
                        mask = 95;
                        break;
                    case 2:
                        mask = 1;
                        break;
                    case 3:
                        mask = 89;
                        break;
                    case 4:
                        mask = 25;
                        break;
                    case 5:
                        mask = 86;
                        break;
                    default:
                        mask = 126;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            strings[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            encoded = "";
            encodedLength = "".length();
            chunkLength = '\u0003';
            position = -1;
            key = 40;
            lastPart = true;
        }
        STRINGS = strings;
    }

    @Override
    protected String getCaptchaFieldName() {
        return STRINGS[14];
    }

    @Override
    public int getEstimatedPartnersCount() {
        return 1000;
    }

    @Override
    public String getUniqueSearchString() {
        return STRINGS[1];
    }

    @Override
    protected boolean isUsernameValue(String name) {
        return name.equals(STRINGS[6]);
    }

    private static String findFormHtml(DOMDocument document) {
        String[] strings = AutoCompleteForm.AnchorInfo.getSharedStrings();
        Iterator iterator = document.findElements(By.tagName(STRINGS[7])).iterator();
        while (iterator.hasNext()) {
            DOMElement element = (DOMElement) iterator.next();
            if (element.findElements(By.tagName(STRINGS[10])).size() == 4) {
                String html = toString(element);
                if (StringUtil.containsIgnoreCase(html, STRINGS[12]) && StringUtil.containsIgnoreCase(html, STRINGS[9])
                        && StringUtil.containsIgnoreCase(html, STRINGS[5])) {
                    return html;
                }
            }
            if (strings != null) {
                break;
            }
        }
        return null;
    }

    @Override
    public String getProgramName() {
        return STRINGS[0];
    }

    @Override
    public boolean isCorectAnchorInfoForm(DOMDocument domDocument) {
        return findFormHtml(domDocument) != null;
    }

    @Override
    protected String getSubmitButtonName() {
        return STRINGS[8];
    }

    @Override
    protected boolean isPasswordValue(String value) {
        return value.equals(STRINGS[13]);
    }

    @Override
    protected String getUsernameFieldName() {
        return null;
    }

    @Override
    protected AutoCompleteForm.AnchorInfo findAnchorInfo(DOMDocument domDocument) {
        String[] strings = AutoCompleteForm.AnchorInfo.getSharedStrings();
        String form = findFormHtml(domDocument);
        if (StringUtil.isEmpty(form)) {
            AutoCompleteForm.AnchorInfo anchorInfo = super.findAnchorInfo(domDocument);
            if (strings == null) {
                return anchorInfo;
            }
        }
        Parser parser = new Parser(new Lexer(form));
        try {
            String url = null;
            String anchor = null;
            String email = null;
            NodeList elements = parser.extractAllNodesThatMatch(new NodeClassFilter(TableRow.class));
            for (int i = 0; i < elements.size(); ++i) {
                TableRow tableRow = (TableRow) elements.elementAt(i);
                TableColumn[] columns = tableRow.getColumns();
                if (columns.length > 0) {
                    String caption = columns[0].toPlainTextString();
                    row:
                    {
                        if (columns.length > 2) {
                            if (StringUtil.containsIgnoreCase(caption, STRINGS[13])) {
                                url = columns[2].toPlainTextString();
                                if (strings == null) {
                                    break row;
                                }
                            }
                            if (!StringUtil.containsIgnoreCase(caption, STRINGS[14])) {
                                break row;
                            }
                            anchor = columns[2].toPlainTextString();
                            if (strings == null) {
                                break row;
                            }
                        }
                        if (!StringUtil.isEmpty(caption)) {
                            email = caption;
                        }
                    }
                }
                if (strings != null) {
                    break;
                }
            }
            return new AutoCompleteForm.AnchorInfo(url, anchor, email);
        } catch (ParserException e) {
            return null;
        }
    }

    @Override
    protected String getPasswordFieldName() {
        return null;
    }

    @Override
    protected String getWebsiteFieldName() {
        return null;
    }

    @Override
    protected String getFormName() {
        return null;
    }

    @Override
    public boolean hasCorrectAutoCompleteForm(String html) throws ParserException {
        String[] strings = AutoCompleteForm.AnchorInfo.getSharedStrings();
        Parser parser = new Parser(new Lexer(html));
        boolean found = false;
        NodeList elements = parser.extractAllNodesThatMatch(new NodeClassFilter(InputTag.class));

        for (int i = 0; i < elements.size(); ++i) {
            InputTag tag = (InputTag) elements.elementAt(i);
            Attribute attribute = tag.getAttributeEx(STRINGS[4]);
            if (attribute != null && attribute.getValue().equals(STRINGS[3])) {
                found = true;
                if (strings == null) {
                    break;
                }
            }
            if (strings != null) {
                break;
            }
        }

        if (LinkAssistantTemplateStringKey.getSharedState() == null) {
            AutoCompleteForm.AnchorInfo.setSharedStrings(new String[5]);
        }
        return found;
    }

    @Override
    protected String getEmailFieldName() {
        return STRINGS[11];
    }

    @Override
    public boolean isCorrectAutoCompleteForm(DOMElement form) {
        String[] strings = AutoCompleteForm.AnchorInfo.getSharedStrings();
        List children = form.getChildren();
        if (children == null) {
            return false;
        }
        for (DOMNode child : (List<DOMNode>) children) {
            if (child instanceof Element) {
                Element childElement = (Element) child;
                String attribute = childElement.getAttribute(STRINGS[2]);
                if (attribute != null) {
                    return STRINGS[3].equals(attribute);
                }
            }
            if (strings != null) {
                break;
            }
        }
        return false;
    }
}
