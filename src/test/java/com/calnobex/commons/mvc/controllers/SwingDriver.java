package com.calnobex.commons.mvc.controllers;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Opens a modal dialog without blocking the test and drives it on the event thread. */
public final class SwingDriver {

    private SwingDriver() {
    }

    public static CompletableFuture<Integer> showLater(DialogController dialog) {
        CompletableFuture<Integer> result = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> result.complete(dialog.show()));
        await(() -> dialog.getView() != null && dialog.getView().isShowing());
        return result;
    }

    /** Whether the showing component lies wholly on the screen (call on the event thread). */
    public static boolean onScreen(Component component) {
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        return screen.contains(new Rectangle(component.getLocationOnScreen(), component.getSize()));
    }

    public static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    /** Waits for a message box, answers its text and closes it. */
    public static String dismissMessage() throws Exception {
        JDialog[] box = new JDialog[1];
        await(() -> (box[0] = findMessageBox()) != null);
        String text = String.valueOf(((JOptionPane) box[0].getContentPane().getComponent(0)).getMessage());
        onEdt(box[0]::dispose);
        return text;
    }

    private static JDialog findMessageBox() {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing() && ((JDialog) window).getContentPane().getComponentCount() > 0
                    && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                return (JDialog) window;
            }
        }
        return null;
    }

    /** The components of the type below the container, each before the ones it holds. */
    public static <T> List<T> findAll(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(findAll((Container) c, type));
            }
        }
        return found;
    }

    /** The first component of the type below the container that passes the test (any, for a null test), or null. */
    public static <T> T find(Container container, Class<T> type, Predicate<? super T> test) {
        for (T c : findAll(container, type)) {
            if (test == null || test.test(c)) {
                return c;
            }
        }
        return null;
    }

    /** The first button below the container with the text, or null. */
    public static AbstractButton button(Container container, String text) {
        return find(container, AbstractButton.class, b -> text.equals(b.getText()));
    }

    /** The first component of the type that passes the test in a showing dialog, or null. */
    public static <T> T inDialog(Class<T> type, Predicate<? super T> test) {
        for (Window window : Window.getWindows()) {
            T found = window instanceof JDialog && window.isShowing() ? find(window, type, test) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for a showing window that passes the test and gives it (the last one, where there are several). */
    public static Window awaitWindow(Predicate<Window> test) {
        Window[] found = new Window[1];
        await(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && test.test(window)) {
                    found[0] = window;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
