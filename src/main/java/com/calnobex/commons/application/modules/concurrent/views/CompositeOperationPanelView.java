/*
 * Lays out a running operation's controls: a progress bar with the stop button on its right and a
 * status panel below it, all above a scrolling log. The stop button calls the controller's
 * stopOperation. OperationPanelController fills the bar and the log and disables the button when
 * the operation ends.
 */
package com.calnobex.commons.application.modules.concurrent.views;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationPanelController;
import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/** The view of a running operation: its progress, its log and a button that stops it. Subclasses add their own status. */
public class CompositeOperationPanelView extends LocalizedPanel {
    /**
     * The range is 0 to 100, matching the percentage that OperationPanelController.showProgress
     * computes.
     */
    private final JProgressBar progressBar = new JProgressBar(0, 100);
    private final JTextArea logArea = new JTextArea(8, 50);
    private final JButton stopButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
    private final JPanel statusPanel = new JPanel(new BorderLayout());

    public CompositeOperationPanelView(OperationPanelController controller) {
        super(new BorderLayout(4, 4));
        // The log is read-only, so the only lines in it are the ones the controller appends.
        logArea.setEditable(false);
        JPanel top = new JPanel(new BorderLayout(4, 4));
        top.add(progressBar, BorderLayout.CENTER);
        top.add(stopButton, BorderLayout.EAST);
        top.add(statusPanel, BorderLayout.SOUTH);
        add(top, BorderLayout.NORTH);
        add(new JScrollPane(logArea), BorderLayout.CENTER);
        // The listener is attached here, so every controller that uses this view gets a working
        // stop button.
        stopButton.addActionListener(e -> controller.stopOperation());
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }

    public JTextArea getLogArea() {
        return logArea;
    }

    public JButton getStopButton() {
        return stopButton;
    }

    /** The place for a subclass's status components, under the progress bar. */
    public JPanel getStatusPanel() {
        return statusPanel;
    }
}
