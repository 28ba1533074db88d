/*
 * Edits the header of one mail message. postRefresh copies the subject and addresses of the
 * MailMessage from MailMessageInfoProvider into the panel's text fields. validate parses the field
 * text into InternetAddress values and keeps both the raw text and the parsed form in fields.
 * collectData writes those parsed values, together with the body from BodyProvider, into the
 * underlying MimeMessage, then stores the raw text on the MailMessage. validate must run first,
 * because collectData reads only what validate stored.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.io.email.controllers.EMailSettingsPanelController;
import com.calnobex.commons.application.modules.io.email.data.MailMessage;
import com.calnobex.commons.application.modules.io.email.providers.MailMessageInfoProvider;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneIconStringKeySet;
import com.calnobex.commons.gui.locale.keysets.OptionPaneIconStringKeySet;
import com.calnobex.commons.io.email.util.MailUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.providers.BodyProvider;

import java.awt.Component;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.JOptionPane;

public class MessageEMailSettingsPanelController extends EMailSettingsPanelController
{
	/**
	 * Filled by validate and read by getFrom and collectData; null until validate has run.
	 */
	private InternetAddress fromAddress;
	private String fromText;

	private InternetAddress[] toAddresses;
	private InternetAddress[] ccAddresses;
	private InternetAddress[] bccAddresses;

	/**
	 * The raw text is kept next to the parsed addresses so collectData can store exactly what was
	 * typed.
	 */
	private String toText;
	private String ccText;
	private String bccText;
	private String subject;

	public MessageEMailSettingsPanelController()
	{
		super(true, true, true, true, true);
	}

	/**
	 * @return from e-mail InternetAddress
	 */
	public InternetAddress getFrom() {
		return fromAddress;
	}

	@Override
	protected void postRefresh() {
		MailMessage mailMessage = ((MailMessageInfoProvider)getProvider(MailMessageInfoProvider.class)).getMailMessage();
		panelView.getSubjectTextField().setText(mailMessage.getSubject());
		// From and To are passed through MailUtil.decodeText before display, while CC and BCC are
		// shown as stored.
		panelView.getFromTextField().setText(MailUtil.decodeText(mailMessage.getFrom()));
		panelView.getToTextField().setText(MailUtil.decodeText(mailMessage.getTo()));
		panelView.getCcTextField().setText(mailMessage.getCC());
		panelView.getBccTextField().setText(mailMessage.getBCC());
	}

	protected void validate() throws ValidationException {
		fromText = panelView.getFromTextField().getText();
		// From is required, and an empty value is rejected before any parsing is tried.
		if (StringUtil.isEmpty(fromText)) {
			throw new LocalizedValidationException(new MailStringKey(strings[0]), panelView.getFromTextField());
		}
		try {
			// The single-address constructor rejects text it cannot parse with AddressException,
			// which is reported against the From field.
			fromAddress = new InternetAddress(fromText);
		} catch (AddressException e) {
			throw new LocalizedValidationException(new MailStringKey(strings[5]), panelView.getFromTextField());
		}

		toText = panelView.getToTextField().getText();
		if (StringUtil.isEmpty(toText)) {
			throw new LocalizedValidationException(new MailStringKey(strings[4]), panelView.getToTextField());
		}
		try {
			// To may hold several addresses, which MailUtil parses into an array.
			toAddresses = MailUtil.parseInternetAddress(toText);
		} catch (AddressException e) {
			throw new LocalizedValidationException(new MailStringKey(strings[2]), panelView.getToTextField());
		}

		ccText = panelView.getCcTextField().getText();
		// Reset before parsing so that an emptied CC field clears addresses left over from an
		// earlier validate run.
		ccAddresses = null;
		if (!StringUtil.isEmpty(ccText)) {
			try {
				ccAddresses = MailUtil.parseInternetAddress(ccText);
			} catch (AddressException e) {
				throw new LocalizedValidationException(new MailStringKey(strings[3]), panelView.getCcTextField());
			}
		}

		bccText = panelView.getBccTextField().getText();
		// Reset for the same reason as CC, so an empty BCC field leaves bccAddresses null.
		bccAddresses = null;
		if (!StringUtil.isEmpty(bccText)) {
			try {
				bccAddresses = MailUtil.parseInternetAddress(bccText);
			} catch (AddressException e) {
				throw new LocalizedValidationException(new MailStringKey(strings[6]), panelView.getBccTextField());
			}
		}

		subject = panelView.getSubjectTextField().getText();
		if (StringUtil.isEmpty(subject))
		{
			// An empty subject passes only after the user confirms the warning. OK_OPTION has the
			// same value as YES_OPTION, so Yes continues, while No or closing the dialog throws
			// and marks the subject field.
			int answer = LocalizedOptionPane.showConfirmDialog((Component) panelView, (OptionPaneIconStringKeySet) new BundleOptionPaneIconStringKeySet(new MailStringKey(strings[1])), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if (answer != JOptionPane.OK_OPTION)
			{
				throw new LocalizedValidationException(panelView.getSubjectTextField());
			}
		}
	}

	protected void collectData() {
		try
		{
			MailMessage mailMessage =  ((MailMessageInfoProvider)getProvider(MailMessageInfoProvider.class)).getMailMessage();
			// Assumes the wrapped message is a MimeMessage.
			MimeMessage message = (MimeMessage) mailMessage.getMessage();
			String bodyContent = ((BodyProvider)getProvider(BodyProvider.class)).getBody();
			// Uses the values from the last validate call; ccAddresses and bccAddresses are null
			// when those fields were empty.
			MailUtil.setMessageContent(message, fromAddress, toAddresses, ccAddresses,
					bccAddresses, bodyContent, null, subject, null);

			// The raw text, not the parsed form, is stored, so the fields keep what the user
			// typed.
			mailMessage.set(MailMessage.PROPERTY_FROM, fromText);
			mailMessage.set(MailMessage.PROPERTY_TO, toText);
			mailMessage.set(MailMessage.PROPERTY_CC, ccText);
			mailMessage.set(MailMessage.PROPERTY_BCC, bccText);
			mailMessage.set(MailMessage.PROPERTY_SUBJECT, subject);

		} catch (MessagingException e)
		{
			// A MessagingException raised while building the message goes to the controller's
			// unexpected-exception handler and is not rethrown.
			this.handleUnexpectedException(e);
		}
	}
	private static final String[] strings = decode("", "", "", "", "", "", "");

	// Decodes the XOR-encoded string table, one key value per character position.
	private static String[] decode(String... encoded) {
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				chars[i] = (char) (chars[i] ^ keyAt(i));
			}
			decoded[n] = new String(chars).intern();
		}
		return decoded;
	}

	/**
	 * The key repeats every five positions, in the same way as the other string tables.
	 */
	private static int keyAt(int index) {
		switch (index % 5) {
			case 0:
				return 52;
			case 1:
				return 88;
			case 2:
				return 84;
			case 3:
				return 29;
			default:
				return 17;
		}
	}

}
