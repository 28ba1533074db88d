/*
 * Builds a widget settings panel: the constructor passes two decoded strings to
 * TitledWidgetSettingsPanelView and places the title panel at column 1, row 1. The static decode
 * and keyAt pair fill the strings array during class initialization, before any constructor runs.
 */
package com.calnobex.linkexchange.views;

import com.calnobex.commons.application.modules.widget.views.settings.TitledWidgetSettingsPanelView;

public class PartnersVerificationWidgetSettingsPanelView extends TitledWidgetSettingsPanelView {

    // Encoded string keys, XOR-decoded when the class is loaded
    private static final String[] strings = decode(new String[] {
        "",
        ""
    });
    
    public PartnersVerificationWidgetSettingsPanelView() {
        // The arguments are taken in reverse array order, strings[1] first and strings[0] second.
        super(strings[1], strings[0]);

        add(createTitlePanel(), cc.xy(1, 1));
    }

    private static String[] decode(String[] encoded) {
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                chars[k] = (char) (chars[k] ^ keyAt(k));
            }
            decoded[n] = new String(chars).intern();
        }
        return decoded;
    }

    /**
     * Same five-position cycle as the table's key, but the values are 68, 33, 82, 82, 84, so the
     * two classes decode different input.
     */
    private static int keyAt(int index) {
        switch (index % 5) {
            case 0:
                return 68;
            case 1:
                return 33;
            case 2:
                return 82;
            case 3:
                return 82;
            default:
                return 84;
        }
    }

}
