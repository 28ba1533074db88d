/*
 * Builds a four-row form: a title, a description, the URL field beside the scope box, and a hint
 * at the bottom; the controller reads the two inputs through the getters.
 */
package com.calnobex.linkexchange.modules.prospects.views.research;

import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedMultiLineLabel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.modules.prospects.data.UrlScope;

/** The site whose backlinks a referral research looks at, and which of them (domain, subdomains, exact URL). */
public class EnterUrlForProspectResearchPanelView extends LocalizedForm {
    private final LocalizedTextField websiteUrlTextField = new LocalizedTextField(StringKey.NULL_STRING_KEY, "websiteUrl");
    /**
     * Offers every UrlScope constant, in declaration order.
     */
    private final LocalizedComboBox<UrlScope> urlScopeComboBox = new LocalizedComboBox<>(StringKey.NULL_STRING_KEY, UrlScope.values(), "urlScope");

    public EnterUrlForProspectResearchPanelView(StringKey titleKey, StringKey descriptionKey, StringKey hintKey) {
        // The first column grows, so the URL field takes the spare width while the scope box keeps
        // its preferred width; the 8dlu row gap sets the inputs apart from the text above.
        super("fill:pref:grow, 4dlu, pref", "pref, 4dlu, pref, 8dlu, pref, 4dlu, pref");
        // xyw spans all three columns, so title, description and hint run the full width.
        builder.add(new LocalizedLabel(titleKey), cc.xyw(1, 1, 3));
        builder.add(new LocalizedMultiLineLabel(descriptionKey), cc.xyw(1, 3, 3));
        builder.add(websiteUrlTextField, cc.xy(1, 5));
        builder.add(urlScopeComboBox, cc.xy(3, 5));
        builder.add(new LocalizedMultiLineLabel(hintKey), cc.xyw(1, 7, 3));
    }

    public LocalizedTextField getWebsiteUrlTextField() {
        return websiteUrlTextField;
    }

    public LocalizedComboBox<UrlScope> getUrlScopeComboBox() {
        return urlScopeComboBox;
    }
}
