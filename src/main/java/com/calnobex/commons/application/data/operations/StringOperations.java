/*
 * Builds four text filter tests through a shared create helper, which turns a null cell value or
 * null filter text into empty text before comparing. The edit component hooks pass through to the
 * operation's own editor, so a subclass can change the editor there.
 */
package com.calnobex.commons.application.data.operations;

import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiPredicate;

/** Text operations, case aside; a missing value counts as empty text. */
public class StringOperations extends Operations<String> {
    public static final StringOperations OPERATIONS = new StringOperations();

    /**
     * Letter case is ignored only through equalsIgnoreCase or toLowerCase. With empty filter text,
     * contains accepts every row and notContains rejects every row.
     */
    public static final Operation<String> EQUALS_OPERATION = create("equals", String::equalsIgnoreCase);
    public static final Operation<String> NOT_EQUALS_OPERATION = create("notEquals", (v, d) -> !v.equalsIgnoreCase(d));
    /**
     * For the value "Blue Widget" and the text "WIDG", this gives true, because both sides are
     * lowercased first.
     */
    public static final Operation<String> CONTAINS_OPERATION = create("contains", (v, d) -> v.toLowerCase().contains(d.toLowerCase()));
    public static final Operation<String> NOT_CONTAINS_OPERATION = create("notContains", (v, d) -> !v.toLowerCase().contains(d.toLowerCase()));

    private static final List<Operation<String>> ALL = Arrays.asList(EQUALS_OPERATION, NOT_EQUALS_OPERATION, CONTAINS_OPERATION, NOT_CONTAINS_OPERATION);

    protected StringOperations() {
    }

    private static Operation<String> create(String id, BiPredicate<String, String> test) {
        // The name key is "operation." followed by the id, unlike the "operation.date." and
        // "operation.number." keys of the other sets.
        return new Operation<String>(id, new CommonsStringKey("operation." + id)) {
            @Override
            public boolean accept(ElementalType<String> type, String value, String data) {
                // A null value with equals and empty text is accepted, since both sides become
                // empty.
                return test.test(value == null ? "" : value, data == null ? "" : data);
            }
        };
    }

    @Override
    public List<Operation<String>> getAvailableOperations() {
        return ALL;
    }

    @Override
    public ValueFieldEditComponent getEditComponent(Operation<String> operation) {
        return getEditStringComponent(operation);
    }

    /**
     * A hook for subclasses; here it returns the operation's text field editor.
     */
    protected ValueFieldEditComponent getEditStringComponent(Operation<String> operation) {
        return operation.getEditComponent();
    }
}
