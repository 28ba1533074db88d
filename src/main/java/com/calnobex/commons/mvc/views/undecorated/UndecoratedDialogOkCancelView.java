package com.calnobex.commons.mvc.views.undecorated;

import java.awt.Window;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.TrueFalseButtonsDialogView;

/** A borderless OK/Cancel dialog, as a drop-down opened from a component. */
public class UndecoratedDialogOkCancelView extends TrueFalseButtonsDialogView {

    public UndecoratedDialogOkCancelView(Window owner, StringKey title, String name, java.util.function.Consumer<Integer> show, boolean resizable) {
        super(owner, title, name, resizable, false, true);
        StringKey okKey = getOkStringKey();
        if (okKey != null) {
            getTrueButton().setText(okKey.getString());
        }
    }

    /** The text key of the OK button; null keeps the default text. */
    protected StringKey getOkStringKey() {
        return null;
    }
}
