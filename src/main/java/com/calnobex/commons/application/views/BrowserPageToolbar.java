/*
 * Builds the address bar of a browser page in a border layout: the navigation buttons on a
 * left-aligned strip at the west, the editable address combo box filling the centre, and go at the
 * east. It holds no behaviour; a controller takes each button and the combo box from the getters
 * and wires them.
 */
package com.calnobex.commons.application.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The address bar of a browser page: back, forward, reload, stop, the address (with its history) and go. */
public class BrowserPageToolbar extends LocalizedPanel {

    /** The address box: editable, its list is the history. */
    public static class BrowserURLComboBox extends JComboBox<Object> {

        BrowserURLComboBox() {
            // Editable so the user can type an address, while the drop-down list keeps earlier
            // ones.
            setEditable(true);
        }

        public JTextField getEditorTextField() {
            // Assumes the editor component is a JTextField; an editor of another kind would make
            // this cast throw ClassCastException.
            return (JTextField) getEditor().getEditorComponent();
        }
    }

    /**
     * Labels are single symbol characters, so they are not localized.
     */
    private final JButton backButton = new JButton("\u2190");
    private final JButton forwardButton = new JButton("\u2192");
    private final JButton reloadButton = new JButton("\u21bb");
    private final JButton stopButton = new JButton("\u00d7");
    private final JButton goButton = new JButton("\u21b5");
    private final BrowserURLComboBox browserURL = new BrowserURLComboBox();
    /**
     * Protected so subclasses can add more buttons to the strip.
     */
    protected final JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));

    public BrowserPageToolbar() {
        super(new BorderLayout(4, 0));
        buttonsPanel.add(backButton);
        buttonsPanel.add(forwardButton);
        buttonsPanel.add(reloadButton);
        buttonsPanel.add(stopButton);
        add(buttonsPanel, BorderLayout.WEST);
        add(browserURL, BorderLayout.CENTER);
        add(goButton, BorderLayout.EAST);
        // Stop starts disabled; whoever drives the page enables it.
        stopButton.setEnabled(false);
    }

    public BrowserURLComboBox getBrowserURL() {
        return browserURL;
    }

    public JButton getBackButton() {
        return backButton;
    }

    public JButton getForwardButton() {
        return forwardButton;
    }

    public JButton getReloadButton() {
        return reloadButton;
    }

    public JButton getStopButton() {
        return stopButton;
    }

    public JButton getGoButton() {
        return goButton;
    }
}
