/*
 * Renders a mail message as Swing components. refreshData reads the current MailMessage from the
 * MailMessageInfoProvider and turns it into components through createPartComponent, which recurses
 * into multipart and nested message content and puts each body part on its own tab. Plain-text
 * parts get a read-only editor wired to URL clicks and the shared quick-search bar, HTML parts get
 * an HTMLComponentBrowser, and attachments get an AttachmentPanelView. The quick-search controller
 * created in initController must exist before refreshData runs, and each refresh replaces the
 * editor panel's contents.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.controllers.search.QuickSearchPanelController;
import com.calnobex.commons.application.gui.HTMLComponentBrowser;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.providers.MailMessageInfoProvider;
import com.calnobex.commons.application.util.search.SearchReplacePanelHelper;
import com.calnobex.commons.gui.EmailAndUrlStyledEditor;
import com.calnobex.commons.gui.TextComponentSearchAndReplaceConfigurator;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.textComponent.TextComponentUrlClickConfigurator;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.io.email.util.MailUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.BrowserURLHandler;
import com.calnobex.commons.util.HtmlUtils;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.modules.mail.gui.AttachmentPanelView;
import com.calnobex.linkexchange.modules.mail.util.URLClickHandler;
import com.calnobex.linkexchange.modules.mail.views.ViewMessagePanelView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ViewMessagePanelController extends PanelController {

	private ViewMessagePanelView view;

	/**
	 * Opens clicked links through the BrowserURLHandler provider; the plain-text editors send
	 * their URL click events here.
	 */
	private URLClickHandler urlClickHandler = new BrowserUrlClickHandler();

	private QuickSearchPanelController quickSearchController;

	private static final String[] strings;

	static {
		String[] decoded = new String[12];
		// The first unpack returns the next free slot, so the second batch is stored right after
		// the first in the same twelve-slot array.
		int count = unpack("", 4, 56, decoded, 0);
		unpack("", 6, 7, decoded, count);
		strings = decoded;
	}

	private static final Logger logger = LoggerFactory.getLogger(BrowserUrlClickHandler.class);

	// Decodes length-prefixed, XOR-masked strings from packed into target, starting at offset; returns the next free slot
	private static int unpack(String packed, int chunkLength, int mask, String[] target, int offset) {
		int packedLength = packed.length();
		int index = -1;
		do {
			index++;
			char[] chars = (index + chunkLength <= packed.length() ? packed.substring(index, index + chunkLength) : "").toCharArray();
			int position = 0;
			while (position < chars.length) {
				// The key repeats every 7 characters and restarts for each chunk; e.g. at position
				// 0 with mask 56 the character is XORed with 56^112=72.
				chars[position] = (char) (chars[position] ^ (mask ^ keyAt(position)));
				position++;
			}
			target[offset++] = new String(chars).intern();
			index += chunkLength;
			if (index < packedLength) {
				chunkLength = packed.charAt(index);
			}
		} while (index < packedLength);
		return offset;
	}

	private static int keyAt(int position) {
		switch (position % 7) {
			case 0:
				return 112;
			case 1:
				return 33;
			case 2:
				return 104;
			case 3:
				return 16;
			case 4:
				return 45;
			case 5:
				return 76;
			default:
				return 124;
		}
	}

	@Override
	protected LocalizedPanel createView() {
		view = new ViewMessagePanelView();
		return view;
	}

	@Override
	protected void initController() {
		// The search bar is added to the view once here and reused by every plain-text part built
		// later; refreshData hides it again on each refresh.
		quickSearchController = addChildContainerHandler(QuickSearchPanelController.class, bar -> view.add(bar, strings[4]));
	}

	protected void refreshData() {
		MailMessage mailMessage = getProvider(MailMessageInfoProvider.class).getMailMessage();
		quickSearchController.getContainer().setVisible(false);

		// Clears the previous message's components so a refresh does not stack old parts under the
		// new ones.
		view.getEditorPanel().removeAll();

		Component partComponent = null;
		if (mailMessage != null) {
			Message message = mailMessage.getMessage();
			try {
				MessagePart t = createPartComponent(message);
				// When the top-level part has the name strings[0], its component is wrapped in a
				// BorderLayout panel with the same 100x50 scaled minimum size the tabbed pane
				// uses.
				if (t.getName().equals(strings[0])) {
					JPanel panelWrapper = new JPanel(new BorderLayout());
					panelWrapper.add(t.getComponent(), strings[9]);
					panelWrapper.setMinimumSize(ScalingUtil.dimension_SC(100, 50));
					partComponent = panelWrapper;
				} else {
					partComponent = t.getComponent();
				}
			} catch (Exception e) {
				partComponent = new JLabel(strings[8]);
				logger.error("", e);
			}
			view.getEditorPanel().add(partComponent, strings[10]);
		}
		// Runs even when mailMessage is null, so the info panel is reset while the editor panel
		// stays empty.
		view.getMessageInfoPanel().setMessage(mailMessage);

		// Components were added after layout, so validate and repaint are needed before the new
		// content appears.
		view.getEditorPanel().validate();
		view.getEditorPanel().repaint();
	}

	private MessagePart createPartComponent(Part part) throws MessagingException, IOException {
		// Lower-casing lets the contains checks below match regardless of header case; the checks
		// run in order, so the first match wins.
		String contentType = part.getContentType().toLowerCase();
		// A file name takes priority over the content type, so a plain-text part that carries a
		// file name is shown as an attachment, titled by its decoded file name.
		if (!StringUtil.isEmpty(part.getFileName())) {
			return new MessagePart(new AttachmentPanelView(this, part), MailUtil.decodeText(part.getFileName()));
		} else if (contentType.contains(MailUtil.TEXT_PLAIN_CONTENT_TYPE)) {
			final JTextComponent textArea = EmailAndUrlStyledEditor.createEditor();
			TextComponentUrlClickConfigurator.configureUrlListener(textArea, event -> {
				// If Shift is held during the click, the handler is asked to open the link in the
				// system browser; otherwise false is passed.
				if ((event.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
					urlClickHandler.handleURL(true, event.getActionCommand());
				} else {
					urlClickHandler.handleURL(false, event.getActionCommand());
				}
			});
			textArea.setEditable(false);
			textArea.setBorder(BorderUtil.getEmptyBorderForTextComponent_SC());

			
			// Makes the caret visible on every click in the read-only editor.
			textArea.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					textArea.getCaret().setVisible(true);
				} 
			});
			
			// Binds the editor to the shared quick-search controller, so that controller must
			// already exist from initController.
			TextComponentSearchAndReplaceConfigurator.configure(new SearchReplacePanelHelper(quickSearchController),
					textArea);
			
			textArea.setText(MailUtil.getContent(part));
			JScrollPane scrollPane = new JScrollPane(textArea);
			scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			return new MessagePart(scrollPane, strings[5]);
		} else if (contentType.contains(MailUtil.TEXT_HTML_CONTENT_TYPE)) {
			InputStream inputStream = null;
			// If reading the decoded stream fails, a MimeBodyPart falls back to its raw,
			// still-encoded stream; any other Part rethrows the IOException.
			try {
				inputStream = part.getInputStream();
			} catch (IOException e) {
				if (part instanceof MimeBodyPart) {
					MimeBodyPart mimebodypart = (MimeBodyPart) part;
					inputStream = mimebodypart.getRawInputStream();
				} else {
					throw e;
				}
			}
			String charsetFromContentType = HtmlUtils.getCharsetFromContentType(contentType);
			String charset;
			// An unsupported or unparsable charset, or a null from getCharsetFromContentType,
			// leaves charset as null instead of raising an error, and null is then passed to the
			// browser.
			try {
				charset = charsetFromContentType.replaceAll("", "");
				Charset.forName(charset);
			} catch (Exception e) {
				charset = null;
			}
			
			// The callback applies the scaled zoom factor once the content has loaded.
			HTMLComponentBrowser browser = new HTMLComponentBrowser(inputStream, charset, browser1 -> {
				browser1.addZoomLevelWhenContentLoaded(ScalingUtil.float_SC(1f));
				return null;
			});
			return new MessagePart(browser.getComponent(), strings[6]);
		} else if (contentType.contains(MailUtil.MULTIPART_CONTENT_TYPE)) {
			// Each body part goes through createPartComponent again, so nested multiparts become
			// tabs inside tabs; a multipart with zero parts gives an empty tabbed pane.
			Multipart multipart = (Multipart) part.getContent();
			int numberOfParts = multipart.getCount();
			JTabbedPane pane = new JTabbedPane();
			pane.setMinimumSize(ScalingUtil.dimension_SC(100, 50));
			for (int partCount = 0; partCount < numberOfParts; partCount++) {
				MessagePart t = createPartComponent(multipart.getBodyPart(partCount));
				pane.addTab(t.getName(), t.getComponent());
			}
			return new MessagePart(pane, strings[11]);
		} else if (contentType.contains(strings[1])) {
			// The content is cast to MimeMessage and rendered as if it were the top-level part;
			// content of any other class throws ClassCastException, which refreshData catches.
			return createPartComponent((MimeMessage) part.getContent());
		} else if (contentType.contains(strings[3])){
			// The content stream is read in full and shown as the label's text.
			String value = IOUtils.load((InputStream) part.getContent());
			JLabel textLabel = new JLabel(value);
			return new MessagePart(textLabel, "");
		} else {
			// Unknown types show a label made of the prefix strings[7] followed by the lower-cased
			// content type.
			String value = new StringBuilder().append(strings[7]).append(contentType).toString();
			JLabel label = new JLabel(value);
			return new MessagePart(label, strings[2]);
		}
	}

	/**
	 * Declared as an inner class so it can reach the panel's getProvider for the
	 * BrowserURLHandler; a malformed URL is only logged, and nothing opens.
	 */
	private class BrowserUrlClickHandler implements URLClickHandler {
		@Override
		public void handleURL(boolean openInSystemBrowser, String url) {
			try {
				getProvider(BrowserURLHandler.class).showURL(openInSystemBrowser, new UnicodeURL(url));
			} catch (MalformedURLException ex) {
				logger.error("", ex);
			}

		}
	}

	/**
	 * Pairs a rendered component with the name used as its tab title when the part sits inside a
	 * multipart.
	 */
	private static class MessagePart {
		private Component component;
		private String name;

		private MessagePart(Component component, String name) {
			this.component = component;
			this.name = name;
		}

		public Component getComponent() {
			return component;
		}

		public String getName() {
			return name;
		}
	}
}
