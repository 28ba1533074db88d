/*
 * Action listener that, on each click, has the given controller's settings view update whether its
 * protocol type combo box is enabled.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;

import java.awt.event.ActionEvent;

class UseSslActionListener extends ErrorProofActionListener {
    private final POP3ProtocolSettingsPanelController controller;

    UseSslActionListener(POP3ProtocolSettingsPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformedProofed(ActionEvent e) {
        POP3ProtocolSettingsPanelController.getSettingsView(controller).setProtocolTypeComboBoxEnable();
    }
}
