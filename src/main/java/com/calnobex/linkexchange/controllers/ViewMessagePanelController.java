/*
 * Shows the selected mail message in the view's editor panel by turning its MIME structure into
 * Swing components. refreshData gets the message from MailMessageInfoProvider, hides the
 * quick-search container, clears the editor panel and asks buildComponent for one component,
 * showing a label instead on any exception. buildComponent tests the part's file name and then its
 * lowercased content type against entries of a string table decoded at class load, recursing into
 * multipart bodies and nested messages. Links clicked in plain-text areas go through a handler
 * that passes them to a BrowserURLHandler provider.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.controllers.search.QuickSearchPanelController;
import com.calnobex.commons.application.gui.HTMLComponentBrowser;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.providers.MailMessageInfoProvider;
import com.calnobex.commons.application.util.search.SearchReplacePanelHelper;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.io.email.util.MailUtil;
import com.calnobex.commons.io.searchengine.analyzers.util.HtmlUtils;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.BrowserURLHandler;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.gui.AttachmentPanelView;
import com.calnobex.linkexchange.gui.ClickableEditTextArea;
import com.calnobex.linkexchange.util.URLClickHandler;
import com.calnobex.linkexchange.views.ViewMessagePanelView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.nio.charset.Charset;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.jedit.syntax.EMailTokenMarker;
import org.jedit.textarea.EMailTextAreaDefaults;
import org.jedit.textarea.JEditTextArea;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller for ViewMessagePanelView
 */
public class ViewMessagePanelController extends PanelController {

	// Encoded string table, decoded once when the class is loaded
	private static final String[] TEXTS = new String[17];

	static {
		// Holds 17 entries to match TEXTS; if this array grows without TEXTS growing too, the loop
		// throws ArrayIndexOutOfBoundsException.
		String[] encoded = {
				"", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", ""
		};
		for (int i = 0; i < encoded.length; i++) {
			TEXTS[i] = decode(encoded[i]);
		}
	}

	/**
	 * XORs each char with one of five masks picked by index mod 5 (indexes 0, 5, 10 use 109; 1, 6,
	 * 11 use 28, and so on), so applying it twice returns the input; empty input gives an empty
	 * interned string.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 109;
					break;
				case 1:
					mask = 28;
					break;
				case 2:
					mask = 91;
					break;
				case 3:
					mask = 100;
					break;
				default:
					mask = 6;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * Set by createView; refreshData dereferences it without a null check.
	 */
	private ViewMessagePanelView view;

	/**
	 * One handler is shared by every plain-text area buildComponent creates; it keeps this
	 * controller so it can look up providers.
	 */
	protected URLClickHandler urlClickHandler = new MessageURLClickHandler(this);
	private QuickSearchPanelController quickSearchController;
	
	protected LocalizedPanel createView() {
		return view = new ViewMessagePanelView();
	}

	/**
	 * The subcontroller is wrapped in a new SearchReplacePanelHelper for each text area
	 * buildComponent creates.
	 */
	protected void initController() {
		this.quickSearchController = (QuickSearchPanelController) createSubController(QuickSearchPanelController.class, TEXTS[0]);
	}

	@Override
	protected void refreshData() {
		MailMessageInfoProvider mailMessageInfoProvider = getProvider(MailMessageInfoProvider.class);
		MailMessage msg = mailMessageInfoProvider.getMailMessage();
		quickSearchController.getContainer().setVisible(false);

		// Clearing first keeps at most one message component; with a null message the panel stays
		// empty while the info panel still receives null.
		view.getEditorPanel().removeAll();
		if (msg != null) {
			Message mimeMessage = msg.getMessage();
			Component mainComponent;
			try {
				NamedComponent component = buildComponent(mimeMessage);
				// A top-level component named TEXTS[4] is wrapped in a BorderLayout panel with a
				// 100x50 minimum size, except in debug mode, where it is added unwrapped.
				if (component.getName().equals(TEXTS[4])) {
					JPanel wrapperPanel = new JPanel(new BorderLayout());
					wrapperPanel.add(component.getComponent(), TEXTS[3]);
					wrapperPanel.setMinimumSize(new Dimension(100, 50));
					if(PartnersPanelController.debugMode){
						mainComponent = component.getComponent();
					}else{
						mainComponent = wrapperPanel;
					}
				} else {
					mainComponent = component.getComponent();
				}
			} catch (Exception e) {
				mainComponent = new JLabel(TEXTS[2]);
				getLogger().error("", e);
			}
			
			view.getEditorPanel().add(mainComponent, TEXTS[1]);
		}
		view.getMessageInfoPanel().setMessage(msg);
		// After children are removed and added at runtime, validate recomputes the layout before
		// repaint draws it.
		view.getEditorPanel().validate();
		view.getEditorPanel().repaint();
	}

