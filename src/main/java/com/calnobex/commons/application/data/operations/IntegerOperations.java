/*
 * Supplies three number filter tests that compare the cell value with the filter text, both as
 * doubles. OperationsFactory registers this one instance for the integer, long and double types.
 */
package com.calnobex.commons.application.data.operations;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiPredicate;

/** Number comparisons (also used for the other number types). */
public class IntegerOperations extends Operations<Integer> {
    public static final IntegerOperations OPERATIONS = new IntegerOperations();

    /**
     * The comparison is done on doubles, so both "5" and "5.0" match a value of 5.
     */
    public static final Operation<Integer> EQUALS_OPERATION = create("equals", (v, d) -> v.doubleValue() == d.doubleValue());
    public static final Operation<Integer> MORE_OPERATION = create("more", (v, d) -> v > d);
    public static final Operation<Integer> LESS_OPERATION = create("less", (v, d) -> v < d);

    private static final List<Operation<Integer>> ALL = Arrays.asList(EQUALS_OPERATION, MORE_OPERATION, LESS_OPERATION);

    protected IntegerOperations() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Operation<Integer> create(String id, BiPredicate<Double, Double> test) {
        // raw, so that the Long and Double values of the types that share these operations are not cast to Integer
        return new Operation(id, new CommonsStringKey("operation.number." + id)) {
            @Override
            public boolean accept(ElementalType type, Object value, String data) {
                try {
                    // Any Number is accepted. A Long 7 becomes 7.0, and the text "6.5" becomes
                    // 6.5, so more accepts it. Longs above 2^53 lose precision in this conversion.
                    return value != null && data != null && !data.trim().isEmpty()
                            && test.test(((Number) value).doubleValue(), Double.parseDouble(data.trim()));
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        };
    }

    @Override
    public List<Operation<Integer>> getAvailableOperations() {
        return ALL;
    }
}
