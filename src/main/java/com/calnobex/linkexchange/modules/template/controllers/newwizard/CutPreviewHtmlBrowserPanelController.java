/*
 * Embeds a browser in a wizard panel to preview a page, with an address combo box and navigation
 * buttons wired to it. refreshData shows a loading placeholder and starts creating the browser in
 * the background. The creation callback then puts in either the browser view or a failure
 * placeholder, and on success loads the default address a subclass supplies. Navigation events
 * flow back through updateUrl, which keeps currentUrl, the shared history and the combo box
 * selection in step, while the toolbar buttons are enabled and disabled on the Swing thread. The
 * browser field is set only after creation succeeds, and every toolbar action except typing an
 * address goes through it.
 */
package com.calnobex.linkexchange.modules.template.controllers.newwizard;

import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.application.controllers.AbstractWebBrowserPanelController;
import com.calnobex.commons.application.modules.concurrent.controllers.SingleOperationDialogController;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.util.TemplateStringKey;
import com.calnobex.commons.application.views.BrowserPageToolbar;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.browser.FailLoadingBrowserComponent;
import com.calnobex.commons.gui.browser.LoadingBrowserComponent;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.errorproof.ErrorProofItemListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.OptionPaneStringKeySet;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.keysets.BundleStringKeySet;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.util.Util;
import com.calnobex.commons.util.errorproof.ErrorProofRunnable;
import com.calnobex.linkexchange.data.TemplateGeneratorSettings;
import com.calnobex.linkexchange.modules.template.data.providers.TemplateGeneratorSettingsInfoProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.modules.template.views.CutPreviewBrowserPanelView;
import com.teamdev.jxbrowser.navigation.event.FrameLoadFinished;
import com.teamdev.jxbrowser.navigation.event.NavigationStarted;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.MissingResourceException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import jxbrowser.impl.JxBrowser;
import jxbrowser.impl.JxBrowserCreationCallback;
import jxbrowser.impl.JxBrowserHistory;
import jxbrowser.impl.JxBrowserUtils;
import jxbrowser.impl.JxBrowserView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CutPreviewHtmlBrowserPanelController extends AbstractWebBrowserPanelController {

	private static final Logger logger = LoggerFactory.getLogger(CutPreviewHtmlBrowserPanelController.class);
	
	/**
	 * Reloaded from the provider on every refreshData, so subclasses see the settings current at
	 * the last refresh.
	 */
	protected TemplateGeneratorSettings settings;
	
	/**
	 * Passed to the view, and when true loadPage moves focus to the address editor right after
	 * scheduling each load, not after the page finishes.
	 */
	private final boolean focusAddressBar;
	
	/* The toolbar is initialized in createViewPanel method */
	private BrowserPageToolbar toolbar;
	/**
	 * Last address recorded by updateUrl, or null for about:blank; the item listener compares
	 * against it to ignore the selection updateUrl itself makes.
	 */
	private UnicodeURL currentUrl;
	/**
	 * Assigned from the creation callback, so it stays null until creation succeeds; released
	 * disposes it.
	 */
	private JxBrowser browser;

	private CutPreviewBrowserPanelView view;

	protected CutPreviewHtmlBrowserPanelController(boolean focusAddressBar) {
		this.focusAddressBar = focusAddressBar;
	}

	@Override
	protected LocalizedPanel createViewPanel() {
		this.view = new CutPreviewBrowserPanelView(focusAddressBar);
		toolbar = view.getBrowserPageToolbar();
		// The list is rebuilt from the shared JxBrowserHistory every time it opens, so it includes
		// addresses added since the last opening.
		toolbar.getBrowserURL().addPopupMenuListener(new PopupMenuListener() {

			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				Collection<String> history = JxBrowserHistory.getInstance().getAllHistory();
				toolbar.getBrowserURL().setModel(new DefaultComboBoxModel<>(history.toArray()));
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});
		toolbar.getBrowserURL().addItemListener(new ErrorProofItemListener() {
			@Override
			public void itemStateChangedProofed(ItemEvent e) {
				// a new choice in the list, not the deselected one nor the address the loaded page put there
				if (e.getStateChange() == ItemEvent.SELECTED && !e.getItem().equals(currentUrl))
					navigateToTypedUrl();
			}
		});
		toolbar.getBrowserURL().getEditorTextField().addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed( KeyEvent e ) {
				if ( e.getKeyCode()== KeyEvent.VK_ENTER ) {
					// Consumed so the Enter press goes no further once it has triggered
					// navigation.
					e.consume();
					navigateToTypedUrl();
				}
			}
		});
		toolbar.getGoButton().addActionListener(new ErrorProofActionListener() {
			@Override
			public void actionPerformedProofed(ActionEvent e) {
				navigateToTypedUrl();
			}
		});
		toolbar.getReloadButton().addActionListener(new ErrorProofActionListener() {

			@Override
			public void actionPerformedProofed(ActionEvent e) {
				reloadPage();
			}
		});
		toolbar.getStopButton().addActionListener(new ErrorProofActionListener() {
			@Override
			public void actionPerformedProofed(ActionEvent e) {
				stopLoading();
			}
		});
		toolbar.getBackButton().addActionListener(new ErrorProofActionListener() {
			@Override
			public void actionPerformedProofed(ActionEvent e) {
				navigateBack();
			}
		});
		toolbar.getForwardButton().addActionListener(new ErrorProofActionListener() {
			@Override
			public void actionPerformedProofed(ActionEvent e) {
				navigateForward();
			}
		});

		return view;
	}

	protected JxBrowser getBrowser() {
		return browser;
	}

	/**
	 * Each call creates a new browser; the placeholder stays until the callback replaces it with
	 * the browser view or the failure component.
	 */
	private void loadBrowser() {
		view.addBrowserComponent(new LoadingBrowserComponent());
		JxBrowserUtils.asyncCreate(new JxBrowserCreationCallback() {

			@Override
			public void browserCreated(final JxBrowser browser) throws Exception {
				CutPreviewHtmlBrowserPanelController.this.browser = browser;

				// Zoom follows the UI scaling factor from ScalingUtil, so page content matches the
				// scaled Swing interface.
				browser.addZoomLevelWhenContentLoaded(ScalingUtil.float_SC(1f));

				// Navigation events can arrive off the Swing thread, hence invokeLater before
				// touching buttons.
				browser.addNavigationEvent(NavigationStarted.class, (e) ->
						SwingUtilities.invokeLater(() -> {
							toolbar.getReloadButton().setEnabled(false);
							toolbar.getStopButton().setEnabled(true);
						}));

				// Only the main frame counts, so loads in sub-frames do not change the address bar
				// or the buttons. Navigation state is read here before switching threads, while
				// updateUrl runs on the event's own thread.
				browser.addNavigationEvent(FrameLoadFinished.class, (e) -> {
					if (e.frame().isMain()) {
						final boolean canGoForward = e.frame().browser().navigation().canGoForward();
						final boolean canGoBack =e.frame().browser().navigation().canGoBack();
						final String url = e.url();
						updateUrl(url);
						SwingUtilities.invokeLater(() -> {
							toolbar.getForwardButton().setEnabled(canGoForward);
							toolbar.getBackButton().setEnabled(canGoBack);
							toolbar.getReloadButton().setEnabled(true);
							toolbar.getStopButton().setEnabled(false);
						});
					}
				});

				// Blocks the callback until the view is attached and the first load is scheduled
				// on the Swing thread.
				ThreadSafeUtil.invokeAndWait(new ErrorProofRunnable() {
					private static final String initialUrl = "";

					@Override
					public void runProofed() {
						JxBrowserView browserView = new JxBrowserView(browser);

						view.addBrowserComponent(browserView);
						initBrowserSearchHotKey(browserView);

						// A value left from an earlier browser is cleared so the next updateUrl is
						// not skipped as unchanged.
						if (currentUrl != null) {
							currentUrl = null;
							browser.load(initialUrl);
						}

						// A null address makes loadPage fall back to getDefaultUrl.
						loadPage(null);
					}
				});
			}

			@Override
			public void browserCreationFailed(Throwable e) throws Exception {
				ThreadSafeUtil.invokeAndWait(new ErrorProofRunnable() {
					@Override
					public void runProofed() {
						view.addBrowserComponent(new FailLoadingBrowserComponent());
					}
				});
			}
		});
	}

	@Override
	protected void refreshData() {
		loadBrowser();
		// Clears the stale address while the new browser is being created.
		getBrowserPageToolbar().getBrowserURL().setSelectedItem(null);

		settings = getProvider(TemplateGeneratorSettingsInfoProvider.class).getTemplateGeneratorSettings();
	}

	@Override
	public BrowserPageToolbar getBrowserPageToolbar() {
		return toolbar;
	}

	private void navigateToTypedUrl() {
		// The item is either a String typed by the user or a UnicodeURL set by updateUrl; both are
		// loaded via toString, and null does nothing.
		Object url = toolbar.getBrowserURL().getSelectedItem();
		if (url != null)
			loadPage(url.toString());
	}

	private void navigateBack() {
		browser.goBack();
	}

	private void navigateForward() {
		browser.goForward();
	}

	protected void stopLoading() {
		browser.stop();
	}

	private void reloadPage() {
		// Reloading goes through loadPage, so it shows the progress dialog and records the address
		// again.
		loadPage(browser.getCurrentLocation());
	}

	private void updateUrl(String url) {
		try {
			UnicodeURL newUrl = ABOUT_BLANK.equals(url) ? null : new UnicodeURL(url);
			if (Util.compare(currentUrl, newUrl) == 0) {
				return;
			}
			currentUrl = newUrl;
			if (!UnicodeURLUtil.isEmpty(newUrl)) {
				JxBrowserHistory.getInstance().addUrl(newUrl.toUnicodeString());
			}
			toolbar.getBrowserURL().setSelectedItem(newUrl);
		} catch (MalformedURLException e) {
			// Only the raw string is logged; currentUrl and the selection keep their previous
			// values.
			logger.error(url);
		}
	}

	private void loadPage(String url) {
		// Scheduled on the Swing thread so callers on any thread can use it. The operation loads
		// the address, records it, then waits until the browser is ready, keeping the dialog up
		// meanwhile. An IOException or TagException, including one from getDefaultUrl, goes to an
		// error dialog that names the requested address, which is null when the default was used.
		ThreadSafeUtil.invokeLater(() -> {
			final SingleOperationDialogController dialog = createDialog(SingleOperationDialogController.class);
			dialog.show(new IndeterminateOperation(new TemplateStringKey(operationTitle)) {
				@Override
				protected void execute() throws InterruptedException {
					try {
						String loadingUrl = StringUtil.isEmpty(url) ? getDefaultUrl() : url;
						browser.load(loadingUrl);
						updateUrl(loadingUrl);
						browser.waitReady();
					} catch (IOException | TagException e) {
						MessageDialogProvider.showHandleExpectedExceptionDialog(CutPreviewHtmlBrowserPanelController.this, new ErrorDialogKeys(url), e);
					}
				}
			});
		});
		if (focusAddressBar) {
			UiUtil.requestFocus(getBrowserPageToolbar().getBrowserURL().getEditorTextField());
		}
	}

	/**
	 * Called inside the progress operation whenever loadPage gets a null or empty address.
	 */
	protected abstract String getDefaultUrl()
			throws IOException, InterruptedException, TagException;

	@Override
	protected void released() {
		// Null when creation failed or has not finished yet.
		if (browser != null) {
			browser.dispose();
		}
	}

	/**
	 * Title and text for the load error dialog; the text is formatted with the address passed to
	 * the constructor.
	 */
	private static class ErrorDialogKeys extends BundleStringKeySet implements OptionPaneStringKeySet {
		private static final String[] strings = {"", "", ""};

		private final String argument;

		private ErrorDialogKeys(String argument) {
			super(new LinkAssistantTemplateStringKey(strings[0]));
			this.argument = argument;
		}

		public String getText() {
			return getString(strings[2], argument);
		}

		public String getTitle() throws MissingResourceException {
			return getString(strings[1]);
		}
	}

	/**
	 * Key used for the progress dialog title in loadPage.
	 */
	private static final String operationTitle = "";
}
