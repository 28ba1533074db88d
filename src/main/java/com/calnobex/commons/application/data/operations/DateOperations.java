/*
 * Defines four date filter tests, each made by create from an id and a comparison of the cell's
 * date with a number parsed from the filter text. Blank, missing or non-numeric text rejects the
 * row, and so does a null date.
 */
package com.calnobex.commons.application.data.operations;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BiPredicate;

/**
 * Date operations. MORE and LESS take a number of days (more or fewer days ago than that); AFTER and
 * BEFORE take a date (milliseconds since 1970).
 */
public class DateOperations extends Operations<Date> {
    public static final DateOperations OPERATIONS = new DateOperations();

    /**
     * Whole days are counted with truncation. A date 47 hours ago is 1 day ago, so "more 1"
     * rejects it and "less 2" accepts it.
     */
    public static final Operation<Date> MORE_OPERATION = create("more", (v, d) -> daysAgo(v) > d);
    public static final Operation<Date> LESS_OPERATION = create("less", (v, d) -> daysAgo(v) < d);
    public static final Operation<Date> AFTER_OPERATION = create("after", (v, d) -> v.getTime() > d);
    public static final Operation<Date> BEFORE_OPERATION = create("before", (v, d) -> v.getTime() < d);

    private static final List<Operation<Date>> ALL = Arrays.asList(MORE_OPERATION, LESS_OPERATION, AFTER_OPERATION, BEFORE_OPERATION);

    protected DateOperations() {
    }

    /**
     * A future date gives a negative difference, and toDays truncates toward zero, so anything
     * less than a day ahead counts as 0 days.
     */
    private static long daysAgo(Date date) {
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - date.getTime());
    }

    private static Operation<Date> create(String id, BiPredicate<Date, Long> test) {
        // The name key is "operation.date." followed by the id.
        return new Operation<Date>(id, new CommonsStringKey("operation.date." + id)) {
            @Override
            public boolean accept(ElementalType<Date> type, Date value, String data) {
                try {
                    // The text is trimmed before parsing, so " 30 " works, while text such as
                    // "abc" throws and is rejected.
                    return value != null && data != null && !data.trim().isEmpty() && test.test(value, Long.parseLong(data.trim()));
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        };
    }

    @Override
    public List<Operation<Date>> getAvailableOperations() {
        return ALL;
    }
}
