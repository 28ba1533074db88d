/*
 * Builds a Swing settings form with three sections, each under its own separator. The first holds
 * two grouped radio buttons, delete-from-server and leave-on-server, plus a nested form holding
 * the trash check box. The second holds a delay check box with a paired from/to spinner range. The
 * third holds a server timeout spinner. The constructor creates every control, passes them to the
 * static create*Form helpers to build nested forms, and stacks the results in the inherited
 * builder. Form arguments and string keys all come from STRINGS, which the static initializer
 * fills before any instance exists.
 */
package com.calnobex.linkexchange.modules.mail.views;

import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.application.modules.workspace.CheckBoxDecorator;
import com.calnobex.commons.gui.SpinnerPair;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedRadioButton;
import com.calnobex.commons.gui.locale.LocalizedSpinner;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.Color;

import javax.swing.AbstractButton;
import javax.swing.SpinnerNumberModel;

import org.jetbrains.annotations.NotNull;

public class MailManageSettingsPanelView extends LocalizedForm {
    private final LocalizedCheckBox deleteFromServerWhenRemoveFromTrashCheckBox;
    private final LocalizedRadioButton deleteFromServerRadioButton;
    private final LocalizedRadioButton leaveOnServerRadioButton;
    private final LocalizedCheckBox delayBetweenEmailSendCheckBox;
    private final LocalizedSpinner fromDelaySpinner;
    private final LocalizedSpinner toDelaySpinner;
    private final LocalizedSpinner serverTimeout;
    private final LocalizedLabel labelTo;
    private final LocalizedLabel labelSec;

    /**
     * These nested forms are kept so setBackground can recolor them.
     */
    private final LocalizedForm serverTimeoutForm;
    private final LocalizedForm deleteFromServerForm;
    private final LocalizedForm delayForm;

    /**
     * Fixed-index table of 25 strings, used as form arguments and string keys. The order in which
     * the static initializer fills it must not change, or every index lookup shifts.
     */
    private static final String[] STRINGS;

    // Decodes the class's packed string table: two packed strings, each split into length-prefixed segments.
    static {
        String[] decoded = new String[25];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The first segment's length is set here directly; every later segment's length is the
        // char just before it.
        int segmentLength = '0';
        int position = -1;
        int key = 98;
        boolean secondPart = false;
        while (true) {
            // position starts at -1, so the increment lands on the first char of a segment. With
            // length L the segment is substring(0, L), then position moves to L, where the next
            // length char is read; the following pass starts at L+1. A segment that would run past
            // the end is decoded as empty input.
            position++;
            decoded[count++] = decode((position + segmentLength <= packed.length() ? packed.substring(position, position + segmentLength) : ""), key);
            position += segmentLength;
            if (position < packedLength) {
                segmentLength = packed.charAt(position);
                continue;
            }
            // When the first string is used up, the loop switches once to the second string, with
            // its own first length and key; secondPart makes the next exhaustion end the loop.
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            segmentLength = ']';
            position = -1;
            key = 8;
            secondPart = true;
        }
        STRINGS = decoded;
    }

