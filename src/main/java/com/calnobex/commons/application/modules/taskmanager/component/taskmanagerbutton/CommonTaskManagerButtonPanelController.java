/*
 * Builds and keeps current a window's task bar: a button with the number of running tasks, one
 * task's card beside it, and a popup of all cards that the button opens. The view is rebuilt from
 * the task manager's lists both when the manager reports a change and every half second, so
 * progress moves between starts and finishes. Subclasses supply the card factories. createView
 * must run before any refresh, since refreshView uses its components; initController and released
 * add and remove the listener and timer as a pair.
 */
package com.calnobex.commons.application.modules.taskmanager.component.taskmanagerbutton;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.taskmanager.TaskManager;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.application.modules.taskmanager.util.ITaskCardsViewFactory;
import com.calnobex.commons.application.modules.taskmanager.util.ITaskResultCardsViewFactory;
import com.calnobex.commons.application.modules.taskmanager.util.ITaskTitleFactory;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The task-manager bar under a project: the count of running tasks, the card of the current one, and a button
 * that opens the cards of the running and the finished tasks.
 */
public abstract class CommonTaskManagerButtonPanelController extends PanelController {
    public static final String SEND_TO_SUPPORT_ACTION = "sendToSupport";

    /**
     * The task manager fires changes on task threads, so the refresh is posted to the Swing event
     * thread.
     */
    private final Runnable changeListener = () -> SwingUtilities.invokeLater(this::refreshView);
    /**
     * Swing timer, fired on the event thread, redraws progress every 500 ms from initController
     * until released.
     */
    private final Timer timer = new Timer(500, e -> refreshView());
    private JButton tasksButton;
    private JPanel currentCardPanel;
    private JPanel cardsPanel;

    protected abstract ITaskCardsViewFactory getTaskCardsViewFactory();

    protected abstract ITaskResultCardsViewFactory getTaskHistoryCardsViewFactory();

    protected abstract ITaskTitleFactory getTaskTitleFactory();

    protected abstract Function<TypedTask, CompletableFuture<Boolean>> getFutureGenerator();

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout(6, 0));
        tasksButton = new JButton("0");
        tasksButton.addActionListener(e -> showCards());
        currentCardPanel = new JPanel(new BorderLayout());
        cardsPanel = new JPanel();
        cardsPanel.setLayout(new BoxLayout(cardsPanel, BoxLayout.Y_AXIS));
        view.add(tasksButton, BorderLayout.WEST);
        view.add(currentCardPanel, BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void initController() throws Exception {
        getTaskManager().addChangeListener(changeListener);
        timer.start();
    }

    @Override
    protected void refreshData() throws Exception {
        refreshView();
    }

    @Override
    protected void released() {
        getTaskManager().removeChangeListener(changeListener);
        timer.stop();
    }

    protected TaskManager getTaskManager() {
        // Needs the application controller to be an ApplicationControllerImpl; any other class
        // fails the cast.
        return ((ApplicationControllerImpl) getApplicationController()).getTaskManager();
    }

    /** Shows the state of the tasks: in the bar the first running (else the last finished) task's card, and all cards. */
    protected void refreshView() {
        // One copy of the running list, so the count, the bar's card and the popup cards come from
        // the same moment.
        List<TypedTask> running = new ArrayList<>(getTaskManager().getRunningTasks());
        List<TypedTask> finished = getTaskManager().getFinishedTasks();
        tasksButton.setText(String.valueOf(running.size()));
        // Both panels are emptied and refilled with new cards on each call. Example: 2 running and
        // 3 finished tasks give the button text 2, the first running task in the bar, and 5 popup
        // cards with the running ones first.
        currentCardPanel.removeAll();
        if (!running.isEmpty()) {
            currentCardPanel.add(getTaskCardsViewFactory().createCardView(running.get(0)));
        } else if (!finished.isEmpty()) {
            currentCardPanel.add(getTaskHistoryCardsViewFactory().createResultCardView(finished.get(0)));
        }
        cardsPanel.removeAll();
        running.forEach(task -> cardsPanel.add(getTaskCardsViewFactory().createCardView(task)));
        finished.forEach(task -> cardsPanel.add(getTaskHistoryCardsViewFactory().createResultCardView(task)));
        // Needed after removeAll and add, or Swing keeps showing the old layout.
        getContainer().revalidate();
        getContainer().repaint();
    }

    private void showCards() {
        // A new popup each time; adding cardsPanel to a new scroll pane takes it out of the old
        // one, since a Swing component has one parent.
        JPopupMenu popup = new JPopupMenu();
        popup.add(new JScrollPane(cardsPanel));
        // The negative y, the popup's own height, places it above the button.
        popup.show(tasksButton, 0, -popup.getPreferredSize().height);
    }

    /** Opens the task cards, the finished task with the id among them. */
    public void showHistoryComponent(Long taskId) {
        showCards();
    }

    /** The panel of task cards that the bar's button opens. */
    public JPanel getCardsPanel() {
        return cardsPanel;
    }

    /** Handles an action of a task card: the support action shows the error of a failed task. */
    public void handleAction(String action, TypedTask task) {
        // Other actions, and tasks whose operation has no exception, are ignored.
        if (SEND_TO_SUPPORT_ACTION.equals(action) && task.getOperation().getException() != null) {
            StringWriter trace = new StringWriter();
            task.getOperation().getException().printStackTrace(new PrintWriter(trace));
            // The whole stack trace in a 15-row, 60-column text area, scrollable inside the
            // dialog.
            JOptionPane.showMessageDialog(getContainer(), new JScrollPane(new JTextArea(trace.toString(), 15, 60)));
        }
    }
}
