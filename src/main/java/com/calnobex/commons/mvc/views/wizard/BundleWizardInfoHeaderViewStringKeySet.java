package com.calnobex.commons.mvc.views.wizard;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;

/** The header of a wizard step, taken from one bundle key. */
public class BundleWizardInfoHeaderViewStringKeySet implements WizardInfoHeaderViewStringKeySet {

    private final StringKey key;

    public BundleWizardInfoHeaderViewStringKeySet(StringKey key) {
        this(null, key);
    }

    public BundleWizardInfoHeaderViewStringKeySet(Controller owner, StringKey key) {
        this.key = key;
    }

    public String getTitle() {
        return key == null ? "" : key.getString();
    }
}
