/*
 * Gives the borderless drop-down dialog an OK/Cancel view whose two buttons and result callback
 * all close the dialog, confirming only on OK.
 */
package com.calnobex.commons.mvc.controllers.undecorated;

import java.awt.Window;
import java.util.function.Consumer;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.mvc.views.undecorated.UndecoratedDialogOkCancelView;

/** A borderless drop-down dialog with OK and Cancel. */
public abstract class UndecoratedOkCancelDialogController extends UndecoratedDialogController {

    protected UndecoratedOkCancelDialogController(String dialogName, boolean resizable) {
        super(dialogName, true, resizable);
    }

    /**
     * Subclasses can return their own OK/Cancel view; the consumer is the callback the view uses
     * to report a result.
     */
    protected UndecoratedDialogOkCancelView createUndecoratedView(Window window, StringKey dialogTitle, Consumer<Integer> show, boolean resizable) {
        return new UndecoratedDialogOkCancelView(window, dialogTitle, getDialogName(), show, resizable);
    }

    @Override
    protected DialogView createDialogView(Window owner, StringKey title) {
        // Replaces the parent's plain view; a result equal to OK closes with confirmation, and any
        // other result closes without it.
        UndecoratedDialogOkCancelView view = createUndecoratedView(owner, title, result -> close(result == OK), isResizable());
        view.getTrueButton().addActionListener(e -> close(true));
        view.getFalseButton().addActionListener(e -> close(false));
        return view;
    }
}
