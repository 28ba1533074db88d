/*
 * Lays out the FTP settings form on a three-column grid: a title and a description spanning all
 * columns, then seven label and input rows, then a test button. The inputs are fields, so the
 * getters hand the same components to the code that fills, reads and tests the settings. The class
 * holds no settings values itself.
 */
package com.calnobex.commons.application.modules.io.ftp.views;

import com.calnobex.commons.application.modules.io.ftp.util.FtpStringKey;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPasswordField;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** The FTP upload destination: server, account, remote folder and its web address, with a connection test. */
public class FTPSettingsPanelView extends LocalizedForm {
    // the keys' names are hidden like the program's other ones
    private final LocalizedTextField hostTextField = new LocalizedTextField(25, new FtpStringKey(""), "host");
    /**
     * Starts at 21 and allows only 1 to 65535, the range of TCP port numbers, in steps of 1.
     */
    private final JSpinner portSpinner = new JSpinner(new SpinnerNumberModel(21, 1, 65535, 1));
    private final LocalizedTextField usernameTextField = new LocalizedTextField(25, new FtpStringKey(""), "username");
    private final LocalizedPasswordField passwordField = new LocalizedPasswordField(25, new FtpStringKey(""), "password");
    private final LocalizedCheckBox passiveCheckBox = new LocalizedCheckBox(new FtpStringKey(""), "passive");
    private final LocalizedTextField remoteDirTextField = new LocalizedTextField(25, new FtpStringKey(""), "remoteDir");
    private final LocalizedTextField uploadUrlTextField = new LocalizedTextField(25, new FtpStringKey(""), "uploadUrl");
    private final LocalizedButton testButton = new LocalizedButton(new FtpStringKey(""), "test");

    public FTPSettingsPanelView(StringKey title, StringKey description) {
        // Columns are right-aligned labels, a 4dlu gap and inputs that grow with the width. Rows
        // alternate content and gaps: row 1 title, row 3 description, rows 5 to 17 the seven
        // inputs and row 19 the button, with a wider 8dlu gap before it.
        super("right:pref, 4dlu, fill:pref:grow", "pref, 6dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 8dlu, pref");
        builder.add(new LocalizedLabel(title), cc.xyw(1, 1, 3));
        builder.add(new LocalizedLabel(description), cc.xyw(1, 3, 3));
        // This order sets the order on screen; adding an input needs another pair of rows in the
        // spec above and a later button row.
        Object[] rows = {hostTextField, portSpinner, usernameTextField, passwordField, passiveCheckBox, remoteDirTextField, uploadUrlTextField};
        for (int i = 0; i < rows.length; i++) {
            // Row 5 + 2i puts input i on every other row, skipping the gaps: i = 0 lands on row 5
            // and the last, i = 6, on row 17.
            builder.add(new LocalizedLabel(new FtpStringKey("")), cc.xy(1, 5 + 2 * i));
            builder.add((java.awt.Component) rows[i], cc.xy(3, 5 + 2 * i));
        }
        // The button sits in the input column on row 19, left-aligned and vertically centred
        // rather than stretched like the fields.
        builder.add(testButton, cc.xy(3, 19, "left, center"));
    }

    public LocalizedTextField getHostTextField() {
        return hostTextField;
    }

    public JSpinner getPortSpinner() {
        return portSpinner;
    }

    public LocalizedTextField getUsernameTextField() {
        return usernameTextField;
    }

    public LocalizedPasswordField getPasswordField() {
        return passwordField;
    }

    public LocalizedCheckBox getPassiveCheckBox() {
        return passiveCheckBox;
    }

    public LocalizedTextField getRemoteDirTextField() {
        return remoteDirTextField;
    }

    public LocalizedTextField getUploadUrlTextField() {
        return uploadUrlTextField;
    }

    public LocalizedButton getTestButton() {
        return testButton;
    }
}