    /**
     * Each char is XORed with key ^ mask, where mask cycles through seven constants by index
     * modulo 7. For example, index 9 gives 9 % 7 = 2 and mask 30, so that char is XORed with key ^
     * 30. The result is interned, so equal strings share one instance.
     */
    private static String decode(String encoded, int key) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 69;
                    break;
                case 1:
                    mask = 110;
                    break;
                case 2:
                    mask = 30;
                    break;
                case 3:
                    mask = 38;
                    break;
                case 4:
                    mask = 69;
                    break;
                case 5:
                    mask = 36;
                    break;
                default:
                    mask = 112;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        return new String(chars).intern();
    }

    public MailManageSettingsPanelView(boolean doDecorate) {
        super(STRINGS[8], STRINGS[23], doDecorate);

        deleteFromServerRadioButton = ComponentFactory.createBoldRadioButton(new MailStringKey(STRINGS[12]), STRINGS[18]);
        leaveOnServerRadioButton = ComponentFactory.createBoldRadioButton(new MailStringKey(STRINGS[24]), STRINGS[16]);
        // Leave-on-server is the initial choice; the two buttons are then passed together to
        // groupButtons.
        leaveOnServerRadioButton.setSelected(true);

        // The decorated result is cast back to LocalizedCheckBox, so decorateGreenStyle must hand
        // back that type or construction fails with a ClassCastException.
        deleteFromServerWhenRemoveFromTrashCheckBox = (LocalizedCheckBox)CheckBoxDecorator.decorateGreenStyle(ComponentFactory.createCheckBox(new MailStringKey(STRINGS[13]), STRINGS[19]));

        labelSec = ComponentFactory.createLabel(STRINGS[6]);

        delayBetweenEmailSendCheckBox = (LocalizedCheckBox)CheckBoxDecorator.decorateGreenStyle(new LocalizedCheckBox(new MailStringKey(STRINGS[0]), STRINGS[17]));


        // The from spinner starts at 7 and the to spinner at 15, both limited to 0..1000 in steps
        // of 1; the timeout starts at 60 within 0..300.
        fromDelaySpinner = new LocalizedSpinner(new SpinnerNumberModel(7, 0, 1000, 1), new CommonsStringKey(STRINGS[20]));
        labelTo = ComponentFactory.createLabel(STRINGS[5]);
        toDelaySpinner = new LocalizedSpinner(new SpinnerNumberModel(15, 0, 1000, 1), new CommonsStringKey(STRINGS[9]));
        serverTimeout = new LocalizedSpinner(new SpinnerNumberModel(60, 0, 300, 1), new CommonsStringKey(STRINGS[1]));

        ComponentFactory.groupButtons(new AbstractButton[]{deleteFromServerRadioButton, leaveOnServerRadioButton});
        // These arguments repeat the models' minimum 0, starting values 7 and 15, maximum 1000 and
        // step 1, so changing either model's range or default means changing this call too.
        SpinnerPair.pairSpinners(fromDelaySpinner, toDelaySpinner, 0, 7, 15, 1000, 1);

        // Sections go in column 1 at odd rows 1 to 15, using the inherited builder and cc.
        builder.addSeparator(new MailStringKey(STRINGS[11]), cc.xy(1, 1));
        builder.add(deleteFromServerRadioButton, cc.xy(1, 3));
        builder.add(leaveOnServerRadioButton, cc.xy(1, 5));
        deleteFromServerForm = createDeleteFromServerForm(deleteFromServerWhenRemoveFromTrashCheckBox, cc);
        builder.add(deleteFromServerForm, cc.xy(1, 7));

        builder.addSeparator(new MailStringKey(STRINGS[3]), cc.xy(1, 9));

        delayForm = createDelayForm(delayBetweenEmailSendCheckBox, cc, fromDelaySpinner, labelTo, toDelaySpinner, labelSec);
        builder.add(delayForm, cc.xy(1, 11));


        builder.addSeparator(new MailStringKey(STRINGS[15]), cc.xy(1, 13));
        serverTimeoutForm = createServerTimeoutForm(cc, serverTimeout);
        builder.add(serverTimeoutForm, cc.xy(1, 15));


    }

    /**
     * Places the trash check box at column 2, row 1 of an undecorated nested form.
     */
    @NotNull
    private static LocalizedForm createDeleteFromServerForm(LocalizedCheckBox deleteFromServerWhenRemoveFromTrashCheckBox, CellConstraints cc) {
        LocalizedForm deleteFromServerForm = new LocalizedForm(STRINGS[14], STRINGS[4], false);
        deleteFromServerForm.getBuilder().add(deleteFromServerWhenRemoveFromTrashCheckBox, cc.xy(2, 1));
        return deleteFromServerForm;
    }

    @NotNull
    private static LocalizedForm createDelayForm(LocalizedCheckBox delayBetweenEmailSendCheckBox, CellConstraints cc, LocalizedSpinner fromDelaySpinner, LocalizedLabel labelTo, LocalizedSpinner toDelaySpinner, LocalizedLabel labelSec) {
        LocalizedForm delayForm = new LocalizedForm(STRINGS[10], STRINGS[7], false);
        delayForm.getBuilder().add(delayBetweenEmailSendCheckBox, cc.xy(1, 1));
        delayForm.getBuilder().add(fromDelaySpinner, cc.xy(3, 1));
        delayForm.getBuilder().add(labelTo, cc.xy(5, 1));
        delayForm.getBuilder().add(toDelaySpinner, cc.xy(7, 1));
        delayForm.getBuilder().add(labelSec, cc.xy(9, 1));
        return delayForm;
    }

    @NotNull
    private static LocalizedForm createServerTimeoutForm(CellConstraints cc, LocalizedSpinner serverTimeout) {
        LocalizedForm serverTimeoutForm = new LocalizedForm(STRINGS[21], STRINGS[7], false);
        serverTimeoutForm.getBuilder().add(new LocalizedLabel(new MailStringKey(STRINGS[2])), cc.xy(1, 1));
        serverTimeoutForm.getBuilder().add(serverTimeout, cc.xy(3, 1));
        serverTimeoutForm.getBuilder().add(new LocalizedLabel(new CommonsStringKey(STRINGS[22])), cc.xy(5, 1));
        return serverTimeoutForm;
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

    @Override
    public void setBackground(final Color bg) {
        super.setBackground(bg);
        // If this runs before the constructor has assigned the fields, they are still null.
        // serverTimeoutForm is assigned last, so a non-null value means every field used below is
        // already set.
        if (serverTimeoutForm != null) {
            this.serverTimeoutForm.setBackground(bg);
            this.deleteFromServerForm.setBackground(bg);
            this.delayForm.setBackground(bg);
            deleteFromServerRadioButton.setBackground(bg);
            leaveOnServerRadioButton.setBackground(bg);
            delayBetweenEmailSendCheckBox.setBackground(bg);
            deleteFromServerWhenRemoveFromTrashCheckBox.setBackground(bg);
        }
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

    public LocalizedLabel getLabelSec() {
        return labelSec;
    }

}
