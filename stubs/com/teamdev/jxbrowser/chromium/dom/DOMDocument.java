// Stand-in for TeamDev JxBrowser 6's DOM document (com.teamdev.jxbrowser.chromium.dom): a page's HTML parsed by htmlparser.
package com.teamdev.jxbrowser.chromium.dom;

import java.util.List;

import org.htmlparser.Parser;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

/**
 * Parses one HTML string once, unlike JxBrowser's live document, so edits here never change the
 * browser's page.
 */
public class DOMDocument extends DOMNode {

    private final NodeList nodes;

    public DOMDocument(String html) {
        super(null);
        NodeList parsed;
        try {
            parsed = new Parser(new Lexer(html == null ? "" : html)).parse(null);
        } catch (ParserException e) {
            parsed = new NodeList();
        }
        nodes = parsed;
    }

    @Override
    protected NodeList childNodes() {
        return nodes;
    }

    public List<DOMElement> getElementsByTagName(String tagName) {
        return findElements(By.tagName(tagName));
    }

    @Override
    public String toHtml() {
        return nodes.toHtml();
    }
}
