/*
 * Resolves a wizard header's title and text from one bundle key. A null key falls back to
 * StringKey.EMPTY, so the getters can still run.
 */
package com.calnobex.commons.mvc.views.wizard;

import com.calnobex.commons.localization.keysets.BundleStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;

/** A wizard page's header: the title under the key plus ".title", the text under the key. */
public class BundleWizardInfoHeaderViewStringKeySet extends BundleStringKeySet implements WizardInfoHeaderViewStringKeySet {

    public BundleWizardInfoHeaderViewStringKeySet(StringKey key) {
        super(key == null ? StringKey.EMPTY : key);
    }

    public BundleWizardInfoHeaderViewStringKeySet(Controller owner, StringKey key) {
        this(key);
    }

    public String getTitle() {
        // The title is looked up under the key with the .title suffix, and the text under the key
        // itself with no suffix.
        return getString(".title");
    }

    public String getText() {
        return getString("");
    }
}
