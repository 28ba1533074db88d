/*
 * Shows warning boxes over a controller's window when the edition in use doesn't cover an action.
 * One box shows the given message under the required edition's name as title; the other shows the
 * current edition's own text with no title.
 */
package com.calnobex.commons.application.util.settings;

import com.calnobex.commons.application.modules.license.LicenseType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.WindowControllerProvider;

import javax.swing.JOptionPane;

/** Tells the user that the edition does not allow what was asked, and why. */
public final class LicenseTypeUtils {
    private LicenseTypeUtils() {
    }

    public static void showChangeLicenseMessage(LicenseType current, LicenseType required,
                                                WindowControllerProvider windowControllerProvider, StringKey message) {
        // The provider and its window controller are read without null checks, so both must be
        // present.
        JOptionPane.showMessageDialog(windowControllerProvider.getWindowController().getWindowView(),
                message.getString(), required.getStringKey().getString(), JOptionPane.WARNING_MESSAGE);
    }

    public static void showExtendExpiredLicenseMessage(LicenseType current, WindowControllerProvider windowControllerProvider) {
        JOptionPane.showMessageDialog(windowControllerProvider.getWindowController().getWindowView(),
                current.getStringKey().getString(), null, JOptionPane.WARNING_MESSAGE);
    }
}
