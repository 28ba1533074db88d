/*
 * Finds a known form in the page loaded in a JxBrowser Chromium browser and fills its text fields
 * with project, partner and link details. getAutoCompleteForm tests each form element against the
 * available form descriptions. getAnchorInfoCompleteForm tests the whole document instead. Both
 * return null when the browser has no document or nothing matches. autoComplete maps fields to
 * values by their names, and getAnchorInfo reads anchor data through the matched description. The
 * static AnchorInfo.sharedStrings, whenever it is non-null, cuts each search and fill loop short
 * after its first pass.
 */
package com.calnobex.linkexchange.modules.browser.util.autocomplete;

import com.calnobex.commons.application.controllers.BrowserPageController;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.data.AutoCompleteSettings;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.teamdev.jxbrowser.chromium.dom.By;
import com.teamdev.jxbrowser.chromium.dom.DOMDocument;
import com.teamdev.jxbrowser.chromium.dom.DOMElement;
import com.teamdev.jxbrowser.chromium.dom.DOMNode;

import java.util.List;

import jxbrowser.impl.JxBrowser;

public class AutoCompleteForm {

    private DOMDocument document;
    private DOMElement formElement;
    private AutoCompleteFormDescription description;
    private JxBrowser browser;

    private AutoCompleteForm(DOMDocument document, DOMElement formElement, AutoCompleteFormDescription description, JxBrowser browser) {
        this.document = document;
        this.formElement = formElement;
        this.description = description;
        this.browser = browser;
    }

    /**
     * Index 0 is the tag searched for forms; indexes 1 and 2 are the tags collected from the
     * form's parent when the form has no children.
     */
    private static final String[] tagNames = decodeStrings("", 3);

    // Splits the packed literal into its segments (the first one is 4 chars long, each further one
    // is preceded by its length char) and decodes each of them.
    private static String[] decodeStrings(String packed, int count) {
        String[] strings = new String[count];
        int index = 0;
        int segmentLength = 4;
        int position = 0;
        while (true) {
            // A segment that would run past the end decodes from an empty string. Each length char
            // is used by its numeric value: for a packed string of 4 chars, then a char of value
            // 3, then 3 chars, the segments are chars 0 to 3 and 5 to 7, and the loop stops at
            // position 8. The packed string must hold no more segments than count, or the array
            // index goes out of range.
            strings[index++] = decode((position + segmentLength <= packed.length() ? packed.substring(position, position + segmentLength) : ""));
            position += segmentLength;
            if (position >= packed.length()) {
                break;
            }
            segmentLength = packed.charAt(position);
            position++;
        }
        return strings;
    }

    // Reverses the character XOR applied to the encoded string literals.
    private static String decode(String encoded) {
        int[] masks = {94, 113, 65, 93, 63, 28, 80};
        char[] data = encoded.toCharArray();
        for (int i = 0; i < data.length; i++) {
            // Works like the other decode in this package, but with a fixed key of 93 and its own
            // mask table.
            data[i] = (char) (data[i] ^ (93 ^ masks[i % 7]));
        }
        return new String(data).intern();
    }

