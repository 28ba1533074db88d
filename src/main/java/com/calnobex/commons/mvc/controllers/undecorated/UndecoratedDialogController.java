package com.calnobex.commons.mvc.controllers.undecorated;

import java.awt.Component;
import java.awt.Window;
import java.util.function.Consumer;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.ModalDialogController;
import com.calnobex.commons.mvc.views.DialogView;

/** A borderless drop-down dialog opened from a component (its invoker); its content closes it with finish(). */
public abstract class UndecoratedDialogController extends ModalDialogController {

    protected Component invoker;

    protected UndecoratedDialogController(String dialogName, boolean closeOnDeactivate, boolean resizable) {
        super(null, dialogName, resizable);
    }

    @Override
    protected DialogView createDialogView(Window owner, StringKey title) {
        return new DialogView(owner, title, getDialogName(), isResizable(), true);
    }

    /** Opens the dialog below the invoker and hands its result (0 OK, 2 Cancel) to the consumer. */
    public void show(Component invoker, Consumer<Integer> resultConsumer) {
        this.invoker = invoker;
        int result = show();
        if (resultConsumer != null) {
            resultConsumer.accept(result);
        }
    }

    public void finish() {
        close(true);
    }
}
