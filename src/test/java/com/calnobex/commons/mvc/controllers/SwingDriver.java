package com.calnobex.commons.mvc.controllers;

import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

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