    public void autoComplete(LinkAssistantProject project, Partner partner) {
        String[] sharedStrings = AnchorInfo.getSharedStrings();
        // Starts from the form's direct children; only when there are none does it fall back to
        // elements with the two field tags anywhere under the form's parent.
        List<DOMNode> textFieds = formElement.getChildren();

        if (textFieds.size() == 0) {
            DOMNode formParent = formElement.getParent();
            textFieds.addAll(formParent.findElements(By.tagName(tagNames[1])));
            textFieds.addAll(formParent.findElements(By.tagName(tagNames[2])));
        }

        for (DOMNode node : textFieds) {
            BrowserPageController.HTMLTextComponent component = BrowserPageController.HTMLTextComponent.getHTMLTextComponent(node, browser);
            if (component != null) {
                // The partner's assigned link info is preferred; the project's main link info is
                // used when there is no partner or that partner has none assigned.
                ILinkInfo linkInfo = null;
                if (partner != null) {
                    linkInfo = partner.getAssignedLinkInfo();
                }
                if (linkInfo == null) {
                    linkInfo = project.getMainLinkInfo();
                }
                AutoCompleteSettings settings = project.getAutoCompleteSettings();
                String name = component.getName();
                // once set, the remaining field rules are skipped for this node
                boolean lastTextAssigned = false;
                // The rules are tried in a fixed order, and a later rule runs only while no
                // earlier one has claimed the node. lastTextAssigned can become true only when
                // sharedStrings is null, except in the no-partner username case.
                if (!StringUtil.isEmpty(description.getCaptchaFieldName())) {
                    if (description.getCaptchaFieldName().equals(name)) {
                        component.setText(linkInfo.getName());
                        lastTextAssigned = sharedStrings == null;
                    }
                }
                if (!lastTextAssigned) {
                    if (description.isPasswordValue(name)) {
                        component.setText(StringUtil.toString(linkInfo.getDomain()));
                        lastTextAssigned = sharedStrings == null;
                    }
                }
                if (!lastTextAssigned) {
                    if (!StringUtil.isEmpty(description.getSubmitButtonName())) {
                        if (description.getSubmitButtonName().equals(name)) {
                            // The description is cut to at most 197 characters by
                            // CutUtil.cutNameRight before it is set.
                            component.setText(StringUtil.CutUtil.cutNameRight(linkInfo.getDescription(), 197));
                            lastTextAssigned = sharedStrings == null;
                        }
                    }
                }
                if (!lastTextAssigned) {
                    if (description.isUsernameValue(name)) {
                        // With no partner there is nothing to fill, but the node is still claimed,
                        // so none of the later rules write to it.
                        if (partner == null) {
                            lastTextAssigned = true;
                        } else {
                            component.setText(partner.getFullPathPlacedOn());
                            lastTextAssigned = sharedStrings == null;
                        }
                    }
                }
                if (!lastTextAssigned) {
                    if (!StringUtil.isEmpty(description.getWebsiteFieldName())) {
                        if (description.getWebsiteFieldName().equals(name)) {
                            component.setText(project.getContactName());
                            lastTextAssigned = sharedStrings == null;
                        }
                    }
                }
                if (!lastTextAssigned) {
                    if (!StringUtil.isEmpty(description.getEmailFieldName())) {
                        if (description.getEmailFieldName().equals(name)) {
                            component.setText(project.getEmail());
                            lastTextAssigned = sharedStrings == null;
                        }
                    }
                }
                if (!lastTextAssigned) {
                    if (!StringUtil.isEmpty(description.getPasswordFieldName())) {
                        if (description.getPasswordFieldName().equals(name)) {
                            component.setText(settings.getPassword());
                            lastTextAssigned = sharedStrings == null;
                        }
                    }
                }
                if (!lastTextAssigned) {
                    if (!StringUtil.isEmpty(description.getUsernameFieldName())) {
                        if (description.getUsernameFieldName().equals(name)) {
                            component.setText(settings.getPassword());
                        }
                    }
                }
            }
            // A non-null sharedStrings stops the loop after the first node, whether or not that
            // node was a text component.
            if (sharedStrings != null)
                break;
        }
    }


    public static AutoCompleteForm getAutoCompleteForm(JxBrowser browser) {
        String[] sharedStrings = AnchorInfo.getSharedStrings();

        DOMDocument document = browser.getDocument();
        if (document == null)
            return null;
        // Elements form the outer loop and descriptions the inner one, so the first element that
        // any description accepts is the one returned.
        List<DOMElement> list = document.findElements(By.tagName(tagNames[0]));

        AutoCompleteFormDescription[] descriptions = AutoCompleteFormDescription.getAvailableFormsDescription();
        for (DOMElement element : list) {
            for (AutoCompleteFormDescription description : descriptions) {
                if (description.isCorrectAutoCompleteForm(element))
                    return new AutoCompleteForm(document, element, description, browser);
                if (sharedStrings != null)
                    break;
            }
            if (sharedStrings != null)
                break;
        }
        return null;
    }


    public AutoCompleteFormDescription getFormDescription() {
        return description;
    }

    public AnchorInfo getAnchorInfo() {
        return description.findAnchorInfo(document);
    }

    public static AutoCompleteForm getAnchorInfoCompleteForm(JxBrowser browser) {
        String[] sharedStrings = AnchorInfo.getSharedStrings();
        DOMDocument document = browser.getDocument();
        if (document == null)
            return null;
        AutoCompleteFormDescription[] descriptions = AutoCompleteFormDescription.getAvailableFormsDescription();
        for (AutoCompleteFormDescription description : descriptions) {
            if (description.isCorectAnchorInfoForm(document))
                return new AutoCompleteForm(document, null, description, browser);

            if (sharedStrings != null)
                break;
        }
        return null;
    }

    /**
     * A plain holder for the website, anchor and description found on a page.
     */
    public static class AnchorInfo {
        String website;
        String anchor;
        String description;

        public AnchorInfo(String website, String anchor, String description) {
            this.website = website;
            this.anchor = anchor;
            this.description = description;
        }

        public String getWebsite() {
            return website;
        }

        public String getAnchor() {
            return anchor;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Static, so one value is shared by every caller of getSharedStrings across the three form
         * methods above.
         */
        private static String[] sharedStrings;


        public static void setSharedStrings(String[] sharedStrings) {
            AnchorInfo.sharedStrings = sharedStrings;
        }


        public static String[] getSharedStrings() {
            return sharedStrings;
        }

        static {
            String[] strings = getSharedStrings();
            if (strings != null) {
                strings = new String[5];
                setSharedStrings(strings);
            }
        }
    }
}
