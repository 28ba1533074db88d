/*
 * Shows modal message boxes parented to a controller's window, or to no parent when the provider
 * or its window controller is missing. Each method resolves the parent through getParent. It then
 * shows either a localized box built from an option pane key set, or a plain JOptionPane box.
 * showHandleExpectedExceptionDialog also logs the exception as a warning, then joins the key set's
 * text with the exception's reason.
 */
package com.calnobex.commons.application.views;

import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.gui.locale.keysets.OptionPaneStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.WindowController;
import com.calnobex.commons.mvc.controllers.WindowControllerProvider;

import java.awt.Component;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Message boxes over the window of a controller. */
public final class MessageDialogProvider {

    private static final Logger log = LoggerFactory.getLogger(MessageDialogProvider.class);

    private MessageDialogProvider() {
    }

    private static Component getParent(WindowControllerProvider provider) {
        // Null for a null provider or one without a window controller. JOptionPane then falls back
        // to its default frame.
        WindowController windowController = provider == null ? null : provider.getWindowController();
        return windowController == null ? null : windowController.getWindowView();
    }

    public static void showMessageDialog(WindowControllerProvider provider, OptionPaneStringKeySet keySet, int messageType) {
        LocalizedOptionPane.showMessageDialog(getParent(provider), keySet, messageType);
    }

    public static void showMessageDialog(WindowControllerProvider provider, Object message, StringKey title, int messageType) {
        // A null title key leaves the box without a title.
        JOptionPane.showMessageDialog(getParent(provider), message, title == null ? null : title.getString(), messageType);
    }

    public static void showErrorMessageDialog(WindowControllerProvider provider, OptionPaneStringKeySet keySet) {
        showMessageDialog(provider, keySet, JOptionPane.ERROR_MESSAGE);
    }

    /** An error the user can act on: the message, and the reason the exception gives. */
    public static void showHandleExpectedExceptionDialog(WindowControllerProvider provider, OptionPaneStringKeySet keySet, Throwable e) {
        // Logged before the box appears, because the modal dialog blocks until the user closes it.
        log.warn(keySet.getText(), e);
        String reason = e == null ? null : e.getLocalizedMessage();
        // The reason goes on a new line only when present: text Save failed with reason Disk full
        // gives Save failed, a line break, then Disk full. A null exception or an empty message
        // leaves the text unchanged.
        String text = keySet.getText() + (reason == null || reason.isEmpty() ? "" : "\n" + reason);
        JOptionPane.showMessageDialog(getParent(provider), text, keySet.getTitle(), JOptionPane.ERROR_MESSAGE);
    }
}
