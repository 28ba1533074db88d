/*
 * Maps value types to their operation sets, starting with six built-in types that share three
 * sets. register adds or replaces an entry, so the last call made for a type wins.
 */
package com.calnobex.commons.application.data.operations;

import com.calnobex.commons.data.field.types.DateType;
import com.calnobex.commons.data.field.types.DoubleType;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.field.types.IntegerType;
import com.calnobex.commons.data.field.types.LongType;
import com.calnobex.commons.data.field.types.StringType;
import com.calnobex.commons.storage.bean.commons.type.URLType;

import java.util.HashMap;
import java.util.Map;

/** Gives the filter operations of a value type. */
public class OperationsFactory {
    /**
     * Keyed by the type objects themselves, so lookups rely on ElementalType's equals and
     * hashCode.
     */
    private final Map<ElementalType<?>, Operations<?>> operations = new HashMap<>();

    public OperationsFactory() {
        // URL columns reuse the text operations, and long and double columns reuse the number
        // operations.
        register(StringType.TYPE, StringOperations.OPERATIONS);
        register(URLType.TYPE, StringOperations.OPERATIONS);
        register(DateType.TYPE, DateOperations.OPERATIONS);
        register(IntegerType.TYPE, IntegerOperations.OPERATIONS);
        register(LongType.TYPE, IntegerOperations.OPERATIONS);
        register(DoubleType.TYPE, IntegerOperations.OPERATIONS);
    }

    public void register(ElementalType<?> type, Operations<?> typeOperations) {
        operations.put(type, typeOperations);
    }

    /** The operations of the type; text operations for a type without its own. */
    public Operations getOperations(ElementalType<?> type) {
        Operations<?> o = operations.get(type);
        return o != null ? o : StringOperations.OPERATIONS;
    }
}
