/*
 * Holds the settings shared by the panels of the partner CSV import wizard, starting at the
 * partner file panel. Besides what the base class keeps, it carries selected and unselected
 * partners, existing categories and statuses, and one boolean flag, which panels read and write
 * through the accessors. `refreshData` resets the partner lists and the flag but leaves categories
 * and statuses as they were.
 */
package com.calnobex.linkexchange.modules.importing.controllers.csv;

import com.calnobex.commons.application.modules.csv.controllers.ImportCSVSettings;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import java.util.ArrayList;
import java.util.List;

public class ImportCSVWizardDialogController extends ImportCSVSettings<Partner> {

    /**
     * Partners chosen for import; replaced with an empty list on each `refreshData`.
     */
    private List<Partner> selectedPartners;
    private List<Partner> notSelectedPartners;
    /**
     * Reset to false on each `refreshData`; otherwise changed only through its setter.
     */
    private boolean includeInLinkDirectoryPresent;
    /**
     * Not touched by `refreshData`, so it keeps whatever a panel last set, or null if none was
     * set.
     */
    private List<Category> existCategories;
    private List<Status> existStatuses;

    public ImportCSVWizardDialogController() {
        // `stringTable` is filled by the static initializer when the class is initialized, before
        // this constructor can run, even though it is declared further down.
        super(ImportPartnerCSVFilePanelController.class, new ImportStringKey(stringTable[0]),
                        stringTable[1]);

    }

    @Override
    protected void refreshData() {
        // The base refresh runs first, then the local state is reset.
        super.refreshData();
        this.includeInLinkDirectoryPresent = false;
        // New lists are created rather than cleared, so a caller still holding the old lists keeps
        // their contents.
        selectedPartners = new ArrayList();
        notSelectedPartners = new ArrayList();

    }

    /**
     * Returns the field itself, so changes made through it are seen by every panel.
     */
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

    public void setIncludeInLinkDirectoryPresent(boolean valueIsPresent) {
        this.includeInLinkDirectoryPresent = valueIsPresent;
    }

    private static final String[] stringTable;
    static {
        // strings are stored as encoded segments, each followed by the length of the next one
        String[] temp = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // Same layout as the partner panel's table: the first segment length is given here, and
        // each later length is the char after the previous segment.
        int segmentLength = '\u0015';
        int position = -1;
        while (!packed.isEmpty()) {
            position++;
            temp[count++] = decode(packed.substring(position, position + segmentLength));
            if ((position += segmentLength) >= packedLength) {
                break;
            }
            segmentLength = packed.charAt(position);
        }
        stringTable = temp;

    }

    /**
     * XORs each char with `2 ^ mask`, where the mask cycles through seven values by index % 7,
     * then interns the result.
     */
    private static String decode(String segment) {
        char[] chars = segment.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
            case 0:
                mask = 126;
                break;
            case 1:
                mask = 73;
                break;
            case 2:
                mask = 80;
                break;
            case 3:
                mask = 44;
                break;
            case 4:
                mask = 99;
                break;
            case 5:
                mask = 123;
                break;
            default:
                mask = 98;
                break;
            }
            chars[index] = (char) (chars[index] ^ (2 ^ mask));
            index++;
        }
        return new String(chars).intern();
    }
}
