/*
 * Abstract base for wizard panels that show a page in an embedded browser with a navigation
 * toolbar. createViewPanel() builds the view and wires each toolbar control to a listener that
 * holds this controller. Those listeners and the browser callback reach private state through the
 * static accessors at the end. refreshData() starts asynchronous browser creation; browser stays
 * null until the creation callback stores it through setBrowser. Navigation requests go through
 * loadUrlAsync, which defers loading to a LoadUrlRunnable, while navigateTo keeps currentUrl, the
 * shared history and the toolbar selection in step with each URL.
 */
package com.calnobex.linkexchange.controllers.newwizard;

import com.calnobex.commons.application.controllers.AbstractWebBrowserPanelController;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.views.BrowserPageToolbar;
import com.calnobex.commons.gui.browser.LoadingBrowserComponent;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.util.Util;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.TemplateGeneratorSettings;
import com.calnobex.linkexchange.data.providers.TemplateGeneratorSettingsInfoProvider;
import com.calnobex.linkexchange.views.CutPreviewBrowserPanelView;

import java.io.IOException;
import java.net.MalformedURLException;

import jxbrowser.impl.BrowserHistory;
import jxbrowser.impl.JxBrowser;
import jxbrowser.util.JxBrowserUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CutPreviewHtmlBrowserPanelController extends AbstractWebBrowserPanelController {
	private static final Logger log;

	private BrowserPageToolbar toolbar;
	/**
	 * Last URL passed to navigateTo; it is compared there so that an unchanged URL does not touch
	 * the history or the toolbar again.
	 */
	private UnicodeURL currentUrl;
	/**
	 * When true, each load request moves focus to the URL editor.
	 */
	private boolean focusOnNavigate;
	private CutPreviewBrowserPanelView previewView;
	/**
	 * Read from the provider on each refreshData(), so subclasses may use it only after that.
	 */
	protected TemplateGeneratorSettings generatorSettings;
	private JxBrowser browser;

	/**
	 * URL text equal to this marker is treated as a null URL in navigateTo.
	 */
	private static final String nullUrlMarker;
	public static boolean flagToggle;
	protected CutPreviewHtmlBrowserPanelController(boolean focusOnNavigate) {
		this.focusOnNavigate = focusOnNavigate;
	}
	
// Створює панель
	protected LocalizedPanel createViewPanel() {
		// Must run before refreshData(), which reads previewView and toolbar.
		previewView = new CutPreviewBrowserPanelView(this.focusOnNavigate);
		this.toolbar = previewView.getBrowserPageToolbar();

		this.toolbar.getBrowserURL().addPopupMenuListener(new BrowserUrlPopupMenuListener(this));
		this.toolbar.getBrowserURL().addItemListener(new BrowserUrlItemListener(this));
		this.toolbar.getBrowserURL().getEditorTextField().addKeyListener(new BrowserUrlKeyListener(this));
		this.toolbar.getGoButton().addActionListener(new GoButtonListener(this ));
		this.toolbar.getReloadButton().addActionListener(new ReloadButtonListener(this));
		this.toolbar.getStopButton().addActionListener(new StopButtonListener(this));
		this.toolbar.getBackButton().addActionListener(new BackButtonListener(this));
		this.toolbar.getForwardButton().addActionListener(new ForwardButtonListener(this));
		if (Partner.counter != 0) {
			flagToggle = !flagToggle;
		}
		
		return previewView;
	}

	protected JxBrowser getBrowser() {

		return browser;
	}


// Створює браузер
	private void createBrowser() {
		// A loading placeholder fills the view until the callback supplies the real browser.
		previewView.addBrowserComponent(new LoadingBrowserComponent());
		JxBrowserUtils.createBrowser(new BrowserCreationCallback(this));
	}

	@Override
	protected void refreshData() {
		createBrowser();
		// Clears the URL combo so each refresh starts without a selection.
		this.getBrowserPageToolbar().getBrowserURL().setSelectedItem((Object) null);
		this.generatorSettings = ((TemplateGeneratorSettingsInfoProvider) this
				.getProvider(TemplateGeneratorSettingsInfoProvider.class)).getTemplateGeneratorSettings();
	}

	 public BrowserPageToolbar getBrowserPageToolbar() {
		return this.toolbar;
	 }

	private void navigateToSelected() {
		Object selectedUrl = toolbar.getBrowserURL().getSelectedItem();
		// A null selection is ignored.
		if (selectedUrl != null) {
			loadUrlAsync(selectedUrl.toString());
		}
	}

	private void goBack() {
		browser.goBack();
	}

	private void goForward() {
		browser.goForward();
	}

	protected void stopLoading() {
		browser.stop();
	}

	private void reloadCurrent() {
		// Reload sends the current location through the same deferred load path.
		loadUrlAsync(browser.getCurrentLocation());
	}

// Намагається обробити рядок та якщо ні то пише в лог про неправильний формат вхідних даних
	private void navigateTo(String urlText) {
		try {

			// A malformed URL is only logged with its raw text and never rethrown.
			UnicodeURL url = nullUrlMarker.equals(urlText) ? null : new UnicodeURL(urlText);
			// Acts only when the new URL compares different from the current one.
			if (Util.compare(currentUrl, url) != 0) {
				currentUrl = url;
				// An empty URL is still selected in the toolbar but is not added to the history.
				if (!UnicodeURLUtil.isEmpty(url)) {
					BrowserHistory.getInstance().addUrl(url.toUnicodeString());
				}
				toolbar.getBrowserURL().setSelectedItem(url);
			}
		} catch (MalformedURLException e) {
			log.error(urlText);
		}
	 }

	private void loadUrlAsync(final String url) {
		// The load runs later through ThreadSafeUtil, while the focus request happens at once.
		ThreadSafeUtil.invokeLater(new LoadUrlRunnable(this,  url));
		if (focusOnNavigate) {
			UiUtil.requestFocus(this.getBrowserPageToolbar().getBrowserURL().getEditorTextField());
		}
	}

	protected abstract String getInitialUrl() throws IOException, InterruptedException, TagException;

	protected void released() {
		// The browser may not exist yet if the creation callback never ran.
		if (this.browser != null) {
			this.browser.dispose();
		}

	}


	/**
	 * Static accessors that let the listener and callback classes reach this controller's private
	 * members.
	 */
	static BrowserPageToolbar getToolbar(CutPreviewHtmlBrowserPanelController cutPreviewHtmlBrowserPanelController) {
		return cutPreviewHtmlBrowserPanelController.toolbar;
	}

	static void navigateToSelectedOf(CutPreviewHtmlBrowserPanelController cutPreviewHtmlBrowserPanelController) {
		cutPreviewHtmlBrowserPanelController.navigateToSelected();
	}

	static void reloadCurrentOf(CutPreviewHtmlBrowserPanelController cutPreviewHtmlBrowserPanelController) {
		cutPreviewHtmlBrowserPanelController.reloadCurrent();
	}

	static void goBackOf(CutPreviewHtmlBrowserPanelController cutPreviewHtmlBrowserPanelController) {
		cutPreviewHtmlBrowserPanelController.goBack();
	}

	static void goForwardOf(CutPreviewHtmlBrowserPanelController cutPreviewHtmlBrowserPanelController) {
		cutPreviewHtmlBrowserPanelController.goForward();
	}

	static JxBrowser setBrowser(CutPreviewHtmlBrowserPanelController cutPreviewHtmlBrowserPanelController,
			JxBrowser browser) {
		// Returns the browser it stores, so the caller can use it in the same expression.
		return cutPreviewHtmlBrowserPanelController.browser = browser;
	}

	static JxBrowser getBrowserOf(CutPreviewHtmlBrowserPanelController cutPreviewHtmlBrowserPanelController) {
		return cutPreviewHtmlBrowserPanelController.browser;
	}

	static CutPreviewBrowserPanelView getPreviewView(CutPreviewHtmlBrowserPanelController cutPreviewHtmlBrowserPanelController) {
		return cutPreviewHtmlBrowserPanelController.previewView;
	}

	static void initSearchHotKey(CutPreviewHtmlBrowserPanelController cutPreviewHtmlBrowserPanelController,
			JxBrowser browser) {
		cutPreviewHtmlBrowserPanelController.initBrowserSearchHotKey(browser);
	}

	static UnicodeURL getCurrentUrl(CutPreviewHtmlBrowserPanelController cutPreviewHtmlBrowserPanelController) {
		return cutPreviewHtmlBrowserPanelController.currentUrl;
	}

	static UnicodeURL setCurrentUrl(CutPreviewHtmlBrowserPanelController cutPreviewHtmlBrowserPanelController,
			UnicodeURL url) {
		return cutPreviewHtmlBrowserPanelController.currentUrl = url;
	}

	static void loadUrlAsyncOf(CutPreviewHtmlBrowserPanelController cutPreviewHtmlBrowserPanelController,
			String url) {
		cutPreviewHtmlBrowserPanelController.loadUrlAsync(url);
	}

	static void navigateToOf(CutPreviewHtmlBrowserPanelController cutPreviewHtmlBrowserPanelController,
			String url) {
		cutPreviewHtmlBrowserPanelController.navigateTo(url);
	}
	static {
		char[] chars = "".toCharArray();
		// кожен символ рядка XOR-иться з ключем, що повторюється кожні 5 символів
		for (int pos = 0; pos < chars.length; pos++) {
			int key;
			switch (pos % 5) {
				case 0:
					key = 123;
					break;
				case 1:
					key = 22;
					break;
				case 2:
					key = 2;
					break;
				case 3:
					key = 91;
					break;
				default:
					key = 6;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ key);
		}
		nullUrlMarker = new String(chars).intern();
		// The logger is created in the same static block, after the marker is decoded.
		log = LoggerFactory.getLogger(CutPreviewHtmlBrowserPanelController.class);
	}

}
