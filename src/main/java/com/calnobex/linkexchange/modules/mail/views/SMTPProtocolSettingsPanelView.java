/*
 * Builds the Swing form for SMTP connection settings: host, port, an SSL checkbox next to a
 * Boolean combo box, authentication options, credentials, a POP3-before-SMTP option and, unless
 * the panel is for IMAP, a test-connection button. The constructor creates every component, groups
 * and disables some of them, and lays them out in two levels: host and port on the outer form, and
 * the rest on a nested settingsForm. Callers reach the components through the getters to read
 * values and attach behaviour. The combo box holds the values false and true, which are read and
 * written through isUseStartTLS and setUseStartTLS. All labels, keys and names come from
 * stringTable, which the static initializer fills before any constructor runs.
 */
package com.calnobex.linkexchange.modules.mail.views;

import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.modules.workspace.CheckBoxDecorator;
import com.calnobex.commons.gui.PortSpinnerNumberModel;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPasswordField;
import com.calnobex.commons.gui.locale.LocalizedRadioButton;
import com.calnobex.commons.gui.locale.LocalizedSpinner;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.gui.util.ComponentBehaviorUtils;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;

import org.jetbrains.annotations.NotNull;

public class SMTPProtocolSettingsPanelView extends LocalizedForm {

    /**
     * enabledText and disabledText are shown for true and false in the combo box; they are
     * resolved once, when the class initializes, from stringTable entries 22 and 12.
     */
    static final String enabledText;
    static final String disabledText;
    /**
     * The nested form for the SSL, authentication and credential rows; it is null until the
     * constructor assigns it, which is why setBackground checks it.
     */
    private final LocalizedForm settingsForm;
    private LocalizedTextField hostTextField;
    private LocalizedSpinner portSpinner;
    private LocalizedTextField usernameTextField;
    private LocalizedPasswordField passwordField;
    private LocalizedRadioButton useSpecificSettings;
    private LocalizedRadioButton usePop3Settings;
    private LocalizedLabel passwordLabel;
    private LocalizedLabel usernameLabel;
    private LocalizedCheckBox requireAuthenticationCheckBox;
    private LocalizedCheckBox usePOP3BeforeSMTPCheckBox;
    private LocalizedCheckBox sslCheckBox;
    private JButton testConnectionButton;
    private JComboBox<Boolean> protocolTypeComboBox;
    /**
     * The combo box model in order: index 0 is false and index 1 is true.
     */
    private Boolean[] items;
    /**
     * Filled by the static initializer; the constructor and createSettingsForm pick each key or
     * name by its fixed index.
     */
    private static final String stringTable[];

