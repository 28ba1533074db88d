/*
 * Provides the first step of the partner CSV import wizard. It hands the base file-selection
 * controller an ImportPartnerCSVFileHandler, supplies the header text key, and names the separator
 * step as the next step. The header key is decoded once at class load in the same XOR-by-position
 * manner as the other controllers.
 */
package com.calnobex.linkexchange.controllers.importing.csv;

import com.calnobex.commons.application.modules.csv.controllers.ImportCSVFilePanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

public class ImportPartnerCSVFilePanelController extends ImportCSVFilePanelController {

    private static final String wizardInfoKey;

    // Decodes the string constant.
    static {
        // There is one literal, so no case chaining is needed. Each character is XORed with a key
        // picked by position modulo 5, for example position 3 gives key 33, and the interned
        // result goes straight into wizardInfoKey.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int limit = length;
        char[] buffer = chars;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] work = buffer;
                int at = pos;
                while (true) {
                    char c = work[at];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 34;
                            break;
                        case 1:
                            key = 53;
                            break;
                        case 2:
                            key = 93;
                            break;
                        case 3:
                            key = 33;
                            break;
                        default:
                            key = 113;
                            break;
                    }
                    work[at] = (char) (c ^ key);
                    pos++;
                    if ((limit = limit) != 0) {
                        break;
                    }
                    work = buffer;
                    at = limit;
                }
                state = 1;
                continue;
            }
            if ((limit = limit) <= pos) {
                String value = new String(buffer).intern();
                int at = limit;
                wizardInfoKey = value;
                break;
            }
            state = 0;
        }
    }

    /**
     * The base controller is given a new file handler created with a null argument.
     */
    public ImportPartnerCSVFilePanelController() {
        super(new ImportPartnerCSVFileHandler(null));
    }

    /**
     * Column mapping in ImportCSVSeparatorPartnerPanelController follows file selection.
     */
    public Class<? extends WizardPanelController> getNextController() {
        return ImportCSVSeparatorPartnerPanelController.class;
    }

    /**
     * Builds a new header key set on every call from the decoded wizardInfoKey.
     */
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(wizardInfoKey));
    }
}
