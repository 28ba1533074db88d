/*
 * The header form under the older interface, with its opacity chosen by the caller.
 */
package com.calnobex.commons.mvc.views.wizard.impl;

import com.calnobex.commons.mvc.views.wizard.WizardInfoHeaderForm;

public class WizardInfoHeaderFormImpl extends WizardHeaderFormImpl implements WizardInfoHeaderForm {

    public WizardInfoHeaderFormImpl(boolean opaque) {
        setOpaque(opaque);
    }
}
