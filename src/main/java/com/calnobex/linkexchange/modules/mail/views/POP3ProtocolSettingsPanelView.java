/*
 * Form of the POP3 server settings: host, port, user name, password, an optional SSL check box
 * with a protocol type combo box, and a test button. Getters expose the controls for a controller
 * to bind and listen to. The STARTTLS choice is kept as the combo box's selected Boolean rather
 * than in a field.
 */
package com.calnobex.linkexchange.modules.mail.views;

import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.gui.PortSpinnerNumberModel;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedPasswordField;
import com.calnobex.commons.gui.locale.LocalizedSpinner;
import com.calnobex.commons.gui.locale.LocalizedTextField;

import javax.swing.JButton;
import javax.swing.JComboBox;

/** Host, port, user name, password and SSL of the POP3 server. */
public class POP3ProtocolSettingsPanelView extends LocalizedForm {
    private final LocalizedTextField hostTextField = new LocalizedTextField(20, new MailStringKey(""), "");
    private final LocalizedSpinner portSpinner = new LocalizedSpinner(new PortSpinnerNumberModel(), new MailStringKey(""));
    private final LocalizedTextField usernameTextField = new LocalizedTextField(15, new MailStringKey(""), "");
    private final LocalizedPasswordField passwordField = new LocalizedPasswordField(15, new MailStringKey(""), "");
    private final LocalizedCheckBox useSSLCheckBox = new LocalizedCheckBox(new MailStringKey(""), "");
    /**
     * Holds two items, false and true; the selected one is the STARTTLS choice. JComboBox selects
     * the first item, false, by default.
     */
    private final JComboBox<Boolean> protocolTypeComboBox = new JComboBox<>(new Boolean[]{false, true});
    private final JButton testConnectionButton = new LocalizedButton(new MailStringKey(""), "");

    /**
     * With includeSsl false, the SSL controls are never added but still exist, so their getters
     * and isUseSTARTTLS keep working.
     */
    public POP3ProtocolSettingsPanelView(boolean includeSsl) {
        super("", "");
        protocolTypeComboBox.setRenderer(new ProtocolTypeRenderer(null));
        // Labels go in column 1 and controls in column 3, on odd rows. Row 9 holds the SSL
        // controls only when they are included, and the test button sits on row 11 either way.
        builder.add(ComponentFactory.createLabel(new MailStringKey("")), cc.xy(1, 1));
        builder.add(hostTextField, cc.xy(3, 1));
        builder.add(ComponentFactory.createLabel(new MailStringKey("")), cc.xy(1, 3));
        builder.add(portSpinner, cc.xy(3, 3));
        builder.add(ComponentFactory.createLabel(new MailStringKey("")), cc.xy(1, 5));
        builder.add(usernameTextField, cc.xy(3, 5));
        builder.add(ComponentFactory.createLabel(new MailStringKey("")), cc.xy(1, 7));
        builder.add(passwordField, cc.xy(3, 7));
        if (includeSsl) {
            builder.add(useSSLCheckBox, cc.xy(1, 9));
            builder.add(protocolTypeComboBox, cc.xy(3, 9));
        }
        builder.add(testConnectionButton, cc.xy(3, 11));
    }

    public LocalizedTextField getHostTextField() {
        return hostTextField;
    }

    public LocalizedSpinner getPortSpinner() {
        return portSpinner;
    }

    public LocalizedTextField getUsernameTextField() {
        return usernameTextField;
    }

    public LocalizedPasswordField getPasswordField() {
        return passwordField;
    }

    public LocalizedCheckBox getUseSSLCheckBox() {
        return useSSLCheckBox;
    }

    public boolean isUseSTARTTLS() {
        // Unboxes the selected item, which is always one of the two non-null Booleans.
        return (Boolean) protocolTypeComboBox.getSelectedItem();
    }

    public void setUseStartTLS(boolean useStartTLS) {
        // The boolean is boxed and matched by equals against the two items.
        protocolTypeComboBox.setSelectedItem(useStartTLS);
    }

    public void setProtocolTypeComboBoxEnable() {
        // The combo box is enabled only while SSL is checked, and only as of this call; checking
        // the box does not call it from here.
        protocolTypeComboBox.setEnabled(useSSLCheckBox.isSelected());
    }

    public JButton getTestConnectionButton() {
        return testConnectionButton;
    }
}
