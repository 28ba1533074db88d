package com.calnobex.commons.application.modules.captcha.notif;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.searchengine.api.SearchEngineType;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Tells the user that a search engine stopped answering a task's queries and asks for a captcha (none is solved
 * here, so the engine's queries fail). The application's factory may name the notice's text.
 */
public abstract class CommonCaptchaNotificationFactory {

    public void showCaptchaNotification(ProjectId projectId, SearchEngineType searchEngineType) {
        SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null,
                new CommonsStringKey("captcha.notification").getString() + ' ' + searchEngineType.getName(),
                searchEngineType.getName(), JOptionPane.WARNING_MESSAGE));
    }
}
