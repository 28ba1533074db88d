package com.calnobex.commons.gui;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/** Binds the Find key (Ctrl+F, or the platform's menu key + F) of a text component to a find helper. */
public final class TextComponentSearchAndReplaceConfigurator {

    private TextComponentSearchAndReplaceConfigurator() {
    }

    public static void configure(Consumer<JTextComponent> helper, JTextComponent target) {
        KeyStroke find = KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx());
        target.getInputMap(JComponent.WHEN_FOCUSED).put(find, "find");
        target.getActionMap().put("find", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                helper.accept(target);
            }
        });
    }
}
