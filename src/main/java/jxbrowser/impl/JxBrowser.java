package jxbrowser.impl;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.chromium.dom.DOMDocument;
import com.teamdev.jxbrowser.chromium.dom.DOMElement;
import com.teamdev.jxbrowser.chromium.dom.DOMNode;
import com.teamdev.jxbrowser.navigation.event.FrameDocumentLoadFinished;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * The program's handle on one browser: loading, history moves and the DOM of the page shown.
 */
public class JxBrowser {

    private final Browser browser = new Browser();
    private double zoomLevel = 1;
    private volatile DOMDocument document;
    private final List<BiConsumer<Integer, String>> fieldFillers = new CopyOnWriteArrayList<>();

    public JxBrowser() {
        browser.navigation().on(FrameDocumentLoadFinished.class, e -> document = null);
    }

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

    /** The DOM of the page shown: one for each page, so that what is set in it stays. */
    public DOMDocument getDocument() {
        DOMDocument shown = document;
        if (shown == null) {
            document = shown = new DOMDocument(getHTML());
        }
        return shown;
    }

    /** Whether a form element of the tag (and input type) is a field the user types text in. */
    public static boolean isTextField(String tagName, String type) {
        return tagName.equalsIgnoreCase("textarea") || tagName.equalsIgnoreCase("input")
                && (type == null || type.isEmpty() || type.equalsIgnoreCase("text"));
    }

    /** The text fields of the page's forms, in the order of the page. */
    public List<DOMElement> getTextFields() {
        List<DOMElement> fields = new ArrayList<>();
        collectTextFields(getDocument(), fields);
        return fields;
    }

    private static void collectTextFields(DOMNode parent, List<DOMElement> fields) {
        for (DOMNode child : parent.getChildren()) {
            if (child instanceof DOMElement) {
                if (isTextField(child.getNodeName(), ((DOMElement) child).getAttribute("type"))) {
                    fields.add((DOMElement) child);
                }
                collectTextFields(child, fields);
            }
        }
    }

    /** Puts the text into the page's text field of that place (in {@link #getTextFields()}) where it is shown. */
    public void setFieldText(int index, String text) {
        for (BiConsumer<Integer, String> filler : fieldFillers) {
            filler.accept(index, text);
        }
    }

    public void addFieldFiller(BiConsumer<Integer, String> filler) {
        fieldFillers.add(filler);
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
