package com.calnobex.commons.mvc.controllers.wizard;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;

/** A page of a wizard. getNextController() names the page that follows; null makes this page the last. */
public abstract class WizardPanelController extends PanelController {

    public static final Border THICK_BOTTOM_BORDER = BorderFactory.createMatteBorder(0, 0, ScalingUtil.int_SC(2), 0, ColorUtil.BORDER_COLOR);

    protected abstract WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet();

    public Class<? extends WizardPanelController> getNextController() {
        return null;
    }

    protected boolean canGoBack() {
        return true;
    }

    /** True when the wizard commits its data on leaving this page, so the pages before it cannot be gone back to. */
    protected boolean isIntermediateCommit() {
        return false;
    }

    /** The border under the wizard header while this page shows; null for the default. */
    public Border getShowBorder() {
        return null;
    }

    public WizardDialogController getWizardDialogController() {
        return getProvider(WizardDialogController.class);
    }

    protected void setCancelButtonEnabled(boolean enabled) {
        getWizardDialogController().setCancelButtonEnabled(enabled);
    }

    boolean goBackAllowed() {
        return canGoBack();
    }

    boolean intermediateCommit() {
        return isIntermediateCommit();
    }

    WizardInfoHeaderViewStringKeySet headerKeySet() {
        return getWizardInfoHeaderViewStringKeySet();
    }
}
