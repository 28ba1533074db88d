/*
 * Builds one browser page: createViewPanel makes the view and the JxBrowser engine together, wires
 * the toolbar to navigation calls, and hooks load events and two context popups. When the main
 * frame finishes loading, the address goes back into the toolbar and onLoadingEnding fires. A
 * popup click on a link or a form field first passes a DOMAnchorAdapter or an HTMLTextComponent to
 * the overridable on… hooks, then shows the matching menu. The browser is made with the view and
 * disposed in released, so getBrowser, getURL and getCurrentDocumentContent give null before the
 * view exists.
 */
package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.views.BrowserPageToolbar;
import com.calnobex.commons.application.views.BrowserPageView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.util.UnicodeURL;
import com.teamdev.jxbrowser.chromium.dom.DOMElement;
import com.teamdev.jxbrowser.chromium.dom.DOMNode;
import com.teamdev.jxbrowser.navigation.event.FrameLoadFinished;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import jxbrowser.impl.JxBrowser;
import jxbrowser.impl.JxBrowserView;

/** One page of the browser tab: the address bar and the page; links of the page have a popup menu. */
public class BrowserPageController extends AbstractWebBrowserPanelController {
    /**
     * When true, a page whose address equals ABOUT_BLANK moves keyboard focus into the address
     * field (see onSetUrlToolbarText).
     */
    private final boolean focusAddressBar;
    /**
     * Set only by createViewPanel, like browser below; null until the view is made.
     */
    private BrowserPageView view;
    private JxBrowser browser;

    public BrowserPageController(boolean focusAddressBar) {
        this.focusAddressBar = focusAddressBar;
    }

