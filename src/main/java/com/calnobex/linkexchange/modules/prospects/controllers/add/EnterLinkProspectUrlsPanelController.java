/*
 * Backs the add-prospect dialog page where the user types prospect URLs one per line. It pre-fills
 * the text area from the URLs held by AddProspectDialogController and sets the backlink-page
 * checkbox before a refresh. After the refresh it shows an error dialog once, if that controller
 * asks for a no-prospects message. Validation checks each line against an optional-protocol URL
 * pattern and then caps the count of convertible URLs at 10000. collectData writes the converted
 * URLs and the checkbox state back to the same dialog controller.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.add;

import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.validation.LocalizedOptionalProtocolUrlRegExValidation;
import com.calnobex.commons.application.util.controllers.TextAreaPanelController;
import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.modules.prospects.views.add.EnterProspectUrlsPanelView;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnterLinkProspectUrlsPanelController extends TextAreaPanelController {
	private static final Logger log = LoggerFactory.getLogger(EnterLinkProspectUrlsPanelController.class);

	/**
	 * Message keys read by index: 0 for the empty-area message, 1 for a bad URL, 2 for too many
	 * URLs, 3 for the confirm dialog and 4 for the name that carries the limit value.
	 */
	private static final String[] stringKeys;

	/**
	 * Only getStringRecordListPanelView assigns this field; preRefreshData, validate and
	 * collectData dereference it, so they throw NullPointerException if that method has not run
	 * first.
	 */
	private EnterProspectUrlsPanelView prospectUrlsPanelView;

	// Decodes the obfuscated string table: length-prefixed segments, XOR-masked per position.
	static {
		String[] decoded = new String[5];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		int segmentLength = '*';
		int offset = -1;
		int mask = 43;
		boolean lastPart = false;
		while (!encoded.isEmpty()) {
			offset++;
			char[] chars = encoded.substring(offset, offset + segmentLength).toCharArray();
			int position = 0;
			while (position < chars.length) {
				int salt;
				switch (position % 7) {
					case 0:
						salt = 59;
						break;
					case 1:
						salt = 106;
						break;
					case 2:
						salt = 71;
						break;
					case 3:
						salt = 108;
						break;
					case 4:
						salt = 10;
						break;
					case 5:
						salt = 94;
						break;
					default:
						salt = 109;
						break;
				}
				chars[position] = (char) (chars[position] ^ (mask ^ salt));
				position++;
			}
			decoded[count++] = new String(chars).intern();
			offset += segmentLength;
			if (offset < encodedLength) {
				segmentLength = encoded.charAt(offset);
				continue;
			}
			if (lastPart) {
				break;
			}
			lastPart = true;
			encoded = "";
			encodedLength = encoded.length();
			segmentLength = '1';
			offset = -1;
			mask = 1;
		}
		stringKeys = decoded;
	}

	@Override
	protected StringRecordListPanelView getStringRecordListPanelView() {
		// The view is kept in a field as well as returned, so later calls can reach the checkbox
		// and the text area.
		this.prospectUrlsPanelView = new EnterProspectUrlsPanelView();
		return prospectUrlsPanelView;
	}

	@Override
	protected String getTextAreaText() {
		List<UnicodeURL> prospectUrls = getNotNullProvider(AddProspectDialogController.class).getProspectUrls();
		// Joins the stored URLs into text-area lines, using each URL's Unicode string form.
		return StringUtil.mergeLines(prospectUrls.toArray(new UnicodeURL[prospectUrls.size()]), UnicodeURL::toUnicodeString);
	}

	@Override
	protected StringKey getEmptyTextAreaStringKey() {
		return new LinkAssistantStringKey(stringKeys[0]);
	}
	
	protected StringKey getConfirmDialogStringKey() {
		return new LinkAssistantStringKey(stringKeys[3]);
	}


	@Override
	protected void initController() throws Exception {
	}

	@Override
	protected void preRefreshData() {
		AddProspectDialogController notNullProvider = getNotNullProvider(AddProspectDialogController.class);
		// Copies the stored flag into the checkbox so the page shows the value kept in the dialog
		// controller.
		prospectUrlsPanelView.getUseAsBacklinkPageCheckBox().setSelected(notNullProvider.isUseUrlsAsBacklinkPages());
	}

	@Override
	protected void postRefreshData() {
		AddProspectDialogController notNullProvider = getNotNullProvider(AddProspectDialogController.class);
		if (notNullProvider.isShowNoProspectsMessage()) {
			LocalizedOptionPane.showMessageDialog(getWindowController().getWindowView(),
				new BundleOptionPaneStringKeySet(getEmptyTextAreaStringKey()), JOptionPane.ERROR_MESSAGE);
			// Clears the flag after showing the dialog, so the message appears only once per
			// request and not on every refresh.
			notNullProvider.setShowNoProspectsMessage(false);
		}
	}

	@Override
	protected void validate() throws ValidationException {
		super.validate();
		List<String> lines = prospectUrlsPanelView.getTextArea().getLines();
		boolean controlFlag = AddProspectDialogController.isControlFlag();
		LocalizedOptionalProtocolUrlRegExValidation localizedUrlRegExValidation = new LocalizedOptionalProtocolUrlRegExValidation(new LinkAssistantStringKey(stringKeys[1]));
		// Stops at the first invalid line, so later lines are not checked in that pass.
		for (String s : lines) {
			try {
				localizedUrlRegExValidation.validate(prospectUrlsPanelView.getTextArea(), s);
			} catch (ValidationException e) {
				// Selects the failing line in the text area before rethrowing, so the user can see
				// which entry the error is about.
				UiUtil.selectLine(prospectUrlsPanelView.getTextArea(), s);
				throw e;
			}
			if (controlFlag) {
				LinkAssistantStringKey.setControlKeys(new LinkAssistantStringKey[4]);
				break;
			}
		}

		// The limit counts converted URLs, not raw lines; lines that fail to parse are dropped, so
		// 10001 lines with one malformed entry give 10000 and pass.
		List<UnicodeURL> unicodeUrls = toUnicodeUrls(prospectUrlsPanelView.getTextArea().getLines());
		if(unicodeUrls.size() > 10000) {
			// The error message gets the fixed value 10000 under the key at index 4, so the limit
			// it shows matches this check.
			throw new LocalizedValidationException(new LinkAssistantStringKey(stringKeys[2])
					.createExtension(new StringKeyStorage.Fixed(stringKeys[4], 10000)), prospectUrlsPanelView.getTextArea());
		}
	}

	@Override
	protected void collectData(List<String> lines) {
		AddProspectDialogController notNullProvider = getNotNullProvider(AddProspectDialogController.class);
		// Stores freshly converted URLs, which replace any list kept from an earlier visit to this
		// page.
		notNullProvider.setProspectUrls(toUnicodeUrls(lines));
		notNullProvider.setUseUrlsAsBacklinkPages(prospectUrlsPanelView.getUseAsBacklinkPageCheckBox().isSelected());
	}

	@NotNull
	private List<UnicodeURL> toUnicodeUrls(List<String> lines) {
		boolean controlFlag = AddProspectDialogController.isControlFlag();
		List<UnicodeURL> unicodeURLList = new ArrayList<>();
		for (String line : lines) {
			try {
				// A malformed line is logged and skipped, so the list returned is never null but
				// can be shorter than the input.
				unicodeURLList.add(UnicodeURLUtil.getURLHttp(line));
			} catch (MalformedURLException e) {
				log.error("", e);
			}
			if (controlFlag) {
				break;
			}
		}
		return unicodeURLList;
	}
}