    public SMTPProtocolSettingsPanelView(boolean imap) {
        // The third argument is the negation of imap, the same condition that decides whether the
        // test button is added below.
        super(SMTPProtocolSettingsPanelView.stringTable[3], SMTPProtocolSettingsPanelView.stringTable[16], !imap);
        MailFolderTable.getTemplateKeys();
        items = new Boolean[]{false, true};

        hostTextField = new LocalizedTextField(20, new MailStringKey(SMTPProtocolSettingsPanelView.stringTable[27]), SMTPProtocolSettingsPanelView.stringTable[13]);
        portSpinner = new LocalizedSpinner(new PortSpinnerNumberModel(), new MailStringKey(SMTPProtocolSettingsPanelView.stringTable[18]));

        sslCheckBox = (LocalizedCheckBox) CheckBoxDecorator.decorateGreenStyle(new LocalizedCheckBox(new MailStringKey(SMTPProtocolSettingsPanelView.stringTable[11]), SMTPProtocolSettingsPanelView.stringTable[7]));

        requireAuthenticationCheckBox = (LocalizedCheckBox) CheckBoxDecorator.decorateGreenStyle(new LocalizedCheckBox(new MailStringKey(SMTPProtocolSettingsPanelView.stringTable[20]), SMTPProtocolSettingsPanelView.stringTable[31]));

        usePop3Settings = new LocalizedRadioButton(new MailStringKey(SMTPProtocolSettingsPanelView.stringTable[28]), true, SMTPProtocolSettingsPanelView.stringTable[10]);
        useSpecificSettings = new LocalizedRadioButton(new MailStringKey(SMTPProtocolSettingsPanelView.stringTable[8]), true, SMTPProtocolSettingsPanelView.stringTable[23]);

        usernameLabel = new LocalizedLabel(new MailStringKey(SMTPProtocolSettingsPanelView.stringTable[5]));
        usernameTextField = new LocalizedTextField(15, new MailStringKey(SMTPProtocolSettingsPanelView.stringTable[26]), SMTPProtocolSettingsPanelView.stringTable[2]);
        passwordLabel = new LocalizedLabel(new MailStringKey(SMTPProtocolSettingsPanelView.stringTable[15]));
        passwordField = new LocalizedPasswordField(15, new MailStringKey(SMTPProtocolSettingsPanelView.stringTable[19]), SMTPProtocolSettingsPanelView.stringTable[17]);

        usePOP3BeforeSMTPCheckBox = (LocalizedCheckBox) CheckBoxDecorator.decorateGreenStyle(new LocalizedCheckBox(new MailStringKey(SMTPProtocolSettingsPanelView.stringTable[29]), SMTPProtocolSettingsPanelView.stringTable[4]));

        testConnectionButton = new LocalizedButton(new MailStringKey(SMTPProtocolSettingsPanelView.stringTable[25]), SMTPProtocolSettingsPanelView.stringTable[9]);

        protocolTypeComboBox = new LocalizedComboBox(new MailStringKey(SMTPProtocolSettingsPanelView.stringTable[24]), items, SMTPProtocolSettingsPanelView.stringTable[6]);
        // Without this renderer the combo box would show the raw Boolean values instead of the
        // localized enabled or disabled text.
        protocolTypeComboBox.setRenderer(new ProtocolTypeRenderer(this));

        // Grouping the two radio buttons makes choosing one deselect the other.
        ComponentFactory.groupButtons(new AbstractButton[]{usePop3Settings, useSpecificSettings});
        // The radio buttons and the credential labels and fields start disabled and stay that way
        // until a caller enables them through the getters.
        ComponentBehaviorUtils.disableComponents(new Component[]{usePop3Settings, useSpecificSettings, usernameLabel, usernameTextField, passwordLabel, passwordField});

        // The nested form gets rows 1 to 13. The test button goes on row 15 afterwards, spanning
        // six columns, and only when the panel is not for IMAP.
        this.settingsForm = createSettingsForm(sslCheckBox, cc, protocolTypeComboBox, requireAuthenticationCheckBox, usePop3Settings, useSpecificSettings, usernameLabel, usernameTextField, passwordLabel, passwordField, usePOP3BeforeSMTPCheckBox);


        if (!imap) {
            this.settingsForm.getBuilder().add(testConnectionButton, cc.xyw(1, 15, 6, SMTPProtocolSettingsPanelView.stringTable[0]));
        }

        // The outer form puts labels in column 1 and controls in column 3 on rows 1 and 3, and
        // places the nested form across three columns on row 5.
        this.builder.add(ComponentFactory.createLabel(new MailStringKey(SMTPProtocolSettingsPanelView.stringTable[14])), cc.xy(1, 1));
        this.builder.add(this.hostTextField, cc.xy(3, 1));

        this.builder.add(ComponentFactory.createLabel(new MailStringKey(SMTPProtocolSettingsPanelView.stringTable[21])), cc.xy(1, 3));
        this.builder.add(this.portSpinner, cc.xy(3, 3));

        this.builder.add(this.settingsForm, cc.xyw(1, 5, 3));
        if (LinkAssistantTemplateStringKey.getTemplateKeys() == null) {
            MailFolderTable.setTemplateKeys(new LinkAssistantTemplateStringKey[4]);
        }
    }

    /**
     * Static, so it uses only its parameters. It fills odd rows 1 to 13. The checkboxes start in
     * column 1, while the radio buttons and the credential rows start in column 2, so the
     * credential fields sit in column 4 under the radio buttons.
     */
    @NotNull
    private static LocalizedForm createSettingsForm(LocalizedCheckBox localizedCheckBox, CellConstraints cc, JComboBox protocolTypeComboBox, LocalizedCheckBox requireAuthenticationCheckBox, LocalizedRadioButton usePop3Settings, LocalizedRadioButton useSpecificSettings, LocalizedLabel usernameLabel, LocalizedTextField usernameTextField, LocalizedLabel passwordLabel, LocalizedPasswordField passwordField, LocalizedCheckBox usePOP3BeforeSMTPCheckBox) {
        LocalizedForm settingsForm = new LocalizedForm(SMTPProtocolSettingsPanelView.stringTable[30], SMTPProtocolSettingsPanelView.stringTable[1], false);
        settingsForm.getBuilder().add(localizedCheckBox, cc.xyw(1, 1, 2));
        settingsForm.getBuilder().add(protocolTypeComboBox, cc.xy(4, 1));
        settingsForm.getBuilder().add(requireAuthenticationCheckBox, cc.xyw(1, 3, 2));

        settingsForm.getBuilder().add(usePop3Settings, cc.xy(2, 5));
        settingsForm.getBuilder().add(useSpecificSettings, cc.xy(2, 7));
        settingsForm.getBuilder().add(usernameLabel, cc.xy(2, 9));
        settingsForm.getBuilder().add(usernameTextField, cc.xyw(4, 9, 3));
        settingsForm.getBuilder().add(passwordLabel, cc.xy(2, 11));
        settingsForm.getBuilder().add(passwordField, cc.xyw(4, 11, 3));
        settingsForm.getBuilder().add(usePOP3BeforeSMTPCheckBox, cc.xyw(1, 13, 4));
        return settingsForm;
    }

