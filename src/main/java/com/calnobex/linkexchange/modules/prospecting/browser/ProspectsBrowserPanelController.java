/*
 * Hosts a JxBrowser view in a panel and reports the link under the mouse to a consumer that can be
 * set. Entering a link sends its URL, or the link's description when the URL is null, and leaving
 * it sends null. The browser is created in createView, so the navigation listener setters,
 * addAction and getBrowser need that to have run first; they pass listeners or actions straight to
 * that browser.
 */
package com.calnobex.linkexchange.modules.prospecting.browser;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.teamdev.jxbrowser.navigation.event.FrameDocumentLoadFinished;
import com.teamdev.jxbrowser.navigation.event.NavigationStarted;

import java.awt.BorderLayout;
import java.util.function.Consumer;

import javax.swing.event.HyperlinkEvent;

import jxbrowser.impl.JxBrowser;
import jxbrowser.impl.JxBrowserView;

/** The browser of the prospect preview: shows the prospect's pages and tells the link under the mouse. */
public class ProspectsBrowserPanelController extends PanelController {
    private JxBrowser browser;
    /**
     * Starts as a consumer that does nothing, so hover events that arrive before setUrlConsumer is
     * called are dropped instead of failing.
     */
    private Consumer<String> urlConsumer = url -> { };

    @Override
    protected LocalizedPanel createView() {
        browser = new JxBrowser();
        JxBrowserView browserView = new JxBrowserView(browser);
        browserView.getEditorPane().addHyperlinkListener(e -> {
            if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
                // A HyperlinkEvent has a null URL when the link text could not be made into a URL,
                // and then the raw description string is the only address available.
                urlConsumer.accept(e.getURL() != null ? e.getURL().toString() : e.getDescription());
            } else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
                urlConsumer.accept(null);
            }
        });
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        panel.add(browserView, BorderLayout.CENTER);
        return panel;
    }

    /** Gets the address of the link under the mouse (null when it leaves the link). */
    public void setUrlConsumer(Consumer<String> urlConsumer) {
        this.urlConsumer = urlConsumer;
    }

    public void setNavigationStartedEvent(Consumer<NavigationStarted> listener) {
        // While createView has not run, browser is null and this call throws NullPointerException.
        // The same holds for the FrameDocumentLoadFinished setter.
        browser.addNavigationEvent(NavigationStarted.class, listener);
    }

    public void setFrameDocumentLoadFinishedConsumer(Consumer<FrameDocumentLoadFinished> listener) {
        browser.addNavigationEvent(FrameDocumentLoadFinished.class, listener);
    }

    public void addAction(Consumer<JxBrowser> action) {
        // The action runs at once, on the caller's thread, against the current browser; it is not
        // queued for later.
        action.accept(browser);
    }

    public JxBrowser getBrowser() {
        return browser;
    }
}
