/*
 * Holds the settings shared across the steps of the partner CSV import wizard, which starts at
 * ImportPartnerCSVFilePanelController. Steps read and replace the partner lists, the existing
 * categories and statuses, and the include-in-link-directory flag through the accessors.
 * refreshData() resets the partner lists and the flag but leaves the category and status lists as
 * they are. The two constructor arguments come from STRINGS, which is filled once at class load.
 */
package com.calnobex.linkexchange.controllers.importing.csv;

import com.calnobex.commons.application.modules.csv.controllers.ImportCSVSettings;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import java.util.ArrayList;
import java.util.List;

public class ImportCSVWizardDialogController extends ImportCSVSettings<Partner> {

    /**
     * Replaced with fresh empty lists on every refreshData(), so a step holding an earlier
     * reference keeps a list the controller no longer returns.
     */
    private List<Partner> selectedPartners;
    private List<Partner> notSelectedPartners;
    /**
     * Unlike the partner lists, this list and existStatuses are not touched by refreshData(). They
     * stay null until a setter is called.
     */
    private List<Category> existCategories;
    private List<Status> existStatuses;

    private boolean includeInLinkDirectoryPresent;
    /**
     * Two-slot table: slot 0 names the ImportStringKey passed to the base constructor, and slot 1
     * is the third constructor argument.
     */
    private static final String[] STRINGS;

    // Decodes the string table.
    static {
        String[] decoded = new String[2];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int nextCase = -1;
        // Each pass XORs one literal in place with a key that cycles by position modulo 5
        // (position 6 gives 6 % 5 = 1, key 122), interns it, and stores it in the current slot.
        next: while (true) {
            int currentCase = nextCase;
            char[] chars = encoded.toCharArray();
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
                                key = 40;
                                break;
                            case 1:
                                key = 122;
                                break;
                            case 2:
                                key = 36;
                                break;
                            case 3:
                                key = 2;
                                break;
                            default:
                                key = 108;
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
                    // The first pass (case -1) fills slot 0 and queues case 0. Case 0 fills slot 1
                    // and only then publishes the array to STRINGS.
                    switch (currentCase) {
                        case 0:
                            target[index] = value;
                            STRINGS = decoded;
                            break next;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            nextCase = 0;
                            continue next;
                    }
                }
                state = 0;
            }
        }
    }

    public ImportCSVWizardDialogController() {
        super(ImportPartnerCSVFilePanelController.class, new ImportStringKey(STRINGS[0]), STRINGS[1]);
    }

    /**
     * Calls the base refresh first, then restarts the per-import state: the flag becomes false and
     * both partner lists become new empty lists.
     */
    @Override
    protected void refreshData() {
        super.refreshData();
        this.includeInLinkDirectoryPresent = false;
        this.selectedPartners = new ArrayList<Partner>();
        this.notSelectedPartners = new ArrayList<Partner>();
    }

    public List<Partner> getSelectedPartners() {
        return selectedPartners;
    }

    public void setSelectedPartners(List<Partner> selectedPartners) {
        this.selectedPartners = selectedPartners;
    }

    public List<Partner> getNotSelectedPartners() {
        return notSelectedPartners;
    }

    public void setNotSelectedPartners(List<Partner> notSelectedPartners) {
        this.notSelectedPartners = notSelectedPartners;
    }

    public List<Category> getExistCategories() {
        return existCategories;
    }

    public void setExistCategories(List<Category> existCategories) {
        this.existCategories = existCategories;
    }

    public List<Status> getExistStatuses() {
        return existStatuses;
    }

    public void setExistStatuses(List<Status> existStatuses) {
        this.existStatuses = existStatuses;
    }

    public boolean isIncludeInLinkDirectoryPresent() {
        return includeInLinkDirectoryPresent;
    }

    public void setIncludeInLinkDirectoryPresent(boolean includeInLinkDirectoryPresent) {
        this.includeInLinkDirectoryPresent = includeInLinkDirectoryPresent;
    }
}
