/*
 * Builds the column-mapping step of the partner CSV import wizard. refresh() offers the mappable
 * columns of the partners workspace table as header choices, and shows the date-format controls
 * when a date-like column is among them. processDuplicate() flags rows whose value in the chosen
 * column is already a project partner, repeats an earlier row, or cannot be parsed as a URL. It
 * then asks the user whether to drop them. All string keys and column-identifier patterns come
 * from STRINGS, which the static initializer fills once at class load. The wizard then moves to
 * the progress step.
 */
package com.calnobex.linkexchange.controllers.importing.csv;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.CustomizibleTableModel;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.csv.controllers.ImportCSVSeparatorPanelController;
import com.calnobex.commons.data.field.types.DateType;
import com.calnobex.commons.gui.ctable.CustomizableTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.controllers.LinkAssistantProjectPanelController;
import com.calnobex.linkexchange.controllers.PartnersWorkspacesTabController;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class ImportCSVSeparatorPartnerPanelController extends ImportCSVSeparatorPanelController {
    /**
     * Fourteen-slot table read by index throughout the class: slots 0-4 and 13 are used as
     * ImportStringKey names, slots 5-12 as identifier patterns in refresh(). It is assigned only
     * once every slot is filled.
     */
    private static final String[] STRINGS;

    // Decodes the string table.
    static {
        String[] decoded = new String[14];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int nextCase = -1;
        // Each pass of this labelled loop turns one encoded literal into a char array, transforms
        // it in place, and stores the result in target[index]. The switch below then sets up the
        // literal, slot and case number for the next pass.
        next: while (true) {
            int currentCase = nextCase;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            // Both states end up doing the same work: state 1 checks whether pos has reached
            // limit, and state 0 transforms one character. A buffer of length 0 or 1 starts in
            // state 0, and a longer one starts with the check.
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
                        // The key cycles with a period of five by position, so position 7 gives 7
                        // % 5 = 2 and is XORed with 12. Because limit is non-zero for any real
                        // buffer, the inner loop breaks after one character and returns to the
                        // check.
                        switch (pos % 5) {
                            case 0:
                                key = 112;
                                break;
                            case 1:
                                key = 9;
                                break;
                            case 2:
                                key = 12;
                                break;
                            case 3:
                                key = 102;
                                break;
                            default:
                                key = 118;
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
                // Once every character has been transformed, the buffer becomes an interned
                // String. Otherwise control falls to state 0 to process the next character.
                if ((limit = limit) <= pos) {
                    String value = new String(buffer).intern();
                    int at = limit;
                    // The case number chains the passes: the first pass (-1, the default branch)
                    // fills slot 0, case k fills slot k+1, and case 12 fills slot 13 and publishes
                    // the array. STRINGS therefore never holds a partly filled table.
                    switch (currentCase) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            nextCase = 1;
                            continue next;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            nextCase = 2;
                            continue next;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            encoded = "";
                            nextCase = 3;
                            continue next;
                        case 3:
                            target[index] = value;
                            target = decoded;
                            index = 5;
                            encoded = "";
                            nextCase = 4;
                            continue next;
                        case 4:
                            target[index] = value;
                            target = decoded;
                            index = 6;
                            encoded = "";
                            nextCase = 5;
                            continue next;
                        case 5:
                            target[index] = value;
                            target = decoded;
                            index = 7;
                            encoded = "";
                            nextCase = 6;
                            continue next;
                        case 6:
                            target[index] = value;
                            target = decoded;
                            index = 8;
                            encoded = "";
                            nextCase = 7;
                            continue next;
                        case 7:
                            target[index] = value;
                            target = decoded;
                            index = 9;
                            encoded = "";
                            nextCase = 8;
                            continue next;
                        case 8:
                            target[index] = value;
                            target = decoded;
                            index = 10;
                            encoded = "";
                            nextCase = 9;
                            continue next;
                        case 9:
                            target[index] = value;
                            target = decoded;
                            index = 11;
                            encoded = "";
                            nextCase = 10;
                            continue next;
                        case 10:
                            target[index] = value;
                            target = decoded;
                            index = 12;
                            encoded = "";
                            nextCase = 11;
                            continue next;
                        case 11:
                            target[index] = value;
                            target = decoded;
                            index = 13;
                            encoded = "";
                            nextCase = 12;
                            continue next;
                        case 12:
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

    /**
     * The base separator controller receives the partner domain property key, the only
     * configuration this step gives it.
     */
    public ImportCSVSeparatorPartnerPanelController() {
        super(Partner.PROPERTY_KEY_DOMAIN);
    }

    /**
     * Rebuilds the header choices from the live partners workspace table, so the mapping offers
     * the same columns that the partner table currently exposes.
     */
    @Override
    protected void refresh() {
        PartnersWorkspacesTabController partnersWorkspacesTabController = ((LinkAssistantProjectPanelController) getProvider(LinkAssistantProjectPanelController.class))
                .getProjectTabController().getPartnersWorkspacesTabController(false);
        AbstractCustomizibleTableModel tableModel = partnersWorkspacesTabController.getCustomizableTable().getCustomizibleTableModel();
        List<FieldTableColumn> columns = new ArrayList<FieldTableColumn>();
        // The array given to the view holds null at index 0, so real columns start at index 1 in
        // the header combo box.
        columns.add(null); //add empty value
        boolean isShowDateFormatLabel = false;
        for (int i = 0;
             i < tableModel.getColumnCount();
             i++) {
            CustomizableTableColumn column = tableModel.getColumn(i);
            // Only FieldTableColumn instances pass, and only those the tab controller accepts,
            // which is what makes the later cast to FieldTableColumn hold.
            if (column instanceof FieldTableColumn && partnersWorkspacesTabController.acceptAvailableColumn(column)) {
                String identifier = column.getIdentifier();
                // The identifier filters run in sequence, and a column is dropped by the first one
                // that matches: an exact match on slot 12 or a prefix of slot 7, then slot 10 as a
                // prefix, then slot 9 as a prefix, then slot 5 as a substring.
                if (identifier.equals(STRINGS[12]) ||
                        identifier.startsWith(STRINGS[7])) {
                    continue;
                }
                // Identifiers with the slot 10 prefix are kept only if they also end with slot 11
                // or slot 6; all others with that prefix are skipped.
                if (identifier.startsWith(STRINGS[10]) && !identifier.endsWith(STRINGS[11]) && !identifier.endsWith(STRINGS[6])) {
                    continue;
                }
                if (identifier.startsWith(STRINGS[9])) {
                    continue;
                }
                if (identifier.contains(STRINGS[5])) {
                    continue;
                }
                columns.add((FieldTableColumn) column);

                // A single kept column with a DateType field, or whose identifier contains slot 8,
                // is enough to show both the date-format label and its combo box. Otherwise both
                // stay hidden.
                if (((FieldTableColumn) column).getField().getType() instanceof DateType || identifier.contains(STRINGS[8])) {
                    isShowDateFormatLabel = true;
                }
            }
        }

        panelView.setHeaderComboBoxColumns(columns.toArray(new FieldTableColumn[columns.size()]));
        panelView.getDateFormatComboBox().setVisible(isShowDateFormatLabel);
        panelView.getDateFormatLabel().setVisible(isShowDateFormatLabel);
    }

    /**
     * Runs only when findDuplicateRows returns something. The dialog text gets the duplicate count
     * as its argument, and the rows are removed from the CSV data only if the user confirms.
     */
    @Override
    protected void processDuplicate(int column) throws LocalizedValidationException {
        List<String[]> duplicates = findDuplicateRows(column);
        if (duplicates.size() > 0) {
            int action = JOptionPane.showConfirmDialog(getContainer(),
                    new ImportStringKey(STRINGS[2]).createExtension(STRINGS[4]).
                            getString(duplicates.size()),
                    new ImportStringKey(STRINGS[3]).getString(),
                    JOptionPane.YES_NO_OPTION);
            // With YES_NO_OPTION, Swing returns YES_OPTION on confirmation, and its value equals
            // OK_OPTION, so this branch runs when the user answers Yes.
            if (action == JOptionPane.OK_OPTION) {
                removeDuplicateFromCsv(duplicates);
            }
        }
    }

    /**
     * Left empty, so this step adds nothing to the base class's custom-column handling.
     */
    @Override
    protected void processCustomColumn() {
    }

    @Override
    protected StringKey getEmptyDataStringKey() {
        return new ImportStringKey(STRINGS[0]);
    }

    @Override
    protected StringKey getNotFoundFieldStringKey() {
        return new ImportStringKey(STRINGS[1]);
    }

    /**
     * Scans the chosen column of the preview table row by row and returns the full rows to drop.
     * Empty cells are ignored. The first occurrence of a value is kept and later ones are flagged,
     * so the values A, B, A flag only the third row. Matching against earlier rows is an exact
     * String comparison.
     */
    private List<String[]> findDuplicateRows(int column) {
        List<String[]> duplicates = new ArrayList<String[]>();
        List<String> urls = new ArrayList<String>();
        CustomizibleTableModel tableModel = (CustomizibleTableModel) panelView.getCSVDataViewTable().getModel();
        for (int i = 0;
             i < panelView.getCSVDataViewTable().getRowCount();
             i++) {
            String value = (String) panelView.getCSVDataViewTable().getValueAt(i, column);
            if (StringUtil.isEmpty(value)) {
                continue;
            }
            // A value flagged as a known partner is not added to urls. Its later occurrences still
            // get flagged, because the same partner check fails for them again.
            if (isPartnerUrlInList(value) || urls.contains(value)) {
                duplicates.add((String[]) tableModel.getRow(i));
            } else {
                urls.add(value);
            }
        }
        return duplicates;
    }

    /**
     * Parses the cell with UnicodeURLUtil and asks the project's partner list whether it already
     * holds that URL, honouring the project's ignore-www setting.
     */
    private boolean isPartnerUrlInList(String value) {
        LinkAssistantProject project = (LinkAssistantProject) ((ProjectInfoProvider) getProvider(ProjectInfoProvider.class)).getProject();
        UnicodeURL url;
        try {
            url = UnicodeURLUtil.getURL(value);
        } catch (MalformedURLException mue) {
            return true;
        } catch (IndexOutOfBoundsException ioobe) {
            return true;
        }
        return project.getPartners().isAlreadyInList(url, project.isIgnoreWww());
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(STRINGS[13]));
    }

    /**
     * The import progress step follows this one.
     */
    public Class<? extends WizardPanelController> getNextController() {
        return ImportCSVProgressWizardPanelController.class;
    }

}
