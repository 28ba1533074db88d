package com.calnobex.commons.application.modules.io.email.views;

/** The mail account form of the mail settings wizard. */
public class EMailAuthSettingsPanelView extends AbstractEmailAuthSettingsPanelView {
    public EMailAuthSettingsPanelView(String name) {
        super(name);
    }
}
