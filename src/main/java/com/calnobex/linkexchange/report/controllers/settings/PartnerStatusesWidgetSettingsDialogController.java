/*
 * Settings dialog for the partner statuses widget. The constructor passes the superclass a
 * LinkAssistantStringKey and a second string, both unpacked from a table in the static
 * initializer. initController sets PartnerStatusesWidgetSettingsPanelController as the content
 * pane. refreshData does nothing. viewCreated gives the dialog a fixed scaled size once the view
 * exists.
 */
package com.calnobex.linkexchange.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.linkexchange.report.settings.PartnerSummaryWidgetSettings;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

public class PartnerStatusesWidgetSettingsDialogController extends WidgetSettingsDialogController<PartnerSummaryWidgetSettings> {
    public PartnerStatusesWidgetSettingsDialogController() {
        // Slot 1 becomes the string key and slot 0 is the second argument. Both are filled during
        // class initialization, before this constructor can run.
        super(new LinkAssistantStringKey(strings[1]), strings[0]);
    }

    @Override
    protected void initController() {
        this.setContentPane(PartnerStatusesWidgetSettingsPanelController.class);
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        // Sizing is done here because viewCreated is where the dialog object is handed in.
        // SCALED_470_X_200 is inherited.
        dialog.setSize(SCALED_470_X_200);
    }

    private static final String[] strings;

    static {
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // The first part's length comes from this constant because no length character precedes
        // it. Each later part is preceded by one.
        char partLength = '#';
        int offset = -1;
        while (true) {
            offset++;
            // an empty (emptied) table has no part to cut: every string is "" instead of a substring fault
            if (encodedLength == 0) {
                strings = decoded;
                break;
            }
            // The loop changes the copied char array in place. The table itself is left as it is.
            char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
            int charCount = chars.length;
            int index = 0;
            // parts of at most one character are decoded once before the length check
            boolean decodeFirst = charCount <= 1;
            while (decodeFirst || index < charCount) {
                decodeFirst = false;
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 46;
                        break;
                    case 1:
                        mask = 98;
                        break;
                    case 2:
                        mask = 8;
                        break;
                    case 3:
                        mask = 119;
                        break;
                    case 4:
                        mask = 93;
                        break;
                    case 5:
                        mask = 73;
                        break;
                    default:
                        mask = 111;
                        break;
                }
                // The mask is chosen by position within the part, so index 7 reuses case 0's mask
                // and each new part starts again at case 0.
                chars[index] = (char) (chars[index] ^ (80 ^ mask));
                index++;
            }
            // Parts fill decoded in table order. intern makes each result the canonical instance
            // of its text.
            decoded[count++] = new String(chars).intern();
            // After the part, the offset points at the next part's length character. Reaching the
            // table's end publishes the array and leaves the loop.
            if ((offset += partLength) < encodedLength) {
                partLength = encoded.charAt(offset);
                continue;
            }
            strings = decoded;
            break;
        }
    }
}
