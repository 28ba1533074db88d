/*
 * Builds a settings form on a grid of odd rows 1 to 15 with three sections. The first holds two
 * mutually exclusive radio buttons and a nested check box. The second holds a delay row with a
 * check box and two linked spinners. The third holds a timeout spinner between two labels. Every
 * label key and nested-form spec is read by index from the static strings table, which is filled
 * before any constructor runs. The view only builds components and hands them out through getters;
 * it attaches no listeners of its own.
 */
package com.calnobex.linkexchange.views;

import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.gui.SpinnerPair;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedRadioButton;
import com.calnobex.commons.gui.locale.LocalizedSpinner;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import javax.swing.ButtonGroup;
import javax.swing.SpinnerNumberModel;

public class MailManageSettingsPanelView extends LocalizedForm {

    /**
     * ltr goes only to the outer LocalizedForm constructor; the three nested forms are built with
     * false. builder, used throughout, is inherited from LocalizedForm.
     */
    public MailManageSettingsPanelView(boolean ltr) {
        super(strings[9], strings[6], ltr);
        builder.addSeparator(new MailStringKey(strings[2]), cc.xy(1, 1));
        // Adding both radio buttons to this group means selecting one deselects the other.
        ButtonGroup bg = new ButtonGroup();
        this.deleteFromServerRadioButton =new LocalizedRadioButton(new MailStringKey(strings[10]), strings[25]);
        UiUtil.setBold(this.deleteFromServerRadioButton);
        bg.add(this.deleteFromServerRadioButton);
        builder.add(this.deleteFromServerRadioButton,  cc.xy(1, 3));
        this.leaveOnServerRadioButton = new LocalizedRadioButton(new MailStringKey(strings[12]), strings[17]);
        UiUtil.setBold(this.leaveOnServerRadioButton);
        bg.add(leaveOnServerRadioButton);
        // Preselecting this button gives the group a defined initial choice, so the form never
        // opens with neither button selected.
        this.leaveOnServerRadioButton.setSelected(true);
        builder.add(this.leaveOnServerRadioButton,  cc.xy(1, 5));

        // The check box goes into its own nested form at column 2 instead of the outer grid; the
        // nested form then fills row 7 of the outer grid.
        LocalizedForm deleteFromServerWhenRemoveFromTrashPanel = new LocalizedForm(strings[23], strings[7], false);

        this.deleteFromServerWhenRemoveFromTrashCheckBox = new LocalizedCheckBox(new MailStringKey(strings[8]), strings[1]);
        deleteFromServerWhenRemoveFromTrashPanel.getBuilder().add(this.deleteFromServerWhenRemoveFromTrashCheckBox,  cc.xy(2, 1));
        builder.add(deleteFromServerWhenRemoveFromTrashPanel,  cc.xy(1, 7));
        builder.addSeparator(new MailStringKey(strings[15]),  cc.xy(1, 9));
        this.labelSec = new LocalizedLabel(new CommonsStringKey(strings[14]));
        // The delay row runs left to right in columns 1, 3, 5, 7 and 9: check box, lower spinner,
        // labelTo, upper spinner, labelSec. labelSec is created earlier but added last.
        LocalizedForm delayPanel = new LocalizedForm(strings[11], strings[21], false);

        this.delayBetweenEmailSendCheckBox = new LocalizedCheckBox(new MailStringKey(strings[24]), strings[13]);
        delayPanel.getBuilder().add(this.delayBetweenEmailSendCheckBox,  cc.xy(1, 1));
        // Lower spinner starts at 7, range 0 to 1000, step 1.
        this.fromDelaySpinner = new LocalizedSpinner(new SpinnerNumberModel(7, 0, 1000, 1), new CommonsStringKey(strings[4]));

        delayPanel.getBuilder().add(this.fromDelaySpinner,  cc.xy(3, 1));
        this.labelTo = new LocalizedLabel(new CommonsStringKey(strings[16]));

        delayPanel.getBuilder().add(this.labelTo,  cc.xy(5, 1));
        // Upper spinner starts at 15 with the same range and step, so the pair opens with lower
        // below upper.
        this.toDelaySpinner = new LocalizedSpinner(new SpinnerNumberModel(15, 0, 1000, 1), new CommonsStringKey(strings[19]));

        delayPanel.getBuilder().add(this.toDelaySpinner,  cc.xy(7, 1));
        delayPanel.getBuilder().add(this.labelSec,  cc.xy(9, 1));
        builder.add(delayPanel,  cc.xy(1, 11));
        // Pairing needs both spinners to exist. Its arguments repeat the models' minimum 0,
        // initial values 7 and 15, maximum 1000 and step 1, so changing either model means
        // changing these numbers too.
        SpinnerPair.pairSpinners(this.fromDelaySpinner, this.toDelaySpinner, 0, 7, 15, 1000, 1);
        builder.addSeparator(new MailStringKey(strings[22]),  cc.xy(1, 13));

        LocalizedForm timeoutPanel = new LocalizedForm(strings[18], strings[20], false);
        timeoutPanel.getBuilder().add(new LocalizedLabel(new MailStringKey(strings[3])),  cc.xy(1, 1));
        // Timeout starts at 60 and is limited to 0 to 300 in steps of 1.
        this.serverTimeout = new LocalizedSpinner(new SpinnerNumberModel(60, 0, 300, 1), new CommonsStringKey(strings[0]));

        timeoutPanel.getBuilder().add(this.serverTimeout,  cc.xy(3, 1));
        timeoutPanel.getBuilder().add(new LocalizedLabel(new CommonsStringKey(strings[5])),  cc.xy(5, 1));
        builder.add(timeoutPanel,  cc.xy(1, 15));
    }

