// Stand-in for TeamDev JxBrowser 6's element implementation (com.teamdev.jxbrowser.chromium.dom.internal.Element).
package com.teamdev.jxbrowser.chromium.dom.internal;

import com.teamdev.jxbrowser.chromium.dom.DOMElement;

import org.htmlparser.Tag;

public class Element extends DOMElement {

    public Element(Tag tag) {
        super(tag);
    }
}
