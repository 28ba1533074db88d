/*
 * Builds a new card for a finished task each time the task bar refreshes. Buttons appear only for
 * what the task offers: a view action, a run-again action, or an exception on its inner operation.
 * The support button hands its action command to the controller's handleAction, which shows the
 * stack trace only for SEND_TO_SUPPORT_ACTION, so this factory must be given that constant.
 */
package com.calnobex.commons.application.modules.taskmanager.util;

import com.calnobex.commons.application.modules.taskmanager.component.taskmanagerbutton.CommonTaskManagerButtonPanelController;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The card of a finished task: its title, its result text, and buttons that show its result, run it again
 * or, when it failed, hand its error to the controller's support action.
 */
public class CommonTaskResultCardsViewFactoryImpl implements ITaskResultCardsViewFactory {
    private final CommonTaskManagerButtonPanelController controller;
    private final String sendToSupportAction;
    private final ITaskTitleFactory titleFactory;
    private final CommonTaskProgressAndResultTextFactory textFactory;

    public CommonTaskResultCardsViewFactoryImpl(CommonTaskManagerButtonPanelController controller, String sendToSupportAction,
                                                ITaskTitleFactory titleFactory, CommonTaskProgressAndResultTextFactory textFactory) {
        this.controller = controller;
        this.sendToSupportAction = sendToSupportAction;
        this.titleFactory = titleFactory;
        this.textFactory = textFactory;
    }

    @Override
    public JComponent createResultCardView(TypedTask task) {
        JPanel card = new JPanel(new BorderLayout(4, 2));
        card.add(new JLabel(titleFactory.getTitle(task.getTaskInfo())), BorderLayout.NORTH);
        card.add(new JLabel(textFactory.getResultText(task)), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
        // Asked once per card, since getViewAction makes a new runnable from the factory on each
        // call.
        Runnable viewAction = task.getViewAction();
        if (viewAction != null) {
            JButton view = new JButton("\u2192");
            view.addActionListener(e -> viewAction.run());
            buttons.add(view);
        }
        if (task.getRunAgainAction() != null) {
            JButton again = new JButton("\u21bb");
            // The action is read again at click time; it is a final field of the task, so it is
            // the one tested above.
            again.addActionListener(e -> task.getRunAgainAction().run());
            buttons.add(again);
        }
        if (task.getOperation().getException() != null) {
            JButton support = new JButton("?");
            // The command the controller compares; any other string makes the button do nothing.
            support.setActionCommand(sendToSupportAction);
            support.addActionListener(e -> controller.handleAction(e.getActionCommand(), task));
            buttons.add(support);
        }
        card.add(buttons, BorderLayout.EAST);
        return card;
    }
}