    public LocalizedRadioButton getDeleteFromServerRadioButton() {
        return deleteFromServerRadioButton;
    }

    public LocalizedRadioButton getLeaveOnServerRadioButton() {
        return leaveOnServerRadioButton;
    }

    public LocalizedCheckBox getDeleteFromServerWhenRemoveFromTrashCheckBox() {
        return deleteFromServerWhenRemoveFromTrashCheckBox;
    }

    public LocalizedCheckBox getDelayBetweenEmailSendCheckBox() {
        return delayBetweenEmailSendCheckBox;
    }

    public LocalizedSpinner getFromDelaySpinner() {
        return fromDelaySpinner;
    }

    public LocalizedSpinner getToDelaySpinner() {
        return toDelaySpinner;
    }

    public LocalizedSpinner getServerTimeout() {
        return serverTimeout;
    }

    public LocalizedLabel getLabelTo() {
        return labelTo;
    }

    /**
     * @return the labelSec
     */
    public LocalizedLabel getLabelSec() {
        return labelSec;
    }

    private LocalizedCheckBox deleteFromServerWhenRemoveFromTrashCheckBox;
    private LocalizedRadioButton deleteFromServerRadioButton;
    private LocalizedRadioButton leaveOnServerRadioButton;
    private LocalizedCheckBox delayBetweenEmailSendCheckBox;
    private LocalizedSpinner fromDelaySpinner;
    private LocalizedSpinner toDelaySpinner;
    private LocalizedSpinner serverTimeout;
    private LocalizedLabel labelTo;
    private LocalizedLabel labelSec;
    /**
     * Set once by the static block; the constructor reads it by fixed indices 0 to 25, so the
     * entry order must stay as is.
     */
    private static final String[] strings;

    // Decodes the obfuscated string constants.
    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[26];
        // Each character at position pos is XORed with one of five keys picked by pos % 5, so the
        // key sequence repeats every five characters.
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 46;
                        break;
                    case 1:
                        key = 21;
                        break;
                    case 2:
                        key = 93;
                        break;
                    case 3:
                        key = 73;
                        break;
                    default:
                        key = 113;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            }
            // Interning makes equal results share a single String instance.
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }
}
