/*
 * Exercises a customizable table over a small record type with two string fields. A workspace is
 * applied that keeps one column and sorts and filters by field, then quick search narrows the
 * remaining rows. The table also follows a record list changed from another thread or on the event
 * thread. Last, the compare operations behind number and date conditions are checked.
 */
package com.calnobex.commons.application.gui.ctable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.data.operations.DateOperations;
import com.calnobex.commons.application.data.operations.IntegerOperations;
import com.calnobex.commons.application.data.operations.Operations;
import com.calnobex.commons.application.data.operations.OperationsFactory;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.data.field.types.DoubleType;
import com.calnobex.commons.data.field.types.LongType;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.data.table.model.FieldTableRowFilter;
import com.calnobex.commons.gui.ctable.filter.CompositeTableRowFilter;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.SwingDriver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;


import org.junit.jupiter.api.Test;

/** The partners and mail tables rest on these rules: a workspace sorts and filters by a field, quick search narrows. */
class CustomizableTableTest {

    /**
     * A minimal record whose domain and status are stored through the record bean's field setter.
     */
    static class Site extends RecordBean {
        static final StringValueField<Site> DOMAIN = new StringValueField<>("domain", Site.class);
        static final StringValueField<Site> STATUS = new StringValueField<>("status", Site.class);

        Site(String domain, String status) {
            set(DOMAIN, domain);
            set(STATUS, status);
        }
    }

    /**
     * Collects the domain of each visible row in view order. Each view row is mapped to its model
     * row, so sorting and filtering are reflected in the result.
     */
    private static List<String> shownDomains(CustomizableTable<Site> table) {
        List<String> domains = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            domains.add(table.getCustomizibleTableModel().getRow(table.convertRowIndexToModel(row)).get(Site.DOMAIN));
        }
        return domains;
    }

    @Test
    void workspaceSortsAndFiltersByFieldAndQuickSearchNarrows() {
        CustomizableTable<Site> table = new CustomizableTable<>(new CustomizibleTableModel<>());
        table.addColumn(new FieldTableColumn<>(Site.DOMAIN, new CommonsStringKey("domain")));
        table.addColumn(new FieldTableColumn<>(Site.STATUS, new CommonsStringKey("status")));
        table.getCustomizibleTableModel().setData(List.of(new Site("b.com", "ok"), new Site("c.org", "lost"), new Site("a.net", "ok")));

        CompositeTableRowFilter filter = new CompositeTableRowFilter();
        // One condition: the status equals "ok".
        filter.getTableRowFilters().getList().add(new FieldTableRowFilter(Site.STATUS.getKey(), "equals", "ok"));
        // The tester decides each condition here. It matches when the condition's expected text
        // equals the record's status, whatever the operation name is.
        table.setConditionTester((record, condition) -> condition.getStringEtalonValue().equals(((Site) record).get(Site.STATUS)));
        List<IColumnsProperty> columns = List.of(new ColumnsPropertyImpl(Site.DOMAIN.getKey()));
        // The fourth argument sets the sort direction: false gives descending domains, b.com
        // before a.net. The status filter drops c.org.
        table.applyView(new WorkspaceImpl(columns, true, Site.DOMAIN.getKey(), false, filter));

        // Only the workspace's one column stays visible, although two were added.
        assertEquals(1, table.getColumnCount());
        assertEquals(List.of("b.com", "a.net"), shownDomains(table));

        // Quick search ignores case, so "NET" matches a.net, and it only searches the rows the
        // filter already left.
        table.setQuickSearch("NET", null);
        assertEquals(List.of("a.net"), shownDomains(table));
    }

    @Test
    void rowsOfARecordListFollowItAtOnce() throws Exception {
        CustomizableTable<Site> table = new CustomizableTable<>(new CustomizibleTableModel<>());
        table.addColumn(new FieldTableColumn<>(Site.DOMAIN, new CommonsStringKey("domain")));
        table.addColumn(new FieldTableColumn<>(Site.STATUS, new CommonsStringKey("status")));
        // The same layout without a filter and with the fourth argument true, so rows sort
        // ascending: a.net before b.com.
        table.applyView(new WorkspaceImpl(List.of(new ColumnsPropertyImpl(Site.DOMAIN.getKey())), true, Site.DOMAIN.getKey(), true, null));
        RecordList<Site> sites = new RecordList<>(new Database());
        Site b = new Site("b.com", "ok");
        sites.add(b);
        // The model is given the record list itself, so later changes to that list reach the
        // table.
        SwingDriver.onEdt(() -> table.getCustomizibleTableModel().setData(sites));

        // The record is added from a plain thread, not the event thread, and the table must still
        // pick it up.
        Thread task = new Thread(() -> sites.add(new Site("a.net", "ok")));
        task.start();
        task.join();
        // An empty task on the event thread lets any update the add posted there run before the
        // rows are read.
        SwingDriver.onEdt(() -> { });
        assertEquals(List.of("a.net", "b.com"), shownDomains(table));

        // Changing a record's field sorts it again: "0.org" now comes before a.net.
        SwingDriver.onEdt(() -> b.set(Site.DOMAIN, "0.org"));
        assertEquals(List.of("0.org", "a.net"), shownDomains(table));
        SwingDriver.onEdt(() -> sites.remove(b));
        assertEquals(List.of("a.net"), shownDomains(table));
    }

    /**
     * Each accept call takes the field type, the record's value and the typed text. Text that does
     * not parse as a number or date is no match.
     */
    @Test
    void numberAndDateConditionsCompareValuesAndMissTextThatIsNoNumber() {
        assertTrue(IntegerOperations.EQUALS_OPERATION.accept(null, 1500, "1500"));
        assertFalse(IntegerOperations.MORE_OPERATION.accept(null, 1500, "many"));
        // long and double fields share the number operations
        Operations numbers = new OperationsFactory().getOperations(LongType.TYPE);
        assertTrue(numbers.getOperation("more").accept(LongType.TYPE, 5L, "3"));
        assertTrue(numbers.getOperation("less").accept(DoubleType.TYPE, 2.5, "3"));
        // "yesterday" is not read as a date, so the condition gives false instead of throwing.
        assertFalse(DateOperations.AFTER_OPERATION.accept(null, new Date(), "yesterday"));
    }
}
