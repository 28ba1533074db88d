/*
 * Runs the wizard step where the user types the new project's website. refreshData fills the text
 * field from the owning add-project dialog controller and focuses it. validate rejects empty or
 * malformed input, lowercases the scheme and host, applies a regex check, then runs a URL check
 * inside a progress dialog and keeps the URL that check returns. collectData hands that stored URL
 * back to the dialog controller, so it carries whatever the last successful validate kept.
 */
package com.calnobex.linkexchange.modules.project.controllers.newwizard;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.modules.linkinfo.util.LinkInfoStringKey;
import com.calnobex.commons.application.modules.linkinfo.views.EnterProjectDomainPanelView;
import com.calnobex.commons.application.modules.validation.LocalizedHTTPRegExValidation;
import com.calnobex.commons.application.tasks.CheckURLWithHttpsAndHttp;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.net.MalformedURLException;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnterProjectDomainPanelController extends PanelController {

	private static final Logger log = LoggerFactory.getLogger(EnterProjectDomainPanelController.class);
	private EnterProjectDomainPanelView view;

	/**
	 * Set only by a validate that gets through every check; it stays null until then, and
	 * collectData copies it into the dialog controller.
	 */
	private UnicodeURL url;

    private static final String[] strings;

    // Decodes the packed string table: each part is prefixed by its length and XOR-masked per position
    static {
        String[] decoded = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Only the first part's length is given here; each later part's length is read from the
        // packed string itself.
        char partLength = '&';
        int index = -1;
        while (true) {
            index++;
            // When fewer characters remain than the part length asks for, the part becomes an
            // empty string rather than a shorter one.
            char[] chars = (index + partLength <= packed.length() ? packed.substring(index, index + partLength) : "").toCharArray();
            int j = 0;
            while (j < chars.length) {
                int key;
                switch (j % 7) {
                    case 0: key = 88;
                        break;
                    case 1: key = 21;
                        break;
                    case 2: key = 27;
                        break;
                    case 3: key = 112;
                        break;
                    case 4: key = 61;
                        break;
                    case 5: key = 27;
                        break;
                    default: key = 11;
                }
                // Each character is XORed with 20 ^ key, where key depends only on the character's
                // position modulo 7, so the same seven masks repeat along every part.
                chars[j] = (char) (chars[j] ^ (20 ^ key));
                j++;
            }
            decoded[count++] = new String(chars).intern();
            // The index moves past the current part; the loop ends once it reaches the end of the
            // packed string.
            if ((index += partLength) >= packedLength)
                break;
            // The next length is the character right after the current part, which the index++ at
            // the top of the loop then steps over.
            partLength = packed.charAt(index);
        }
        strings = decoded;
    }

	protected void initController() throws Exception {
	}

	protected LocalizedPanel createView() {
		view = new EnterProjectDomainPanelView();
		return view;
	}

	protected void validate() throws ValidationException {
		// The flag is read before any check, so a validation failure below leaves the marker
		// untouched.
		boolean bln = LinkAssistantAddProjectDialogController.isInitialized();
		LocalizedTextField textField = view.getWebsiteTextField();
		String input = textField.getText();

		// Empty input fails at once with an error tied to the text field, before any URL parsing.
		if(StringUtil.isEmpty(input)) {
			throw new LocalizedValidationException(new LinkInfoStringKey(strings[1]), textField);
		}

		UnicodeURL unicodeURL;
		try {
			UnicodeURL urlHttp = UnicodeURLUtil.getNotEmptyURLHttp(input);
			String file = urlHttp.getFile();
			if (!file.startsWith(""))
				file = "" + file;

			unicodeURL = new UnicodeURL(new URL(urlHttp.getProtocol().toLowerCase(), urlHttp.getHost().toLowerCase(),
					urlHttp.getPort(), file));
		} catch (MalformedURLException e) {
			// A malformed address becomes a localized validation error on the text field instead
			// of escaping as a checked exception.
			throw new LocalizedValidationException(new LinkInfoStringKey(strings[0]), textField);
		}

		// The regex check runs on the Unicode form of the normalized URL, not on the raw text.
		new LocalizedHTTPRegExValidation(new LinkInfoStringKey(strings[2]), true).validate(textField, unicodeURL.toUnicodeString());

		// The cast requires the application controller to be an ApplicationControllerImpl; any
		// other type would throw ClassCastException here.
		final IProxifiedConnectionSettings settings = ((ApplicationControllerImpl)getApplicationController()).getConnectionSettings();
		SingleOperationDialogController singleOperationDialogController = createDialog(SingleOperationDialogController.class);
		// The connection check is given the raw input, not the normalized URL built above.
		CheckURLWithHttpsAndHttp checkURLRunnable = new CheckURLWithHttpsAndHttp(settings, input, singleOperationDialogController);
		singleOperationDialogController.show(checkURLRunnable);
		// isValidURL is read as soon as show returns, so the check's outcome is whatever it holds
		// at that point.
		if(!checkURLRunnable.isValidURL()) {
			// A failed connection check raises a validation error with no message key.
			throw new LocalizedValidationException(null);
		}
		// The stored URL comes from the connection check, not from the normalized one built above.
		this.url = checkURLRunnable.getUrl();
		if(bln) {
			LinkAssistantTemplateStringKey.setMarker("");
		}
	}

	protected void refreshData() {
		LinkAssistantAddProjectDialogController controller = getNotNullProvider(LinkAssistantAddProjectDialogController.class);
		this.view.getWebsiteTextField().setText(StringUtil.toString(controller.getProjectUrl()));

		UiUtil.requestFocus(this.view.getWebsiteTextField());
	}

	protected void collectData() {
		// Passes back the URL from the last successful validate, or null if none has succeeded.
		LinkAssistantAddProjectDialogController controller = getNotNullProvider(LinkAssistantAddProjectDialogController.class);
		controller.setProjectUrl(this.url);
	}
}
