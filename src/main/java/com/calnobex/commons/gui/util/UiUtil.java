/*
 * Gathers Swing helpers for the look and feel, menus, key bindings, focus, sizing, text selection
 * and borders. Several methods only forward to FontUtil, ColorUtil or ScalingUtil, so callers need
 * one class. Sizes given in pixels are scaled for the screen in use.
 */
package com.calnobex.commons.gui.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UiUtil {

    private static final Logger log = LoggerFactory.getLogger(UiUtil.class);

    public static final Color TEXT_DESCRIPTION_COLOR = ColorUtil.TEXT_DESCRIPTION_COLOR;
    public static final Color[] PREDEFINED_COLORS = ColorUtil.PREDEFINED_COLORS;
    /**
     * A one-pixel line in ColorUtil.BORDER_COLOR, built once when the class loads and shared by
     * every user.
     */
    public static final Border LINE_STROKE_BORDER = javax.swing.BorderFactory.createLineBorder(ColorUtil.BORDER_COLOR);

    private UiUtil() {
    }

    /** Sets the look and feel the program uses: the platform's cross-platform one, with bold fonts off. */
    public static void setApplicationLookAndFeel() {
        try {
            // Put first, so the setting is in place when the look and feel is installed.
            UIManager.put("swing.boldMetal", Boolean.FALSE);
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (Exception e) {
            // A failure is only logged, and the look and feel active before the call stays.
            log.warn("Cannot set the look and feel", e);
        }
    }

    public static void addMenuItem(Container menu, JMenuItem item) {
        // A JMenu puts the item in its popup; any other container gets it as a plain child.
        if (menu instanceof JMenu) {
            ((JMenu) menu).add(item);
        } else {
            menu.add(item);
        }
    }

    public static void addSeparator(Container menu) {
        // Containers that are neither kind get no separator.
        if (menu instanceof JPopupMenu) {
            ((JPopupMenu) menu).addSeparator();
        } else if (menu instanceof JMenu) {
            ((JMenu) menu).addSeparator();
        }
    }

    /** Binds a key to an action on a component; an empty action name falls back to the action itself as the key. */
    public static void addHotKey(JComponent component, Action action, KeyStroke keyStroke, String actionName, int condition) {
        // The key is the action name when it is non-empty. Otherwise it is the action, or the
        // keystroke when the action is null too. The input map and the action map must share this
        // key for the binding to work.
        Object key = actionName == null || actionName.isEmpty() ? (action != null ? action : keyStroke) : actionName;
        component.getInputMap(condition).put(keyStroke, key);
        component.getActionMap().put(key, action);
    }

    public static void addHotKey(JComponent component, Action action, KeyStroke keyStroke) {
        // Uses no name and lets the key work anywhere in the component's window.
        addHotKey(component, action, keyStroke, null, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    public static void requestFocus(final Component component) {
        // Runs later on the event thread, after the current event has been handled.
        SwingUtilities.invokeLater(component::requestFocusInWindow);
    }

    /**
     * Setting all three makes layouts that honour them hold the component at exactly one size.
     */
    public static void setAllSizes(Component component, Dimension size) {
        component.setMinimumSize(size);
        component.setPreferredSize(size);
        component.setMaximumSize(size);
    }

    public static void setBold(Component component) {
        FontUtil.setBold(component);
    }

    public static void setBold(Component component, boolean bold) {
        FontUtil.setBold(component, bold);
    }

    /** Selects the first line of the text component that equals the given text. */
    public static void selectLine(JTextComponent textComponent, String line) {
        String text = textComponent.getText();
        int start = 0;
        // Limit -1 keeps trailing empty lines, so the offsets stay in step with the text.
        for (String current : text.split("\n", -1)) {
            // Both sides are trimmed before comparing, so indentation and trailing spaces do not
            // matter; the selection still covers the whole untrimmed line.
            if (current.trim().equals(line.trim())) {
                textComponent.requestFocusInWindow();
                textComponent.select(start, start + current.length());
                try {
                    // modelToView can return null before the component is laid out. The
                    // NullPointerException that follows is swallowed, along with a bad offset.
                    textComponent.scrollRectToVisible(textComponent.modelToView(start));
                } catch (BadLocationException | NullPointerException ignored) {
                    // nothing to scroll to
                }
                return;
            }
            // The +1 counts the newline that split removed; lines "ab" and "cd" start at 0 and 3.
            start += current.length() + 1;
        }
    }

    public static int getLabelTextIconGap() {
        // Four pixels at 96 dpi.
        return ScalingUtil.int_SC(4);
    }

    public static void setScrollPaneBackground(JScrollPane scrollPane, Component view) {
        // The viewport and the pane both take the view's colour, so the area around short content
        // matches it.
        scrollPane.getViewport().setBackground(view.getBackground());
        scrollPane.setBackground(view.getBackground());
    }

    public static Border createTableBorder(int top, int left, int bottom, int right) {
        // Each edge width is scaled; createTableBorder(0, 0, 1, 0) gives a single scaled line at
        // the bottom.
        return javax.swing.BorderFactory.createMatteBorder(ScalingUtil.int_SC(top), ScalingUtil.int_SC(left),
                ScalingUtil.int_SC(bottom), ScalingUtil.int_SC(right), ColorUtil.BORDER_COLOR);
    }
}
