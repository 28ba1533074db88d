package com.calnobex.commons.mvc.views.wizard;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;

/** The header of a wizard or info dialog: the title of the current step. */
public abstract class WizardHeaderForm extends LocalizedPanel {

    public abstract void setStringKeySet(WizardInfoHeaderViewStringKeySet keySet);
}
