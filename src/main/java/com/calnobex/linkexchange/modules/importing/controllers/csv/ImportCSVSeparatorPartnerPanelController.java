/*
 * Drives the field-matching step of a partner CSV import, using the partner domain property as the
 * base controller's key. `refresh` builds the options for the view's header combo boxes from the
 * field columns of the partners workspace table. `processDuplicate` finds CSV rows whose domain is
 * already a project partner, cannot be parsed, or repeats an earlier row, and removes them if the
 * user agrees. Message keys come from a `labels` table built once when the class loads. The next
 * step is the progress panel.
 */
package com.calnobex.linkexchange.modules.importing.controllers.csv;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.model.AbstractCustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.csv.controllers.ImportCSVSeparatorPanelController;
import com.calnobex.commons.data.field.types.DateType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.partners.controllers.PartnersWorkspacesTabController;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantProjectPanelController;

import java.awt.Container;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Special partners panel controller for fields matching.
 */
public class ImportCSVSeparatorPartnerPanelController extends ImportCSVSeparatorPanelController {

    /**
     * Table of string keys, read by index as column-identifier filters in `refresh` and as
     * localization keys elsewhere; it is filled only in the static block below.
     */
    private static final String[] labels;
    static {
        // keys are stored as encoded segments, each followed by the length of the next one
        String[] temp = new String[14];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // The first segment's length is given here; each later length is the char that follows the
        // previous segment.
        int segmentLength = '\u0013';
        // Starting at -1 and pre-incrementing skips each length char. With a length of 19, the
        // first segment is chars 0..18, its length char is at 19, and the next segment starts at
        // 20.
        int position = -1;
        while (!packed.isEmpty()) {
            position++;
            // Each segment is decoded with key 100 and stored at the next free index.
            temp[count++] = decode(packed.substring(position, position + segmentLength), 100);
            if ((position += segmentLength) >= packedLength) {
                break;
            }
            segmentLength = packed.charAt(position);
        }
        packed = "";
        packedLength = ""
                .length();
        // A second run starts with a length of 17 and uses key 61; `count` carries on, so its
        // entries follow the first run's.
        segmentLength = '\u0011';
        position = -1;
        while (!packed.isEmpty()) {
            position++;
            temp[count++] = decode(packed.substring(position, position + segmentLength), 61);
            if ((position += segmentLength) >= packedLength) {
                break;
            }
            segmentLength = packed.charAt(position);
        }
        labels = temp;
    }

    public ImportCSVSeparatorPartnerPanelController() {
        super(Partner.PROPERTY_KEY_DOMAIN);
    }

    protected void refresh() {
        // Columns come from the partners workspace tab controller reached through the project
        // panel controller.
        PartnersWorkspacesTabController partnersWorkspacesTabController = getProvider(LinkAssistantProjectPanelController.class).getProjectTabController().getPartnersWorkspacesTabController(false);
        int controlFlag = CreatedPartnersTable.getFlag();
        CustomizableTable customizableTable = partnersWorkspacesTabController.getCustomizableTable();
        AbstractCustomizibleTableModel availableColumns = customizableTable.getCustomizibleTableModel();
        List customeFieldAvaibleColumns = new ArrayList();
        
        // The array handed to the view therefore starts with a null element, ahead of any real
        // column.
        customeFieldAvaibleColumns.add(null);
        
        for (int columnIndex = 0; columnIndex < availableColumns.getColumnCount(); columnIndex++) {
            CustomizableTableColumn ac = availableColumns.getColumn(columnIndex);
            // The labeled block lets each filter skip the add with `break columnCheck` while still
            // reaching the flag test at the end of the loop body.
            columnCheck:
            if (ac instanceof FieldTableColumn) {
                if (partnersWorkspacesTabController.acceptAvailableColumn(ac)) {
                    String acp = ac.getIdentifier();
                    // A column is excluded on an exact identifier match, on either of two
                    // prefixes, or on a third prefix unless it ends in one of two suffixes.
                    if (acp.equals(labels[3])) {
                        break columnCheck;
                    }
                    if (acp.startsWith(labels[8])) {
                        break columnCheck;
                    }
                    if (acp.startsWith(labels[0]) && !acp.endsWith(labels[1]) && !acp.endsWith(labels[2])) {
                        break columnCheck;
                    }
                    if (acp.startsWith(labels[12])) {
                        break columnCheck;
                    }
                    // This containment test excludes a column only when the flag is non-zero.
                    if (acp.contains(labels[4]) && controlFlag != 0) {
                        break columnCheck;
                    }

                    customeFieldAvaibleColumns.add((FieldTableColumn) ac);

                    if (((FieldTableColumn) ac).getField().getType() instanceof DateType) {
                        break columnCheck;
                    }

                    if (acp.contains(labels[6])) {
                        break columnCheck;
                    }
                }
            }
            // When the flag is 0, the loop stops after column index 0.
            if (controlFlag == 0) {
                break;
            }
        }

        panelView.setHeaderComboBoxColumns((FieldTableColumn[]) customeFieldAvaibleColumns.toArray(new FieldTableColumn[customeFieldAvaibleColumns
                        .size()]));
    }

