/*
 * Builds the header form of a message from the flags passed in, adding only the fields asked for.
 * All five fields exist either way and can be reached through the getters.
 */
package com.calnobex.commons.application.modules.io.email.views;

import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedTextField;

/** The header fields of a message being written: those asked for are shown. */
public class EMailSettingsPanelView extends LocalizedForm {
    private final LocalizedTextField subjectTextField = new LocalizedTextField(40, new MailStringKey(""), "subject");
    private final LocalizedTextField fromTextField = new LocalizedTextField(40, new MailStringKey(""), "from");
    private final LocalizedTextField toTextField = new LocalizedTextField(40, new MailStringKey(""), "to");
    private final LocalizedTextField ccTextField = new LocalizedTextField(40, new MailStringKey(""), "cc");
    private final LocalizedTextField bccTextField = new LocalizedTextField(40, new MailStringKey(""), "bcc");

    public EMailSettingsPanelView(boolean subject, boolean from, boolean to, boolean cc, boolean bcc) {
        super("right:pref, 4dlu, fill:pref:grow", "");
        int row = 1;
        // The display order is fixed as from, to, cc, bcc, subject, which differs from the
        // constructor's argument order. The two arrays must stay aligned index by index.
        LocalizedTextField[] fields = {fromTextField, toTextField, ccTextField, bccTextField, subjectTextField};
        boolean[] shown = {from, to, cc, bcc, subject};
        for (int i = 0; i < fields.length; i++) {
            if (shown[i]) {
                // this.cc is the inherited cell constraints, because the parameter cc shadows it.
                // Rows advance by 2 to leave a gap row, so showing only to and subject puts them
                // on rows 1 and 3.
                builder.add(new LocalizedLabel(new MailStringKey("")), this.cc.xy(1, row));
                builder.add(fields[i], this.cc.xy(3, row));
                row += 2;
            }
        }
    }

    public LocalizedTextField getSubjectTextField() {
        return subjectTextField;
    }

    public LocalizedTextField getFromTextField() {
        return fromTextField;
    }

    public LocalizedTextField getToTextField() {
        return toTextField;
    }

    public LocalizedTextField getCcTextField() {
        return ccTextField;
    }

    public LocalizedTextField getBccTextField() {
        return bccTextField;
    }
}
