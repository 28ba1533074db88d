// Stand-in for TeamDev JxBrowser 6's DOM element (com.teamdev.jxbrowser.chromium.dom): a tag of a page parsed by htmlparser.
package com.teamdev.jxbrowser.chromium.dom;

import org.htmlparser.Tag;

public abstract class DOMElement extends DOMNode {

    protected DOMElement(Tag tag) {
        super(tag);
    }

    protected Tag tag() {
        return (Tag) node;
    }

    /** The attribute's value, or "" when the element has none (as a browser's DOM gives it). */
    public String getAttribute(String name) {
        String value = tag().getAttribute(name);
        return value == null ? "" : value;
    }

    public boolean hasAttribute(String name) {
        return tag().getAttribute(name) != null;
    }

    public void setAttribute(String name, String value) {
        tag().setAttribute(name, value, '"');
    }
}
