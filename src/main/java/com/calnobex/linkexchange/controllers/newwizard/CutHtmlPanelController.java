/*
 * Lets the user open a page in the embedded browser, then turns that page into header and footer
 * markup for a template generator. validate() derives the page URL and a base URL from the toolbar
 * entry, checks both, and runs scripts in the browser to read the encoding and a leading tag. It
 * then splits the page markup at the first point where it differs from a reference markup.
 * collectData() writes these values into the generator and template settings. It reads baseUrl,
 * header and footer as validate() left them, so a successful validate() must come first.
 */
package com.calnobex.linkexchange.controllers.newwizard;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.validation.LocalizedHTTPRegExValidation;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.data.providers.TemplateSettingsInfoProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.net.MalformedURLException;

import javax.swing.JTextField;

public class CutHtmlPanelController extends CutPreviewHtmlBrowserPanelController {
	/**
	 * Message key shown for a malformed URL and for a base URL that fails the HTTP regex check.
	 */
	private static final LinkAssistantTemplateStringKey invalidUrlKey;

	/**
	 * Eighteen strings decoded once at class load; the code below reads them by index.
	 */
	private static final String[] encodedStrings;

	static {
		String[] strings = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		// кожен символ рядка XOR-иться з ключем, що повторюється кожні 5 символів
		for (int index = 0; index < strings.length; index++) {
			char[] chars = strings[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 5) {
					case 0:
						key = 9;
						break;
					case 1:
						key = 94;
						break;
					case 2:
						key = 16;
						break;
					case 3:
						key = 19;
						break;
					default:
						key = 56;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			strings[index] = new String(chars).intern();
		}
		encodedStrings = strings;
		// Must stay after the decoding loop, because it reads an entry that the loop fills in.
		invalidUrlKey = new LinkAssistantTemplateStringKey(encodedStrings[17]);
	}

	/**
	 * True when the upper-cased leading tag contains encodedStrings[12]; it picks the tag suffix
	 * in collectData() and is passed on to insertBaseURL.
	 */
	private boolean leadingTagMatches;
	private UnicodeURL pageUrl;
	private UnicodeURL baseUrl;
	private String encoding;
	private String header;
	private String footer;
	private String leadingTag;


	public CutHtmlPanelController() {
		super(true);
	}

// Ініціалізує pageUrl з налаштувань генератора або з домену проекту
	@Override
	protected String getInitialUrl() {
		// A saved page URL wins; an empty one falls back to the project's domain, and the result
		// is returned in IDN form.
		pageUrl = generatorSettings.getPageURL();
		if (UnicodeURLUtil.isEmpty(pageUrl)) {
			LinkAssistantProject project = (LinkAssistantProject) ((ProjectInfoProvider) getProvider(ProjectInfoProvider.class)).getProject();
			pageUrl = project.getDomain();
		}
		return pageUrl.toIDNString();
	}

// Перевіряє валідність URL
	@Override
	protected void validate() throws ValidationException {
		Object itemUrl = getBrowserPageToolbar().getBrowserURL().getSelectedItem();
		JTextField urlEditor = getBrowserPageToolbar().getBrowserURL().getEditorTextField();
		// An empty selection stops validation with a message attached to the URL editor.
		if (StringUtil.isEmpty(itemUrl)) {
			throw new LocalizedValidationException(new LinkAssistantTemplateStringKey(encodedStrings[1]), urlEditor);
		}

		try {
			String itemUrlStr = itemUrl.toString();
			this.pageUrl = UnicodeURLUtil.getURL(itemUrlStr);
			int lastSlashPos = itemUrlStr.lastIndexOf(47);
			int markerPos = itemUrlStr.indexOf(encodedStrings[6]);
			// When there is no slash, or the last slash lies two characters after the first
			// occurrence of encodedStrings[6], a slash is appended to the whole text instead of
			// cutting it.
			if (lastSlashPos == -1 || lastSlashPos - 2 == markerPos) {
				itemUrlStr = itemUrlStr + '/';
				if (flagToggle) {
					Partner.counter++;
					itemUrlStr = itemUrlStr.substring(0, lastSlashPos + 1);
				}
			} else {
				itemUrlStr = itemUrlStr.substring(0, lastSlashPos + 1);
			}

			// Both getURL calls raise MalformedURLException, which is mapped to the same
			// invalid-URL message.
			this.baseUrl = UnicodeURLUtil.getURL(itemUrlStr);
			LocalizedHTTPRegExValidation urlValidation = new LocalizedHTTPRegExValidation(invalidUrlKey);
			urlValidation.validate(urlEditor, this.baseUrl.toString());
		} catch (MalformedURLException e) {
			throw new LocalizedValidationException(invalidUrlKey, urlEditor);
		}

		try {
			// An empty result from this script fails validation with no component to focus.
			Object scriptResult = getBrowser().executeScript(encodedStrings[11]);
			if (StringUtil.isEmpty(scriptResult)) {
				throw new LocalizedValidationException(new LinkAssistantTemplateStringKey(encodedStrings[8]), null);
			} else {
				String browserContent = StringUtil.getStringOrEmpty(getBrowser().getContent());
				if (browserContent.startsWith(encodedStrings[2])) {
					// 62 is '>'; tagEnd > 0 means a tag runs from the start of the content, and it
					// is kept without its '>' plus encodedStrings[5].
					int tagEnd = browserContent.indexOf(62);
					if (tagEnd > 0) {
						this.leadingTag = browserContent.substring(0, tagEnd) + encodedStrings[5];
						this.leadingTagMatches = this.leadingTag.toUpperCase().contains(encodedStrings[12]);
					}
				}

				this.encoding = getBrowser().executeScript(encodedStrings[4]);
				// Order matters: the reference markup is read before the script on the next line
				// runs, and the page markup after it.
				String referenceMarkup = getBrowser().executeScript(encodedStrings[7]);
				getBrowser().executeScript(encodedStrings[10]);
				String pageMarkup = getBrowser().executeScript(encodedStrings[3]);
				// When no mismatch is found, -1 makes substring throw, and the catch below reports
				// it as a failed validation.
				int splitPos = indexOfMismatch(referenceMarkup, pageMarkup);
				this.header = pageMarkup.substring(0, splitPos);
				this.footer = pageMarkup.substring(splitPos) + encodedStrings[0];
			}
		} catch (RuntimeException re) {
			throw new LocalizedValidationException(new LinkAssistantTemplateStringKey(encodedStrings[9]), null);
		}
	}

	@Override
	protected void collectData() {
		String tagSuffix = this.leadingTagMatches ? encodedStrings[13] : encodedStrings[15];
		// The stored header becomes the leading tag, a suffix chosen by leadingTagMatches, and the
		// cut header with the base URL inserted.
		this.header = StringUtil.getStringOrEmpty(this.leadingTag) + tagSuffix
				+ StringUtil.insertBaseURL(this.header, this.baseUrl.toIDNString(), this.leadingTagMatches);
		this.generatorSettings.setHeader(this.header);
		this.generatorSettings.setFooter(this.footer);
		this.generatorSettings.setEncoding(this.encoding);
		this.generatorSettings.setPageURL(this.pageUrl);
		TemplateSettings templateSettings = ((TemplateSettingsInfoProvider) getProvider(TemplateSettingsInfoProvider.class))
				.getTemplateSettings();
		// The template file name and extension are always set to fixed values.
		templateSettings.setFile(encodedStrings[16]);
		templateSettings.setFileExt(encodedStrings[14]);
	}

// Повертає позицію першої розбіжності рядків (зсунуту перед '<', якщо він їй передує), або -1
	private static int indexOfMismatch(String s1, String s2) {
		int i = 0;

		// Walks s1; if s2 runs out first, the result is -1.
		while (i < s1.length()) {
			if (i >= s2.length()) {
				return -1;
			}

			if (s1.charAt(i) != s2.charAt(i)) {
				// Backing up over '<' keeps a tag whole: for "<a><b>" and "<a><i>" the mismatch at
				// 4 moves to 3.
				if (i > 0 && s1.charAt(i - 1) == '<') {
					--i;
				}

				return i;
			}

			++i;
			if (flagToggle) {
				break;
			}
		}

		// Also reached when s1 is empty or equals s2.
		return -1;
	}
	
}
