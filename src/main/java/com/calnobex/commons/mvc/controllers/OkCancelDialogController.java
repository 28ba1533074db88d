/*
 * When an info key is given, adds a localized label as the header of the two-button dialog, padded
 * on three sides.
 */
package com.calnobex.commons.mvc.controllers;

import java.awt.Window;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.DialogView;

/** An OK/Cancel dialog, with an optional line of information above its content. */
public abstract class OkCancelDialogController extends ButtonsDialogController {

    private final StringKey infoKey;

    protected OkCancelDialogController(StringKey infoKey, StringKey title, String dialogName) {
        // The three-argument form makes a resizable dialog.
        this(infoKey, title, dialogName, true, true);
    }

    protected OkCancelDialogController(StringKey infoKey, StringKey title, String dialogName, boolean resizable, boolean centered) {
        super(title, dialogName, resizable);
        this.infoKey = infoKey;
    }

    @Override
    protected DialogView createDialogView(Window owner, StringKey title) {
        DialogView view = super.createDialogView(owner, title);
        // A null key leaves the dialog without a header.
        if (infoKey != null) {
            LocalizedLabel info = new LocalizedLabel(infoKey);
            // Eight units of scaled padding on the top, left and right, and none below, so the
            // label sits right above the content.
            int gap = ScalingUtil.int_SC(8);
            info.setBorder(javax.swing.BorderFactory.createEmptyBorder(gap, gap, 0, gap));
            view.setHeader(info);
        }
        return view;
    }
}
