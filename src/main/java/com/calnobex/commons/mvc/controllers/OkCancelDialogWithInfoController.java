/*
 * Puts a wizard header form, filled from a string key set, above the content of a two-button
 * OK/Cancel dialog.
 */
package com.calnobex.commons.mvc.controllers;

import java.awt.Window;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.mvc.views.wizard.WizardHeaderForm;
import com.calnobex.commons.mvc.views.wizard.impl.WizardHeaderFormImpl;

/** An OK/Cancel dialog with a wizard-like header. */
public abstract class OkCancelDialogWithInfoController extends ButtonsDialogController {

    private final WizardInfoHeaderViewStringKeySet headerKeySet;

    protected OkCancelDialogWithInfoController(StringKey title, WizardInfoHeaderViewStringKeySet headerKeySet, String dialogName) {
        this(title, headerKeySet, dialogName, true, true);
    }

    protected OkCancelDialogWithInfoController(StringKey title, WizardInfoHeaderViewStringKeySet headerKeySet, String dialogName,
            boolean resizable, boolean centered) {
        super(title, dialogName, resizable);
        this.headerKeySet = headerKeySet;
    }

    /**
     * Called each time the view is built, including when show() rebuilds a dialog that was closed,
     * so a new form is made for every build.
     */
    protected WizardHeaderForm getHeaderForm() {
        return new WizardHeaderFormImpl();
    }

    @Override
    protected DialogView createDialogView(Window owner, StringKey title) {
        DialogView view = super.createDialogView(owner, title);
        WizardHeaderForm header = getHeaderForm();
        // The key set is applied to whatever form getHeaderForm returns; unlike the info-line
        // dialog, a header is always set, even when the key set is null.
        header.setStringKeySet(headerKeySet);
        view.setHeader(header);
        return view;
    }
}