	/**
	 * Checks run in a fixed order and, outside debug mode, the first match returns; for example, a
	 * part with a file name becomes an attachment panel even if its type would match a text check.
	 * In debug mode each matching branch builds and discards its component, so the result is
	 * always the final label.
	 */
	private NamedComponent buildComponent(Part part) throws MessagingException, IOException {

		boolean debugMode = PartnersPanelController.debugMode;
		String type = part.getContentType().toLowerCase();
		// A file name takes precedence over the content type; MailUtil.decodeText turns it into
		// the tab title.
		if (!StringUtil.isEmpty(part.getFileName())) {
			NamedComponent cmp = new NamedComponent(new AttachmentPanelView(this, part), MailUtil.decodeText(part.getFileName()));
			if(!debugMode){
				return cmp;
			}
		}
		
		if (type.contains(TEXTS[13])) {
			JEditTextArea jEditTextArea = new ClickableEditTextArea(
					new SearchReplacePanelHelper(quickSearchController),
					EMailTextAreaDefaults.getDefaults(),
					urlClickHandler, TEXTS[8]
			);
			jEditTextArea.setEditable(false);
			jEditTextArea.setLineNumbersVisible(false);
			jEditTextArea.setTokenMarker(new EMailTokenMarker());
			jEditTextArea.setText(MailUtil.getContent(part));
			jEditTextArea.setFont(new Font(TEXTS[11], Font.PLAIN, 12));
			NamedComponent cmp = new NamedComponent(jEditTextArea, TEXTS[10]);
			if(!debugMode){
				return cmp;
			}
		}
		
		if (type.contains(TEXTS[6])) {
			InputStream stream;
			try {
				stream = part.getInputStream();
			} catch (IOException e) {
				// Only a MimeBodyPart can fall back to its raw, undecoded stream; any other part
				// rethrows the IOException.
				if (part instanceof MimeBodyPart) {
					stream = ((MimeBodyPart) part).getRawInputStream();
				}else{
					throw e;
				}
			}
			String encoding = HtmlUtils.getEncodingFromContentType(type);
			try {
				encoding = encoding.replaceAll("", "");
				// only keep the encoding if the JVM knows it
				Charset.forName(encoding);
			} catch (Exception e) {
				// Charset.forName also throws when encoding is null, so a type without a charset
				// likewise passes null to the browser.
				encoding = null;
			}
			
			HTMLComponentBrowser htmlEditorPane = new HTMLComponentBrowser(stream, encoding);
			NamedComponent cmp = new NamedComponent(htmlEditorPane.getComponent(), TEXTS[9]);
			if(!debugMode){
				return cmp;
			}
		}
		
		if (type.contains(TEXTS[15])) {
			// Each body part is built recursively and its name becomes its tab title; zero parts
			// give an empty tab pane, and debug mode adds only the first part.
			Multipart mp = (Multipart) part.getContent();
			int count = mp.getCount();
			JTabbedPane jTabbedPane = new JTabbedPane();
			jTabbedPane.setMinimumSize(new Dimension(100, 50));
			for (int i = 0; i < count; i++) {
				NamedComponent cmp = buildComponent(mp.getBodyPart(i));
				jTabbedPane.addTab(cmp.getName(), cmp.getComponent());
				if(debugMode){
					break;
				}
			}
			NamedComponent cmp = new NamedComponent(jTabbedPane, TEXTS[7]);
			if(!debugMode){
				return cmp;
			}
		}
		
		if (type.contains(TEXTS[5])) {
			// A nested message is rendered by recursing on it as a whole part.
			NamedComponent component = buildComponent((MimeMessage) part.getContent());
			if(!debugMode){
				return component;
			}
		}
		
		if (type.contains(TEXTS[16])) {
			// The whole stream is read into memory and shown as label text, with an empty tab
			// name.
			String content = IOUtils.load((InputStream) part.getContent());
			JLabel rawTextComponent = new JLabel(content);
			NamedComponent cmp =  new NamedComponent(rawTextComponent, "");
			if(!debugMode){
				return cmp;
			}
		}
		// The label shows TEXTS[12] followed by the lowercased content type.
		String errorText = TEXTS[12] + type;
		JLabel lb = new JLabel(errorText);
		return new NamedComponent(lb, TEXTS[14]);
	}
	
	static Logger getLogger() {
		return logger;
	}

	private static final Logger logger = LoggerFactory.getLogger(MessageURLClickHandler.class);

	public static class MessageURLClickHandler implements URLClickHandler {

		final ViewMessagePanelController controller;
		
		public MessageURLClickHandler(ViewMessagePanelController controller) {
			this.controller = controller;
		}
		
		/**
		 * Looks up BrowserURLHandler on every click and passes blocking through; a
		 * MalformedURLException is logged and the URL is not opened.
		 */
		@Override
		public void handleURL(boolean blocking, String URL) {
			try {
				BrowserURLHandler handler = (BrowserURLHandler) controller.getProvider(BrowserURLHandler.class);
				handler.showURL(blocking, new UnicodeURL(URL));
			} catch (MalformedURLException e) {
				ViewMessagePanelController.getLogger().error("", e);
			} 
		}

	}

}
