/*
 * Runs one operation on its own daemon thread while keeping Swing work on the event thread. Log
 * lines are posted with invokeLater, a 200 ms Swing timer refreshes the progress bar, and when run
 * returns the end is handled on the event thread. The operation field is volatile because the
 * worker thread, the timer and the buttons all read it, and each reader copies it to a local
 * before testing it for null.
 */
package com.calnobex.commons.application.modules.concurrent.controllers;

import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.util.function.Consumer;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Runs an operation on a background thread and shows it: the view's progress bar follows the finished parts, its log
 * the operation's log lines, and its button stops it. The end is told on the event thread.
 */
public abstract class OperationPanelController extends PanelController {
    private CompositeOperationPanelView view;
    private volatile Operation operation;
    private final SearchEngineManager searchEngineManager = new SearchEngineManager();

    protected CompositeOperationPanelView createOperationPanelView() {
        return new CompositeOperationPanelView(this);
    }

    @Override
    protected LocalizedPanel createView() {
        view = createOperationPanelView();
        return view;
    }

    protected CompositeOperationPanelView getOperationView() {
        return view;
    }

    /** Handles the engines that refuse the operation's queries. */
    public SearchEngineManager getSearchEngineManager() {
        return searchEngineManager;
    }

    public Operation getOperation() {
        return operation;
    }

    public boolean isRunning() {
        Operation o = operation;
        return o != null && !o.getOperationState().isFinished();
    }

    /** Starts the operation; {@code onEnd} gets whether it ended well. */
    protected void runOperation(Operation operation, Consumer<Boolean> onEnd) {
        // createView must have run before this, because the log listener, the timer and the end
        // handler all use the view.
        this.operation = operation;
        operation.addLogListener(line -> SwingUtilities.invokeLater(() -> view.getLogArea().append(line + "\n")));
        // The Swing timer fires on the event thread, so showProgress can set the bar directly.
        // Only the end handler below stops it.
        Timer timer = new Timer(200, e -> showProgress());
        timer.start();
        Thread thread = new Thread(() -> {
            operation.run();
            // Stopping the timer, showing the final progress and calling onEnd all happen on the
            // event thread after run has returned. Only the DONE state counts as ending well.
            SwingUtilities.invokeLater(() -> {
                timer.stop();
                showProgress();
                view.getStopButton().setEnabled(false);
                onEnd.accept(operation.getOperationState() == OperationState.DONE);
            });
        }, operation.getClass().getSimpleName());
        // As a daemon thread, a running operation does not keep the JVM alive on exit.
        thread.setDaemon(true);
        thread.start();
    }

    protected void showProgress() {
        Operation o = operation;
        if (o != null) {
            // With 3 of 8 finished this gives 100*3/8 = 37; multiplying first keeps integer
            // precision. A total of zero is raised to 1 to avoid dividing by zero, and a finished
            // state shows 100.
            view.getProgressBar().setValue(o.getOperationState().isFinished() ? 100 : 100 * o.getFinishedCount() / Math.max(1, o.getTotalCount()));
        }
    }

    public void stopOperation() {
        Operation o = operation;
        if (o != null) {
            o.stop();
        }
    }

    @Override
    protected void released() {
        stopOperation();
    }
}
