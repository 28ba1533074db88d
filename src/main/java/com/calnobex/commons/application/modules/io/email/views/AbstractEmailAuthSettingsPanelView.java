/*
 * Lays out three labelled input fields and a test button on a form grid. The widgets are exposed
 * through getters so a controller can read the values and handle the button.
 */
package com.calnobex.commons.application.modules.io.email.views;

import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPasswordField;
import com.calnobex.commons.gui.locale.LocalizedTextField;

/** The name, e-mail address and password of a mail account, with a connection test. */
public abstract class AbstractEmailAuthSettingsPanelView extends LocalizedForm {
    // the keys' names are hidden like the program's other ones
    private final LocalizedTextField nameTextField = new LocalizedTextField(25, new MailStringKey(""), "name");
    private final LocalizedTextField emailAddressTextField = new LocalizedTextField(25, new MailStringKey(""), "email");
    private final LocalizedPasswordField passwordTextField = new LocalizedPasswordField(25, new MailStringKey(""), "password");
    private final LocalizedButton testButton = new LocalizedButton(new MailStringKey(""), "test");

    protected AbstractEmailAuthSettingsPanelView(String name) {
        // The columns are right-aligned labels, a 4dlu gap, and fields that fill and grow. The
        // rows are three field rows with 4dlu gaps, then an 8dlu gap before the button row, so the
        // odd rows 1 to 7 hold content.
        super("right:pref, 4dlu, fill:pref:grow", "pref, 4dlu, pref, 4dlu, pref, 8dlu, pref");
        setName(name);
        builder.add(new LocalizedLabel(new MailStringKey("")), cc.xy(1, 1));
        builder.add(nameTextField, cc.xy(3, 1));
        builder.add(new LocalizedLabel(new MailStringKey("")), cc.xy(1, 3));
        builder.add(emailAddressTextField, cc.xy(3, 3));
        builder.add(new LocalizedLabel(new MailStringKey("")), cc.xy(1, 5));
        builder.add(passwordTextField, cc.xy(3, 5));
        // The left, center alignment keeps the button at its preferred width instead of filling
        // the column.
        builder.add(testButton, cc.xy(3, 7, "left, center"));
    }

    public LocalizedTextField getNameTextField() {
        return nameTextField;
    }

    public LocalizedTextField getEmailAddressTextField() {
        return emailAddressTextField;
    }

    public LocalizedPasswordField getPasswordTextField() {
        return passwordTextField;
    }

    public LocalizedButton getTestButton() {
        return testButton;
    }
}