    @Override
    protected BrowserPageView createViewPanel() {
        view = new BrowserPageView();
        browser = new JxBrowser();
        JxBrowserView browserView = new JxBrowserView(browser);
        view.setBrowserComponent(browserView);
        initBrowserSearchHotKey(browserView);
        BrowserPageToolbar toolbar = view.getPageToolbarView();
        // The Go button and Enter in the address field both load the field's text, and load trims
        // it and ignores blank input.
        toolbar.getGoButton().addActionListener(e -> load(String.valueOf(toolbar.getBrowserURL().getEditorTextField().getText())));
        toolbar.getBrowserURL().getEditorTextField().addActionListener(e -> load(toolbar.getBrowserURL().getEditorTextField().getText()));
        toolbar.getBackButton().addActionListener(e -> browser.goBack());
        toolbar.getForwardButton().addActionListener(e -> browser.goForward());
        toolbar.getReloadButton().addActionListener(e -> browser.refresh());
        toolbar.getStopButton().addActionListener(e -> browser.stop());
        // Only the main frame's load counts, so frames inside the page don't rewrite the address
        // bar. The toolbar text is queued on the Swing event thread, but onLoadingEnding runs
        // directly on the thread that delivers the event.
        browser.addNavigationEvent(FrameLoadFinished.class, e -> {
            if (e.frame().isMain()) {
                SwingUtilities.invokeLater(() -> onSetUrlToolbarText(e.url()));
                onLoadingEnding();
            }
        });
        // The handler gets the field's index in browser.getTextFields(), and the same list is used
        // to wrap it, so the popup acts on the field that was clicked.
        browserView.setFieldPopupHandler((index, e) -> {
            onTextComponentSelected(new HTMLTextComponent(browser.getTextFields().get(index), browser));
            view.getBrowserTextFieldComponentPopup().show(e.getComponent(), e.getX(), e.getY());
        });
        JEditorPane pane = browserView.getEditorPane();
        // Both press and release are checked because Swing platforms differ in which of the two
        // reports isPopupTrigger.
        pane.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                showLinkPopup(pane, e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showLinkPopup(pane, e);
            }
        });
        return view;
    }

    private void showLinkPopup(JEditorPane pane, MouseEvent e) {
        // Only a popup-trigger click over an HTML document is handled; other clicks and plain-text
        // documents fall through.
        if (!e.isPopupTrigger() || !(pane.getDocument() instanceof HTMLDocument)) {
            return;
        }
        // viewToModel2D turns the click point into a document offset. The character element there
        // carries an A attribute set when the text belongs to a link, and that set's HREF gives
        // the address.
        Element element = ((HTMLDocument) pane.getDocument()).getCharacterElement(pane.viewToModel2D(e.getPoint()));
        AttributeSet anchor = (AttributeSet) element.getAttributes().getAttribute(HTML.Tag.A);
        Object href = anchor == null ? null : anchor.getAttribute(HTML.Attribute.HREF);
        if (href != null) {
            String text;
            try {
                // The link text is that element's run of characters. An offset error leaves it
                // empty and the popup is still shown.
                text = pane.getDocument().getText(element.getStartOffset(), element.getEndOffset() - element.getStartOffset());
            } catch (javax.swing.text.BadLocationException ex) {
                text = "";
            }
            String base = browser.getCurrentLocation();
            String url = href.toString();
            try {
                url = base == null ? url : new java.net.URL(new java.net.URL(base), url).toString();
            } catch (MalformedURLException ignored) {
                // the address is kept as the page gives it
            }
            onAnchorSelected(new DOMAnchorAdapter(url, text));
            view.getBrowserLinkPopup().show(pane, e.getX(), e.getY());
        }
    }

    /** Opens the address in this page. */
    public void load(String url) {
        // Null, empty or all-blank input is ignored; otherwise the surrounding spaces are trimmed
        // before loading.
        if (url != null && !url.trim().isEmpty()) {
            browser.load(url.trim());
        }
    }

    public JxBrowser getBrowser() {
        return browser;
    }

    @Override
    public BrowserPageToolbar getBrowserPageToolbar() {
        return view.getPageToolbarView();
    }

    /** The address of the page shown, or null. */
    public UnicodeURL getURL() {
        String location = browser == null ? null : browser.getCurrentLocation();
        try {
            // Also null when there is no location, the location equals ABOUT_BLANK, or it cannot
            // be parsed as a UnicodeURL.
            return location == null || ABOUT_BLANK.equals(location) ? null : new UnicodeURL(location);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /** The HTML of the page shown. */
    public String getCurrentDocumentContent() {
        return browser == null ? null : browser.getHTML();
    }

    /** Called when a page has loaded. */
    protected void onLoadingEnding() {
    }

    /** Called with the link the user opened the link popup on. */
    protected void onAnchorSelected(DOMAnchorAdapter anchor) {
    }

    /** Called with the form field the user opened the field popup on. */
    protected void onTextComponentSelected(HTMLTextComponent component) {
    }

    protected void onSetUrlToolbarText(String text) {
        getBrowserPageToolbar().getBrowserURL().getEditorTextField().setText(text);
        // Focus is requested only for ABOUT_BLANK, so other loaded pages leave focus where it is.
        if (focusAddressBar && ABOUT_BLANK.equals(text)) {
            getBrowserPageToolbar().getBrowserURL().getEditorTextField().requestFocusInWindow();
        }
    }

    @Override
    protected void released() {
        // The browser exists only if the view was created, hence the null check.
        if (browser != null) {
            browser.dispose();
        }
    }

    /** A text field or text area of a form of the page. */
    public static class HTMLTextComponent {
        private final DOMElement element;
        private final JxBrowser browser;

        private HTMLTextComponent(DOMElement element, JxBrowser browser) {
            this.element = element;
            this.browser = browser;
        }

        /** The node as a text field or area, or null when it is none. */
        public static HTMLTextComponent getHTMLTextComponent(DOMNode node, JxBrowser browser) {
            // Non-element nodes give null. So do elements that JxBrowser.isTextField rejects,
            // judged by node name and type attribute, and callers must check for it.
            if (!(node instanceof DOMElement)) {
                return null;
            }
            DOMElement element = (DOMElement) node;
            return JxBrowser.isTextField(element.getNodeName(), element.getAttribute("type")) ? new HTMLTextComponent(element, browser) : null;
        }

        public String getName() {
            return element.getAttribute("name");
        }

        /** Puts the text into the field, in the page's DOM and where the page is shown. */
        public void setText(String text) {
            // A textarea's text is its content, not a value attribute, so only other fields get
            // the attribute.
            if (!element.getNodeName().equalsIgnoreCase("textarea")) {
                element.setAttribute("value", text);
            }
            // The text is also pushed to the displayed field by its position in getTextFields. An
            // element not in that list (index -1) changes in the DOM only, or not at all for a
            // textarea.
            int index = browser.getTextFields().indexOf(element);
            if (index >= 0) {
                browser.setFieldText(index, text);
            }
        }
    }
}
