package com.calnobex.commons.mvc.controllers;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.validation.ValidationException;

/**
 * A controller that owns a modal dialog. createDialog builds its view and runs initController (which
 * sets the content); show() runs refreshData (the dialog's, then its content's), viewCreated, and
 * blocks until the dialog closes, answering 0 (OK) or 2 (Cancel). Confirming validates the
 * content controller and the dialog; a refusal keeps the dialog open and says why. Then the data is
 * collected (content first) and the dialog closes.
 */
public abstract class DialogController extends AbstractController implements WindowController {

    public static final int OK = JOptionPane.OK_OPTION;
    public static final int CANCEL = JOptionPane.CANCEL_OPTION;

    public static final int SCALED_500 = ScalingUtil.int_SC(500);
    public static final int SCALED_650 = ScalingUtil.int_SC(650);
    public static final int SCALED_1000 = ScalingUtil.int_SC(1000);
    public static final Dimension SCALED_800_X_600 = ScalingUtil.dimension_SC(800, 600);
    public static final Dimension SCALED_800_X_485 = ScalingUtil.dimension_SC(800, 485);
    public static final Dimension SCALED_820_X_650 = ScalingUtil.dimension_SC(820, 650);
    public static final Dimension SCALED_470_X_200 = ScalingUtil.dimension_SC(470, 200);

    private final StringKey title;
    private final String dialogName;
    private final boolean resizable;

    private DialogView view;
    private PresentationController content;
    private int result = CANCEL;
    private boolean refreshed;
    private boolean closed;

    protected DialogController(StringKey title, String dialogName) {
        this(title, dialogName, true);
    }

    protected DialogController(StringKey title, String dialogName, boolean resizable) {
        this.title = title;
        this.dialogName = dialogName;
        this.resizable = resizable;
    }

    protected abstract DialogView createDialogView(Window owner, StringKey title);

    protected void initController() throws Exception {
    }

    protected void refreshData() throws Exception {
    }

    protected void viewCreated(LocalizedDialog dialog) {
    }

    protected void validate() throws ValidationException {
    }

    protected void collectData() {
    }

    protected void released() {
    }

    /** Builds the dialog's view and runs initController; createDialog does it, and show() again after a close. */
    void prepare() {
        result = CANCEL;
        refreshed = false;
        content = null;
        view = createDialogView(ownerWindow(), title);
        view.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                DialogController.this.windowClosing(e);
            }
        });
        runStep(this::initController);
    }

    public int show() {
        if (view == null || closed) {
            closed = false;
            prepare();
        }
        runStep(this::refreshData);
        refreshed = true;
        if (content != null) {
            content.refreshTree();
        }
        beforeShowing();
        view.pack();
        viewCreated(view);
        setWindowPosition(view);
        ApplicationController app = ApplicationController.getInstance();
        if (app != null) {
            app.modalDialogOpened(true);
        }
        try {
            view.setVisible(true);
        } finally {
            if (app != null) {
                app.modalDialogOpened(false);
            }
        }
        return result;
    }

    /** Called after the data is refreshed, before the dialog is sized and shown. */
    protected void beforeShowing() {
    }

    protected boolean isRefreshed() {
        return refreshed;
    }

    protected void setWindowPosition(DialogView dialogView) {
        dialogView.setLocationRelativeTo(dialogView.getOwner());
    }

    protected void windowClosing(WindowEvent event) {
        finish(CANCEL);
    }

    /** Puts a controller of the given class into the dialog as its content. */
    public <T extends PresentationController> T setContentPane(Class<T> controllerClass) {
        T controller = create(controllerClass);
        content = controller;
        controller.startController();
        view.setContent(controller.getContainer());
        return controller;
    }

    PresentationController getContentController() {
        return content;
    }

    /** Closes the dialog with the result; OK first validates and collects, and stays open on a refusal. */
    protected boolean finish(int result) {
        if (result == OK && !confirm()) {
            return false;
        }
        this.result = result;
        closed = true;
        view.setVisible(false);
        view.dispose();
        releaseContent();
        released();
        return true;
    }

    /** Validates the content and the dialog, then collects their data; false (after saying why) on a refusal. */
    protected boolean confirm() {
        try {
            if (content != null) {
                content._validate();
            }
            validate();
        } catch (ValidationException e) {
            if (content != null) {
                content.requestFocus(e);
            } else {
                JOptionPane.showMessageDialog(view, e.getMessage());
            }
            return false;
        }
        if (content != null) {
            content.collectAllData();
        }
        collectData();
        return true;
    }

    protected void releaseContent() {
        if (content != null) {
            content.releaseController();
        }
    }

    private Window ownerWindow() {
        for (Controller c = getParent(); c != null; c = c.getParent()) {
            if (c instanceof WindowController && ((WindowController) c).getWindowView() != null) {
                return ((WindowController) c).getWindowView();
            }
        }
        ApplicationController app = ApplicationController.getInstance();
        return app != null ? app.getWindowView() : null;
    }

    public Window getWindowView() {
        return view;
    }

    public Container getContainer() {
        return view;
    }

    public DialogView getView() {
        return view;
    }

    public String getDialogName() {
        return dialogName;
    }

    protected boolean isResizable() {
        return resizable;
    }
}
