// Stand-in for TeamDev JxBrowser 7's frame (com.teamdev.jxbrowser.frame): the browser's one (main) frame and its HTML.
package com.teamdev.jxbrowser.frame;

import com.teamdev.jxbrowser.browser.Browser;

public class Frame {

    private final Browser browser;

    public Frame(Browser browser) {
        this.browser = browser;
    }

    public Browser browser() {
        return browser;
    }

    public boolean isMain() {
        return true;
    }

    public String html() {
        return browser.navigation().currentHtml();
    }

    /** Shows the given HTML as the page, with no address. */
    public void loadHtml(String html) {
        browser.navigation().show("about:blank", html, false);
    }
}
