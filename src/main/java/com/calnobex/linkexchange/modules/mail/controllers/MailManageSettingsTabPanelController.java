/*
 * Shows and stores how the mail box handles mail on the server, the send delay and the server
 * timeout. refreshData copies the MailBoxSettings from the provider into the view. collectData
 * writes the view back into that same settings object with set. createView must run first, because
 * both methods use the view it keeps.
 */
package com.calnobex.linkexchange.modules.mail.controllers;

import com.calnobex.commons.application.modules.io.email.data.MailBoxSettings;
import com.calnobex.commons.application.modules.io.email.providers.MailBoxSettingsInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.modules.mail.views.MailManageSettingsPanelView;

/** What happens to received mail on the server, the delay between sends and the server timeout. */
public class MailManageSettingsTabPanelController extends PanelController {
    private MailManageSettingsPanelView view;

    @Override
    protected LocalizedPanel createView() {
        view = new MailManageSettingsPanelView(true);
        return view;
    }

    @Override
    protected void refreshData() {
        MailBoxSettings settings = getNotNullProvider(MailBoxSettingsInfoProvider.class).getMailBoxSettings();
        view.getDeleteFromServerRadioButton().setSelected(settings.isDeleteFromServer());
        view.getLeaveOnServerRadioButton().setSelected(!settings.isDeleteFromServer());
        view.getDeleteFromServerWhenRemoveFromTrashCheckBox().setSelected(settings.isDeleteRemovedFromTrash());
        // A send delay counts as on only when its upper bound is above zero. A lower bound alone
        // does not turn the box on.
        view.getDelayBetweenEmailSendCheckBox().setSelected(settings.getSendDelayTo() > 0);
        // With no delay, the spinners keep whatever values they already had and are not reset to
        // zero.
        if (settings.getSendDelayTo() > 0) {
            view.getToDelaySpinner().setValue(settings.getSendDelayTo());
            view.getFromDelaySpinner().setValue(settings.getSendDelayFrom());
        }
        view.getServerTimeout().setValue(settings.getTimeout());
    }

    @Override
    protected void collectData() {
        MailBoxSettings settings = getNotNullProvider(MailBoxSettingsInfoProvider.class).getMailBoxSettings();
        boolean delay = view.getDelayBetweenEmailSendCheckBox().isSelected();
        settings.set(MailBoxSettings.PROPERTY_DELETE_FROM_SERVER, view.getDeleteFromServerRadioButton().isSelected());
        settings.set(MailBoxSettings.PROPERTY_DELETE_REMOVED_FROM_TRASH, view.getDeleteFromServerWhenRemoveFromTrashCheckBox().isSelected());
        // With the box cleared, both bounds are stored as 0, which refreshData later reads as no
        // delay. The spinner values must be Integer for these casts.
        settings.set(MailBoxSettings.PROPERTY_SEND_DELAY_FROM, delay ? (Integer) view.getFromDelaySpinner().getValue() : 0);
        settings.set(MailBoxSettings.PROPERTY_SEND_DELAY_TO, delay ? (Integer) view.getToDelaySpinner().getValue() : 0);
        settings.set(MailBoxSettings.PROPERTY_TIMEOUT, (Integer) view.getServerTimeout().getValue());
    }
}
