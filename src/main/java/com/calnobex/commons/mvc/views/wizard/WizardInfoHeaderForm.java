package com.calnobex.commons.mvc.views.wizard;

import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;

/** The older name of a wizard header form. */
public interface WizardInfoHeaderForm {

    void setStringKeySet(WizardInfoHeaderViewStringKeySet keySet);
}
