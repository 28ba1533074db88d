/*
 * Shows a pop-over listing search methods as clickable labels. The single label present closes the
 * pop-over and opens the one-step top-guest search dialog. The pop-over is placed just under the
 * invoker component when that component is on screen, and otherwise where the base controller puts
 * it. show(Component, Runnable) records the invoker, shows the dialog and runs onClose afterwards,
 * even if showing throws.
 */
package com.calnobex.linkexchange.modules.prospecting.controller;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedClickableLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.ModalDialogController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.linkexchange.modules.prospecting.advancedsearch.AdvancedSearchTopGuestOneStepDialogController;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Window;

/** The pop-over under the search label: the search methods; a click on one opens its dialog. */
public class SearchMethodsDialogController extends ModalDialogController {
    /**
     * Set by show(Component, Runnable) and read only by setWindowPosition; null means the default
     * position is used.
     */
    private Component invoker;

    public SearchMethodsDialogController() {
        super(new LinkAssistantStringKey("prospecting.searchMethods"), "prospecting.searchMethods");
    }

    @Override
    protected DialogView createDialogView(Window owner, StringKey title) {
        return new DialogView(owner, title, getDialogName(), false, true);
    }

    @Override
    protected void initController() {
        LocalizedPanel methods = new MethodsPanel();
        methods.setBorder(BorderFactory_SC.emptyBorder_SC(12, 16, 12, 16));
        LocalizedClickableLabel topGuest = new LocalizedClickableLabel(new LinkAssistantStringKey("prospecting.searchMethods.topGuest"));
        topGuest.addActionListener(e -> {
            // The pop-over is closed before the next dialog is created and shown, so it does not
            // remain open behind the search dialog.
            close();
            createDialog(AdvancedSearchTopGuestOneStepDialogController.class).show();
        });
        methods.add(topGuest);
        getView().setContent(methods);
    }

    @Override
    protected void setWindowPosition(DialogView dialogView) {
        // isShowing guards getLocationOnScreen, which throws IllegalComponentStateException for a
        // component that is not on screen. For example, an invoker at (100, 40) that is 24 pixels
        // high puts the pop-over at (100, 64).
        if (invoker != null && invoker.isShowing()) {
            Point point = invoker.getLocationOnScreen();
            dialogView.setLocation(point.x, point.y + invoker.getHeight());
        } else {
            super.setWindowPosition(dialogView);
        }
    }

    /** Shows the methods under the component; runs onClose when the pop-over closes. */
    public void show(Component invoker, Runnable onClose) {
        this.invoker = invoker;
        try {
            show();
        } finally {
            // Running in finally means the caller's cleanup happens even when show throws.
            onClose.run();
        }
    }

    public void close() {
        close(false);
    }

    /** Clicks on the methods do not count as clicks outside the pop-over. */
    private static class MethodsPanel extends LocalizedPanel implements FocusableComponent {
        MethodsPanel() {
            super(new GridLayout(0, 1));
        }
    }
}
