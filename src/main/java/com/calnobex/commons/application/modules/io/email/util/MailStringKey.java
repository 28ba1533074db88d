package com.calnobex.commons.application.modules.io.email.util;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;

/** A key of the mail texts. */
public class MailStringKey extends CommonsStringKey {
    // the keys' names are hidden like the bundles' names
    public static final StringKey MARK_AS_READ = new MailStringKey(""), MARK_AS_UNREAD = new MailStringKey(""), FLAG_AS_IMPORTANT = new MailStringKey(""),
            REMOVE_IMPORTANT_FLAG = new MailStringKey(""), MENU_EDIT_MAIL_SELECTED = new MailStringKey(""), MENU_OPTIONS_MAIL = new MailStringKey("");

    public MailStringKey(String key) {
        super(key);
    }
}
