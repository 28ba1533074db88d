/*
 * Builds a new card from the task's state at the moment of the call; nothing in it updates later,
 * so the task bar controller rebuilds the cards to show new progress. The title comes from the
 * title factory and the text from the text factory.
 */
package com.calnobex.commons.application.modules.taskmanager.util;

import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/** The card of a running task: its title, a progress bar, its progress text and a button that stops it. */
public class CommonTaskCardsViewFactory implements ITaskCardsViewFactory {
    private final ITaskTitleFactory titleFactory;
    private final CommonTaskProgressAndResultTextFactory textFactory;

    public CommonTaskCardsViewFactory(ITaskTitleFactory titleFactory, CommonTaskProgressAndResultTextFactory textFactory) {
        this.titleFactory = titleFactory;
        this.textFactory = textFactory;
    }

    @Override
    public JComponent createCardView(TypedTask task) {
        JPanel card = new JPanel(new BorderLayout(4, 2));
        card.add(new JLabel(titleFactory.getTitle(task.getTaskInfo())), BorderLayout.NORTH);
        // Range 0 to 100, the same range getProgress returns.
        JProgressBar progressBar = new JProgressBar(0, 100);
        progressBar.setValue(task.getProgress());
        card.add(progressBar, BorderLayout.CENTER);
        card.add(new JLabel(textFactory.getProgressText(task)), BorderLayout.SOUTH);
        JButton stopButton = new JButton("\u00d7");
        // Stops the task's runnable operation, which for a wrapped task is the wrapper.
        stopButton.addActionListener(e -> task.stop());
        card.add(stopButton, BorderLayout.EAST);
        return card;
    }
}