    /**
     * setBackground can run while the superclass constructor is still running, before settingsForm
     * exists, so children are recoloured only once the nested form is built. The checkboxes and
     * radio buttons are set one by one so that they match the new colour.
     */
    @Override
    public void setBackground(Color color) {
        super.setBackground(color);
        if (settingsForm != null) {
            settingsForm.setBackground(color);
            requireAuthenticationCheckBox.setBackground(color);
            usePOP3BeforeSMTPCheckBox.setBackground(color);
            sslCheckBox.setBackground(color);
            useSpecificSettings.setBackground(color);
            usePop3Settings.setBackground(color);
        }
    }

    public LocalizedTextField getHostTextField() {
        return hostTextField;
    }

    public LocalizedSpinner getPortSpinner() {
        return portSpinner;
    }

    public LocalizedPasswordField getPasswordField() {
        return passwordField;
    }

    public LocalizedTextField getUsernameTextField() {
        return usernameTextField;
    }

    public LocalizedCheckBox getRequireAuthenticationCheckBox() {
        return requireAuthenticationCheckBox;
    }

    public LocalizedRadioButton getUsePop3Settings() {
        return usePop3Settings;
    }

    public LocalizedRadioButton getUseSpecificSettings() {
        return useSpecificSettings;
    }

    public LocalizedLabel getPasswordLabel() {
        return passwordLabel;
    }

    public LocalizedLabel getUsernameLabel() {
        return usernameLabel;
    }

    public LocalizedCheckBox getUsePOP3BeforeSMTPCheckBox() {
        return usePOP3BeforeSMTPCheckBox;
    }

    public LocalizedCheckBox getSslCheckBox() {

        return sslCheckBox;
    }

    public JButton getTestConnectionButton() {
        return testConnectionButton;
    }

    /**
     * Unboxes the selected item, so it returns true when the second model entry is selected. It
     * needs a selection, because a null item cannot be unboxed.
     */
    public boolean isUseStartTLS() {
        return (Boolean) protocolTypeComboBox.getSelectedItem();
    }

    public JComboBox getProtocolTypeComboBox() {
        return protocolTypeComboBox;
    }

    /**
     * The argument is boxed to a Boolean that equals one of the two model items, so the selection
     * matches the right entry.
     */
    public void setUseStartTLS(boolean useStartTLS) {
        protocolTypeComboBox.setSelectedItem(useStartTLS);
    }

    /**
     * Makes the combo box's enabled state follow the SSL checkbox; it has to be called again each
     * time the checkbox changes.
     */
    public void setProtocolTypeComboBoxEnable() {
        protocolTypeComboBox.setEnabled(sslCheckBox.isSelected());
    }

    /**
     * Returns the same array the constructor passed to the combo box, not a copy.
     */
    public Boolean[] getItems() {
        return items;
    }

    static {
        // Decodes the length-prefixed segments of two encoded blocks into the string table.
        String[] strings = new String[32];
        // count is the next free slot in strings, one slot for each decoded segment.
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // The length of the first segment; each later segment's length is read from the character
        // just before it.
        char segmentLength = '\r';
        int index = -1;
        int key = 27;
        boolean lastBlock = false;
        while (!encoded.isEmpty()) {
            // Moves past the length character; for the first segment this turns -1 into 0.
            index++;
            char[] chars = encoded.substring(index, index + segmentLength).toCharArray();
            int position = 0;
            do {
                int mask;
                // The mask repeats every seven positions and is XORed with the block's key, so
                // equal characters decode differently depending on where they fall.
                switch (position % 7) {
                    case 0:
                        mask = 117;
                        break;
                    case 1:
                        mask = 20;
                        break;
                    case 2:
                        mask = 118;
                        break;
                    case 3:
                        mask = 77;
                        break;
                    case 4:
                        mask = 109;
                        break;
                    case 5:
                        mask = 65;
                        break;
                    default:
                        mask = 121;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (key ^ mask));
                position++;
            } while (position < chars.length);
            // Each decoded segment becomes the next table entry and is interned.
            strings[count++] = new String(chars).intern();
            index += segmentLength;
            // If the current block has more characters, the next one is a segment length and
            // decoding continues in the same block.
            if (index < encodedLength) {
                segmentLength = encoded.charAt(index);
                continue;
            }
            // After the second block is used up, the table is complete.
            if (lastBlock) {
                break;
            }
            // Switches to the second block, with its own starting segment length and key, and
            // resets index so it starts at 0 again.
            encoded = "";
            encodedLength = encoded.length();
            segmentLength = ':';
            index = -1;
            key = 26;
            lastBlock = true;
        }

        stringTable = strings;
        // These resolve through MailStringKey, so they depend on the table having been filled just
        // above.
        enabledText = new MailStringKey(stringTable[22]).getString();
        disabledText = new MailStringKey(stringTable[12]).getString();
    }
}
