package jxbrowser.impl;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.chromium.dom.DOMDocument;

import java.util.function.Consumer;

/**
 * The program's handle on one browser: loading, history moves and the DOM of the page shown.
 */
public class JxBrowser {

    private final Browser browser = new Browser();
    private double zoomLevel = 1;

    public Browser getBrowser() {
        return browser;
    }

    public void load(String url) {
        browser.navigation().loadUrl(url);
    }

    public void loadHTML(String html) {
        browser.mainFrame().ifPresent(frame -> frame.loadHtml(html));
    }

    /** Waits until the page being loaded has loaded. */
    public void waitReady() throws InterruptedException {
        browser.navigation().waitLoaded();
    }

    public void goBack() {
        browser.navigation().goBack();
    }

    public void goForward() {
        browser.navigation().goForward();
    }

    public void stop() {
        browser.navigation().stop();
    }

    public void refresh() {
        browser.navigation().reload();
    }

    public String getCurrentLocation() {
        return browser.url();
    }

    public String getHTML() {
        return browser.navigation().currentHtml();
    }

    public String getHtml() {
        return getHTML();
    }

    /** Runs a script in the page and gives its string result; the stand-in browser runs no scripts, so there is none. */
    public String executeJavaScriptReturnString(String script) {
        return null;
    }

    /** The DOM of the page shown, parsed afresh. */
    public DOMDocument getDocument() {
        return new DOMDocument(getHTML());
    }

    public <E> void addNavigationEvent(Class<E> eventType, Consumer<E> listener) {
        browser.navigation().on(eventType, listener);
    }

    /** The zoom the views apply to each page once it has loaded. */
    public void addZoomLevelWhenContentLoaded(double zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public double getZoomLevel() {
        return zoomLevel;
    }

    public void dispose() {
        browser.close();
    }
}
