/*
 * Drives a wizard step in which the user loads a page in an embedded browser and its HTML is split
 * into a template header and footer. validate reads the chosen URL, derives the page and folder
 * URLs, runs browser scripts and cuts the page source where two script results first differ,
 * keeping everything in fields. collectData then copies those fields into the settings and the
 * template settings, so it relies on a successful validate having run first. Script texts and
 * message keys come from the static string table built at class load.
 */
package com.calnobex.linkexchange.modules.template.controllers.newwizard;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.validation.LocalizedHTTPRegExValidation;
import com.calnobex.commons.util.Extensions;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.modules.template.data.providers.TemplateSettingsInfoProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.net.MalformedURLException;

import javax.swing.JTextField;

public class CutHtmlPanelController extends CutPreviewHtmlBrowserPanelController {

    public CutHtmlPanelController() {
        super(true);
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // Section variables

    private UnicodeURL folderUrl;
    private UnicodeURL pageUrl;
    private String encoding;
    private String header;
    private String footer;
    private String headerPrefix;
    /**
     * Shared by the regex check and the malformed-URL failure in validate, so both report the same
     * message.
     */
    private static final LinkAssistantTemplateStringKey urlValidationKey;
  private static final String[] strings;
  /**
   * Set by validate when the upper-cased header prefix contains strings[15]; collectData uses it
   * to pick the header joint and the base-URL insertion mode.
   */
  private boolean prefixMarkerFound;

    static {
        // Both blocks fill one 17-slot array; the second call starts writing at the count returned
        // by the first, so the call order fixes every index used below.
        String[] decoded = new String[17];
        int count = decodeBlock("", (char) 34, 93, decoded, 0);
        decodeBlock("", '\t', 120, decoded, count);
        strings = decoded;
        urlValidationKey = new LinkAssistantTemplateStringKey(strings[4]);
    }

    // Splits a block of length-prefixed segments, decodes each segment and stores it starting at the given index
    private static int decodeBlock(String block, int firstLength, int key, String[] target, int index) {
        int length = firstLength;
        int position = 0;
        while (true) {
            // Each segment's length is the char just before it, except the first, whose length is
            // passed in; a segment that would run past the block end decodes as empty.
            char[] chars = (position + length <= block.length() ? block.substring(position, position + length) : "").toCharArray();
            int charIndex = 0;
            while (charIndex < chars.length) {
                // Each char is XORed with the key combined with a position mask, so applying the
                // same step again restores the input.
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask(charIndex)));
                charIndex++;
            }
            target[index++] = new String(chars).intern();
            position += length;
            if (position >= block.length()) {
                return index;
            }
            length = block.charAt(position);
            position++;
        }
    }

    /**
     * The mask repeats with period 7, e.g. charIndex 9 gives 9 % 7 = 2 and so 22.
     */
    private static int mask(int charIndex) {
        switch (charIndex % 7) {
            case 0:
                return 60;
            case 1:
                return 127;
            case 2:
                return 22;
            case 3:
                return 12;
            case 4:
                return 81;
            case 5:
                return 86;
            default:
                return 6;
        }
    }

    @Override
    protected String getDefaultUrl() {
        pageUrl = settings.getPageURL();
        // Falls back to the project URL when no page URL is stored yet, and keeps the chosen value
        // in pageUrl as well as returning it.
        if(UnicodeURLUtil.isEmpty(pageUrl)) {
            ProjectInfoProvider provider = getProvider(ProjectInfoProvider.class);
            LinkAssistantProject linkAssistantProject = (LinkAssistantProject) provider.getProject();
            pageUrl = linkAssistantProject.getProjectUrl();
        }
        return pageUrl.toAsciiString();
    }

    protected void validate() throws ValidationException {
        Object o = getBrowserPageToolbar().getBrowserURL().getSelectedItem();
		JTextField urlJTextField = getBrowserPageToolbar().getBrowserURL().getEditorTextField();
		// An empty selection is rejected before any URL parsing, with the editor field attached to
		// the error.
		if (StringUtil.isEmpty(o)) {
	        throw new LocalizedValidationException(new LinkAssistantTemplateStringKey(strings[14]), urlJTextField);
        }
        
        try {
        	String urlString = o.toString();
        	pageUrl = UnicodeURLUtil.getURLHttp(urlString);
        	int lastIndexOfSlash = urlString.lastIndexOf('/');
        	int markerIndex = urlString.indexOf(strings[7]);
        	// The URL is used whole plus a trailing '/' when it has no slash, or when its last
        	// slash sits two chars after the first occurrence of strings[7].
        	boolean urlContainsSlashAsLastSymbol = lastIndexOfSlash == -1 || lastIndexOfSlash - 2 == markerIndex;
        	if(urlContainsSlashAsLastSymbol) {
        		urlString += '/';
        	} else {
       			urlString = urlString.substring(0, lastIndexOfSlash + 1);
        	}
       		folderUrl = UnicodeURLUtil.getURLHttp(urlString);
       		
       		// The regex check runs on the derived folder URL, not on the typed text.
       		new LocalizedHTTPRegExValidation(urlValidationKey).validate(urlJTextField, folderUrl.toString());
		} catch (MalformedURLException e) {
	        throw new LocalizedValidationException(urlValidationKey, urlJTextField);
        }
		
        try {
			String checkResult = getBrowser().executeJavaScriptReturnString(strings[9]);
			if(StringUtil.isEmpty(checkResult)) {
				// An empty result from this script stops validation before any HTML is read.
				throw new LocalizedValidationException(new LinkAssistantTemplateStringKey(strings[3]), null);
			}
						
			String html = StringUtil.getStringOrEmpty(getBrowser().getHtml());
			
			// The header prefix is the page start up to the first '>'
			if (html.startsWith(strings[11])) {
				int i = html.indexOf(62);
				if (i > 0) {
					// Only set when the page starts with strings[11] and a '>' follows at index 1
					// or later; otherwise the previous value stays.
					headerPrefix = html.substring(0, i) + strings[1];
					prefixMarkerFound = headerPrefix.toUpperCase().contains(strings[15]);
				}	
			}
			 
			encoding = getBrowser().executeJavaScriptReturnString(strings[2]);
			
			String comparedHtml = getBrowser().executeJavaScriptReturnString(strings[10]);
			// This script runs between the two reads and its result is ignored, so sourceHtml
			// reflects the page after it has run.
			getBrowser().executeJavaScriptReturnString(strings[12]);
			String sourceHtml = getBrowser().executeJavaScriptReturnString(strings[0]);
			
			// A result of -1 makes the substring below throw, and the catch turns that into the
			// localized failure.
			int indexForCutAllHtml = findMismatchIndex(comparedHtml, sourceHtml);

			header = sourceHtml.substring(0, indexForCutAllHtml);
			// The footer is the rest of the source from the cut point, with strings[13] appended.
			footer = sourceHtml.substring(indexForCutAllHtml) + strings[13];
		} catch (RuntimeException e) {
			throw new LocalizedValidationException(new LinkAssistantTemplateStringKey(strings[16]), null);
		}  
    }
    
    protected void collectData() {
    	String headerJoint;
        // The joint placed between the prefix and the header depends on whether validate found the
        // marker in the prefix.
        if (prefixMarkerFound){
        	headerJoint = strings[5];
        } else {
        	headerJoint = strings[8];
        }
    	// A null prefix becomes empty, and the header gets the folder URL inserted as its base
    	// URL.
    	header = StringUtil.getStringOrEmpty(headerPrefix) + headerJoint + StringUtil.insertBaseURL(header, folderUrl.toAsciiString(), prefixMarkerFound);
        settings.setHeader(header);
        settings.setFooter(footer);
        settings.setEncoding(encoding);
        settings.setPageURL(pageUrl);
        TemplateSettings templateSettings = getProvider(TemplateSettingsInfoProvider.class).getTemplateSettings();
        templateSettings.setFile(strings[6]);
        templateSettings.setFileExt(Extensions.HTML_EXT);
    }
    
    /**
     * Returns the index of the first different character, moved back by one
     * when the preceding character of the first string is '<'
     * 
     * @param s1 first string to compare
     * @param s2 second string to compare
     * @return the index of the first different character. Returns {@code -1} if no difference is found
     * within the first string or the second string is shorter
     */
	private static int findMismatchIndex(String s1, String s2) {
		// For "<ab" and "<ac" the first difference is at 2 and s1[1] is 'b', so 2 is returned; for
		// "<a" and "<b" it is at 1 and s1[0] is '<', so 0 is returned.
		for (int i = 0; i < s1.length(); i++) {
			if (!(i < s2.length()))
				return -1;
			if (s1.charAt(i) == s2.charAt(i))
				continue;
			
			if (i > 0 && s1.charAt(i - 1) == '<'){
				i -= 1;
			}
			return i;
		}
    	
		return -1;
	}
}
