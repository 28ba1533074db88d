// Stand-in for TeamDev JxBrowser 6's DOM query (com.teamdev.jxbrowser.chromium.dom.By): elements by tag name.
package com.teamdev.jxbrowser.chromium.dom;

public class By {

    final String tagName;

    private By(String tagName) {
        this.tagName = tagName;
    }

    public static By tagName(String tagName) {
        return new By(tagName);
    }
}
