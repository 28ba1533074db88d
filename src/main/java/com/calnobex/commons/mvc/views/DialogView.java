/*
 * A dialog whose content pane stacks an optional header on top, a replaceable content area in the
 * middle and a right-aligned button bar at the bottom. Undecorated and resizable are fixed in the
 * constructor, and the window's close box does nothing on its own.
 */
package com.calnobex.commons.mvc.views;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;

/** A dialog with a content area, an optional header and a button bar. */
public class DialogView extends LocalizedDialog {

    private final JPanel contentPanel = new JPanel(new BorderLayout());
    /**
     * Buttons sit right-aligned with 8-unit gaps, scaled by ScalingUtil.
     */
    private final JPanel buttonBar = new JPanel(new FlowLayout(FlowLayout.RIGHT, ScalingUtil.int_SC(8), ScalingUtil.int_SC(8)));

    public DialogView(Window owner, StringKey title, String name, boolean resizable, boolean undecorated) {
        super(owner, title, name);
        // Set in the constructor, before the dialog can become displayable, when Swing still
        // allows it.
        setUndecorated(undecorated);
        setResizable(resizable);
        // Closing from the title bar is left to code that handles window events.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        getContentPane().add(buttonBar, BorderLayout.SOUTH);
    }

    public void setContent(Component content) {
        // Replaces any earlier content; revalidate and repaint make a change on a visible dialog
        // show up.
        contentPanel.removeAll();
        contentPanel.add(content, BorderLayout.CENTER);
        contentPanel.revalidate();
        contentPanel.repaint();
    }

    public void setHeader(Component header) {
        getContentPane().add(header, BorderLayout.NORTH);
    }

    public JPanel getButtonBar() {
        return buttonBar;
    }

    /**
     * Buttons appear left to right in the order they are added.
     */
    public void addButton(JButton button) {
        buttonBar.add(button);
    }
}
