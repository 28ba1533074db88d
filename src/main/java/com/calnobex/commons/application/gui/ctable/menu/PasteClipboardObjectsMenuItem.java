/*
 * An abstract popup menu item that reads the system clipboard as transferable data and hands it to
 * the recipient the subclass supplies. The clipboard is read both when the menu is about to show,
 * to decide whether the item is enabled, and again when the item is clicked, so a clipboard change
 * in between is seen before pasting.
 */
package com.calnobex.commons.application.gui.ctable.menu;

import com.calnobex.commons.application.util.datatransfer.TransferableData;
import com.calnobex.commons.application.util.datatransfer.TransferableDataRecipient;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Toolkit;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** Pastes the rows on the clipboard into the recipient; enabled when the recipient takes them. */
public abstract class PasteClipboardObjectsMenuItem extends LocalizedMenuItem {

    protected PasteClipboardObjectsMenuItem(JPopupMenu menu, StringKey key) {
        super(key);
        addActionListener(e -> {
            TransferableData data = getClipboardData();
            if (data != null && getDataRecipient().isSupported(data)) {
                getDataRecipient().paste(data);
            }
        });
        menu.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                TransferableData data = getClipboardData();
                setEnabled(data != null && getDataRecipient().isSupported(data));
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
    }

    protected abstract TransferableDataRecipient getDataRecipient();

    /**
     * An IllegalStateException, which the system clipboard throws when it is currently
     * unavailable, becomes null, and both callers treat null as nothing to paste.
     */
    private static TransferableData getClipboardData() {
        try {
            return TransferableData.from(Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null));
        } catch (IllegalStateException e) {
            return null;
        }
    }
}