    protected void processCustomColumn() {
    }

    /**
     * With no duplicates, no dialog is shown. Otherwise the count fills the message, and rows are
     * removed only on YES; NO or closing the dialog keeps them.
     */
    protected void processDuplicate(int column) throws LocalizedValidationException {
        List duplicateRows = collectDuplicateRows(column);
        if (duplicateRows.size() > 0) {
            int result = JOptionPane.showConfirmDialog(
                            getContainer(),
                            new ImportStringKey(labels[7]).createExtension(labels[11]).getString(
                                            new Object[] { Integer.valueOf(duplicateRows.size()) }),
                            new ImportStringKey(labels[9]).getString(),
                            JOptionPane.YES_NO_OPTION);
            if (result == JOptionPane.YES_OPTION) {
                removeDuplicateFromCsv(duplicateRows);
            }
        }
    }

    /**
     * Reads the domain cell of `column` in every row of the CSV data table. A row counts as a
     * duplicate if `isDuplicateDomain` says so or the domain appeared in an earlier row.
     */
    private List<String[]> collectDuplicateRows(int column) {
        List duplicateRows = new ArrayList();
        List domainsList = new ArrayList();
        CustomizibleTableModel csvDataViewTableModel = (CustomizibleTableModel) panelView.getCSVDataViewTable().getModel();
        int controlFlag = CreatedPartnersTable.getFlag();
        for (int row = 0; row < panelView.getCSVDataViewTable().getRowCount(); row++) {
           String domain = (String) panelView.getCSVDataViewTable().getValueAt(row, column);
           // Empty domains are passed over only when the flag is non-zero; with a flag of 0 they
           // go through the duplicate test like any other value.
           if(StringUtil.isEmpty(domain) && controlFlag != 0) {
            //allow empty values 
           } else if(isDuplicateDomain(domain) || domainsList.contains(domain)) {
               // The whole row array is collected so `removeDuplicateFromCsv` can match it against
               // the model.
               String[] rowData = (String[]) csvDataViewTableModel.getRow(row);
               duplicateRows.add(rowData);
               if(controlFlag == 0) {
                  domainsList.add(domain);
              }
           } else {
              // Each non-duplicate domain is remembered, so a later repeat matches
              // `domainsList.contains`.
              domainsList.add(domain);
           }
           // With a flag of 0, only row 0 is examined.
           if (controlFlag == 0) {
               break;
           }
        }
        return duplicateRows;
     }


    /**
     * Parses the value as an HTTP URL and asks the project's partner list whether it is already
     * present, honouring the project's ignore-www setting.
     */
    private boolean isDuplicateDomain(String domain) {
        LinkAssistantProject project = (LinkAssistantProject) getProvider(ProjectInfoProvider.class).getProject();
        UnicodeURL url;
        try {
           url = UnicodeURLUtil.getURLHttp(domain);
        } catch (MalformedURLException e) {
           // An unparseable domain is reported as a duplicate, so its row is offered for removal
           // too.
           return true;
        } catch (IndexOutOfBoundsException e) {
           return true;
        }
        return project.getPartners().isDomainAlreadyInList(url, project.isIgnoreWww());
     }


    protected StringKey getNotFoundFieldStringKey() {
        return new ImportStringKey(labels[13]);
    }

    public Class<? extends WizardPanelController> getNextController() {
        return ImportCSVProgressWizardPanelController.class;
    }

    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(labels[10]));
    }

    protected StringKey getEmptyDataStringKey() {
        return new ImportStringKey(labels[5]);
    }

    /**
     * XORs each char with `key ^ mask`, where the mask cycles through seven values by index % 7;
     * for example, index 8 gives 8 % 7 = 1, so mask 89. The result is interned.
     */
    private static String decode(String segment, int key) {
        char[] chars = segment.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
            case 0:
                mask = 98;
                break;
            case 1:
                mask = 89;
                break;
            case 2:
                mask = 55;
                break;
            case 3:
                mask = 122;
                break;
            case 4:
                mask = 36;
                break;
            case 5:
                mask = 100;
                break;
            default:
                mask = 25;
                break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        return new String(chars).intern();
    }
}
