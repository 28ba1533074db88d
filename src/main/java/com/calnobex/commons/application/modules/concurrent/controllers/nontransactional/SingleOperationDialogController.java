/*
 * A modal dialog whose content is a SingleOperationPanelController. show(Operation) stores the
 * operation and opens the dialog, and viewCreated titles the dialog with the operation's name. The
 * operation starts only after the window has opened, and its end closes the dialog with OK or
 * CANCEL. The Cancel button and closing the window both ask the panel controller to stop it.
 */
package com.calnobex.commons.application.modules.concurrent.controllers.nontransactional;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.views.DialogView;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * A modal dialog that runs one operation and shows its progress; it closes when the operation ends. Cancel (or
 * closing the window) stops the operation. What the operation did stays done.
 */
public class SingleOperationDialogController extends DialogController {
    private Operation operation;
    private SingleOperationPanelController panelController;

    public SingleOperationDialogController() {
        super(StringKey.EMPTY, "singleOperation");
    }

    @Override
    protected DialogView createDialogView(Window owner, StringKey title) {
        DialogView view = new DialogView(owner, title, getDialogName(), true, false);
        JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
        cancel.addActionListener(e -> panelController.stopOperation());
        view.addButton(cancel);
        return view;
    }

    @Override
    protected void initController() throws Exception {
        panelController = setContentPane(SingleOperationPanelController.class);
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        // This depends on show(Operation) having stored the operation before the view is created.
        dialog.setTitle(operation.getName());
        dialog.setSize(ScalingUtil.dimension_SC(500, 300));
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                // Starting in windowOpened means the panel is visible before progress and log
                // lines arrive. The callback runs on the event thread, so calling finish here is
                // done from Swing's thread.
                panelController.start(operation, ok -> finish(ok ? OK : CANCEL));
            }
        });
    }

    @Override
    protected void windowClosing(WindowEvent event) {
        panelController.stopOperation();
    }

    /** Runs the operation in the dialog; answers 0 when it ended well. */
    public int show(Operation operation) {
        this.operation = operation;
        return show();
    }

    public SingleOperationPanelController getOperationPanelController() {
        return panelController;
    }
}
