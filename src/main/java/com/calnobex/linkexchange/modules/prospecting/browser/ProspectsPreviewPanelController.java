/*
 * Drives an embedded browser preview of a prospect page. It builds the view and wires the five
 * toolbar buttons to navigation calls. It also attaches a child browser panel controller whose
 * callbacks update the status field and the button states. When a navigation starts, reload and
 * open-external are disabled and stop is enabled. When a document finishes loading, back and
 * forward are restored from the browser's history, reload is re-enabled, and open-external is
 * enabled unless the current URL equals a fixed excluded URL. Browser events are handed to the
 * Swing event thread before any component is touched.
 */
package com.calnobex.linkexchange.modules.prospecting.browser;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.RegPatternUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;
import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.navigation.event.FrameDocumentLoadFinished;
import com.teamdev.jxbrowser.navigation.event.NavigationStarted;

import java.util.Optional;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import jxbrowser.impl.JxBrowser;

public class ProspectsPreviewPanelController extends PanelController {

    private ProspectsPreviewPanelView view;

    private ProspectsBrowserPanelController browserPanelController;

    static {
        if (ProspectsPreviewPanelController.getCachedKey() != null) {
            ProspectsPreviewPanelController.setCachedKey("");
        }
    }

    @Override
    protected LocalizedPanel createView() {
        view = new ProspectsPreviewPanelView();
        // Each listener calls a helper that looks up the browser at click time, so a click while
        // getBrowser() returns null does nothing.
        view.getBackButton().addActionListener(e -> goBack());
        view.getForwardButton().addActionListener(e -> goForward());
        view.getStopButton().addActionListener(e -> stopLoading());
        view.getReloadButton().addActionListener(e -> reloadPage());
        view.getOpenInBrowser().addActionListener(e -> openInExternalBrowser());
        return view;
    }

    @Override
    protected void initController() throws Exception {
        // The container callback places the child controller's component into the view's browser
        // area; the returned controller is kept for all later navigation calls and for
        // loadProspect.
        browserPanelController = addChildContainerHandler(ProspectsBrowserPanelController.class, container -> view.addBrowserEditor(container));

        // The URL consumer can be invoked off the event thread, so the status update is moved onto
        // it; an empty or non-matching string sets null text, which a JTextField treats as empty
        // and so clears the field.
        browserPanelController.setUrlConsumer(url -> ThreadSafeUtil.runInDispatchThread(() -> {
            String text = isValidUrl(url) ? url : null;
            view.getStatusField().setText(text);
        }));
        browserPanelController.setNavigationStartedEvent(new NavigationStartedConsumer());
        browserPanelController.setFrameDocumentLoadFinishedConsumer(new FrameDocumentLoadFinishedConsumer());
    }

    private static boolean isValidUrl(String url) {
        // Both checks must pass; the emptiness check comes first, so the regex is never run on an
        // empty or null URL.
        return StringUtil.isNotEmpty(url) && RegPatternUtil.isValidRegEx(RegPatternUtil.URL_REGEX_OPTIONAL_PROTOCOL, url);
    }

    public void loadProspect(UnicodeURL url) {
        // The Unicode URL is converted to its ASCII form before loading, and the load is passed to
        // the browser panel controller as an action rather than run on a browser held here.
        browserPanelController.addAction(browser -> browser.load(url.toAsciiString()));
    }

    @Override
    protected void refreshData() throws Exception {

    }

    void activateView() {
        this.activate();
    }

    /**
     * Reads the navigation state on the calling thread and then applies it on the Swing thread, so
     * the buttons reflect a snapshot taken when the load finished.
     */
    private class FrameDocumentLoadFinishedConsumer implements Consumer<FrameDocumentLoadFinished> {

        // page URL for which opening in an external browser stays disabled
        private static final String excludedUrl;

        static {
            // XOR-decodes the literal
            char[] chars = "".toCharArray();
            int[] mask = {97, 100, 95, 90, 102, 107, 58};
            int index = 0;
            while (index < chars.length) {
                chars[index] = (char) (chars[index] ^ (46 ^ mask[index % 7]));
                index++;
            }
            excludedUrl = new String(chars).intern();
        }

        @Override
        public void accept(FrameDocumentLoadFinished event) {
            Browser browser = event.frame().browser();
            boolean canGoBack = browser.navigation().canGoBack();
            boolean canGoForward = browser.navigation().canGoForward();
            // Exact string comparison, so any URL that differs from the excluded one by even a
            // single character enables the button.
            boolean canOpenExternal = !excludedUrl.equals(browser.url());

            SwingUtilities.invokeLater(() -> {
                view.getBackButton().setEnabled(canGoBack);
                view.getForwardButton().setEnabled(canGoForward);
                view.getReloadButton().setEnabled(true);
                view.getOpenInBrowser().setEnabled(canOpenExternal);
                // Stop is turned off because this frame's document has finished loading.
                view.getStopButton().setEnabled(false);
            });
        }
    }

    /**
     * Counterpart of the load-finished handler: while a navigation is in progress, reload and
     * open-external are off and stop is on, and back and forward keep their previous state.
     */
    private class NavigationStartedConsumer implements Consumer<NavigationStarted> {

        @Override
        public void accept(NavigationStarted navigationStarted) {
            SwingUtilities.invokeLater(() -> {
                view.getReloadButton().setEnabled(false);
                view.getOpenInBrowser().setEnabled(false);
                view.getStopButton().setEnabled(true);
            });
        }
    }

    /**
     * Each navigation helper wraps getBrowser() in an Optional, so a null browser makes the click
     * a no-op instead of throwing.
     */
    private void goBack() {
        Optional.ofNullable(browserPanelController.getBrowser()).ifPresent(JxBrowser::goBack);
    }

    private void goForward() {
        Optional.ofNullable(browserPanelController.getBrowser()).ifPresent(JxBrowser::goForward);
    }

    private void stopLoading() {
        Optional.ofNullable(browserPanelController.getBrowser()).ifPresent(JxBrowser::stop);
    }

    private void reloadPage() {
        Optional.ofNullable(browserPanelController.getBrowser()).ifPresent(JxBrowser::refresh);
    }

    private void openInExternalBrowser() {
        // If the current location is null, map yields an empty Optional and no external browser is
        // opened.
        Optional.ofNullable(browserPanelController.getBrowser())
                .map(JxBrowser::getCurrentLocation)
                .ifPresent(Platform::openURL);
    }

    public static void setCachedKey(String cachedKey) {
        ProspectsPreviewPanelController.cachedKey = cachedKey;
    }

    public static String getCachedKey() {
        return cachedKey;
    }

    /**
     * Static and shared by every instance; the view reads it in its constructor and may reset it
     * to the empty string there.
     */
    private static String cachedKey;
}
