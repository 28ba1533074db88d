/*
 * Runs the CSV partner import from the wizard's chosen columns and rows. Before reading any row,
 * it removes the partners a previous run added, records the project's partner count and notes
 * whether any column maps to the enabled flag. Each row then becomes a new partner whose cells
 * setValue converts by field type. A partner joins the project only when its cells yielded a
 * domain. Progress is reported through total and done.
 */
package com.calnobex.linkexchange.modules.importing.controllers.csv;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.modules.csv.controllers.SelectedImportedColumnData;
import com.calnobex.commons.data.field.CompositTypeField;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.types.DateType;
import com.calnobex.commons.modules.concurrent.util.operations.DeterminateOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Makes a partner of the project from every CSV row that names its site: each CSV column fills the field of the
 * table column chosen for it; a status or category named in the CSV is found or made.
 */
class PartnersImportOperation extends DeterminateOperation {
    private final ImportCSVPartnersProgressOperationPanelController controller;
    private final ImportCSVWizardDialogController wizard;
    private final LinkAssistantProject project;
    /**
     * At least 1 even before the rows are counted, so the total is never zero; an empty CSV still
     * reports a total of 1.
     */
    private volatile int total = 1;
    private volatile int done;

    PartnersImportOperation(ImportCSVPartnersProgressOperationPanelController controller, ImportCSVWizardDialogController wizard,
                            LinkAssistantProject project) {
        super(null);
        this.controller = controller;
        this.wizard = wizard;
        this.project = project;
    }

    @Override
    protected void execute() throws Exception {
        Partners partners = project.getPartners();
        partners.removeAll(wizard.getImportedRecords()); // the partners of an earlier run, when the user went back
        wizard.setRecordInProject(partners.size());
        SelectedImportedColumnData data = wizard.getSelectedImportedColumnData();
        FieldTableColumn<?, ?>[] columns = data.getColumns();
        for (FieldTableColumn<?, ?> column : columns) {
            if (column != null && column.getField() == Partner.PROPERTY_KEY_ENABLED) {
                wizard.setIncludeInLinkDirectoryPresent(true);
            }
        }
        List<Partner> created = new ArrayList<>();
        ImportCSVPartnersProgressOperationPanelController.setPartners(controller, created);
        total = Math.max(1, data.getRows().size());
        for (String[] row : data.getRows()) {
            // Lets a stop request end the import between rows.
            checkStopped();
            Partner partner = new Partner(partners);
            // Both bounds are checked: a short row leaves its missing columns unset, and cells
            // past the last column are ignored. Unmapped (null) columns and blank cells are
            // skipped.
            for (int i = 0; i < columns.length && i < row.length; i++) {
                String text = row[i].trim();
                if (columns[i] != null && !text.isEmpty()) {
                    // A cell that fails to convert is logged and skipped, so one bad value does
                    // not drop the whole row.
                    try {
                        setValue(partner, columns[i].getField(), text);
                    } catch (Exception e) {
                        ImportCSVPartnersProgressOperationPanelController.getLogger().info("CSV value {} not taken: {}", text, e.toString());
                    }
                }
            }
            // A row that yields no domain, for example one with no address column, is dropped but
            // still counted in done.
            if (partner.getLinkInfo().getDomain() != null) {
                partners.add(partner);
                created.add(partner);
                String count = String.valueOf(created.size());
                // The count is copied into a final string for the lambda, and the label is changed
                // on the Swing event thread, where Swing components must be touched.
                SwingUtilities.invokeLater(() -> ImportCSVPartnersProgressOperationPanelController.getProgressView(controller).getLinksLabel().setText(count));
            }
            done++;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void setValue(Partner partner, Field field, String text) throws Exception {
        // Status and category cells hold names, not values: the status is found in or added to the
        // project's list, and the category path is resolved by getCategory.
        if (field instanceof CompositTypeField) {
            Field parent = ((CompositTypeField) field).getParentField().getThisField();
            if (parent == Partner.PROPERTY_STATUS) {
                partner.setStatus(project.getStatusList().getOrCreate(text));
                return;
            }
            if (parent == Partner.PROPERTY_PARENT_CATEGORY) {
                partner.setCategory(getCategory(text));
                return;
            }
        }
        // Fields without a type cannot be converted, so they are left empty.
        if (field.getType() == null) {
            return;
        }
        Object value;
        if (field.getType().getTypeClass() == UnicodeURL.class) {
            value = UnicodeURLUtil.getURLHttp(text);
        } else if (field.getType() instanceof DateType) {
            value = parseDate(text);
        } else {
            value = field.getType().deserialize(text);
        }
        field.setObject(partner, value);
    }

    /** The category of the full name (the root's name first, as the table shows it), made where missing. */
    private Category getCategory(String fullName) {
        Category root = project.getRootCategory();
        // The separator is escaped because split takes a regex. A full name made of the root's
        // name, the separator and Sports gives the one-step path Sports, while a single part equal
        // to the root's name is kept, since the check needs more than one part.
        List<String> path = new ArrayList<>(Arrays.asList(fullName.split("\\" + Category.SEPARATOR)));
        if (path.size() > 1 && path.get(0).equals(root.getName())) {
            path.remove(0);
        }
        return root.clone(path.toArray(new String[0]));
    }

    private static Object parseDate(String text) throws ParseException {
        // The locale's medium and then short date forms are tried first. The yyyy-MM-dd form is
        // the last try, and its ParseException reaches execute, which logs the cell.
        for (DateFormat format : new DateFormat[]{DateFormat.getDateInstance(DateFormat.MEDIUM), DateFormat.getDateInstance(DateFormat.SHORT)}) {
            try {
                return format.parse(text);
            } catch (ParseException e) {
                // next form
            }
        }
        return new SimpleDateFormat("yyyy-MM-dd").parse(text);
    }

    @Override
    public int getTotalCount() {
        return total;
    }

    @Override
    public int getFinishedCount() {
        // Capped by Math.min, so the finished count never passes the total.
        return Math.min(done, total);
    }
}
