/*
 * A table column over one factor of a popularity map. The factor's name becomes the header through
 * the nested key, and rows are compared with the comparator passed in or, failing that, one chosen
 * for the factor type. The two shorter constructors make a number column and pass on the
 * comparator they are given, or none.
 */
package com.calnobex.linkexchange.modules.popularity.views;

import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.CompositPopularityMapField;
import com.calnobex.commons.application.util.FactorComparatorFactory;
import com.calnobex.commons.localization.stringkey.FixedValueStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.factors.SearchEngineFactorType;

import java.util.Comparator;
import java.util.Date;

/** The value of one factor of a prospect's (or its backlink page's) popularity map. */
public class PopularityTableColumn<R, V extends Comparable> extends FieldTableColumn<R, V> {

    /**
     * Only DATE changes the reported column class; every other type reports Object.
     */
    private final ColumnType columnType;
    /**
     * Used for every row comparison in compare.
     */
    private final Comparator<V> comparator;

    public PopularityTableColumn(CompositPopularityMapField<?, ?> field, boolean backlink) {
        this(field, backlink, ColumnType.NUMBER, null);
    }

    public PopularityTableColumn(CompositPopularityMapField<?, ?> field, boolean backlink, Comparator<V> comparator) {
        this(field, backlink, ColumnType.NUMBER, comparator);
    }

    @SuppressWarnings("unchecked")
    public PopularityTableColumn(CompositPopularityMapField<?, ?> field, boolean backlink, ColumnType columnType, Comparator<V> comparator) {
        // The field is cast unchecked to this column's row and value types; the header key wraps
        // the factor's name as a fixed string.
        super((CompositPopularityMapField<R, V>) field, new FactorStringKey(new FixedValueStringKey(field.getFactorType().getName()), backlink));
        this.columnType = columnType;
        // A caller's comparator wins; with null the factory picks one for the field's factor type,
        // which must be a SearchEngineFactorType or the cast fails.
        this.comparator = comparator != null ? comparator
                : FactorComparatorFactory.get((SearchEngineFactorType<?>) field.getFactorType());
    }

    @Override
    public int compare(V o1, V o2) {
        return comparator.compare(o1, o2);
    }

    @Override
    public Class<?> getColumnClass() {
        // A DATE column gives Date.class; a NUMBER column, as the shorter constructors make, gives
        // Object.class.
        return columnType == ColumnType.DATE ? Date.class : Object.class;
    }

    /** The name of a factor column, of the prospect's page or of its backlink page (the texts telling them apart are hidden). */
    public static class FactorStringKey extends StringKey {
        private final StringKey factorKey;

        public FactorStringKey(StringKey factorKey, boolean backlink) {
            // The parent gets null and the wrapped key's key string; the displayed text comes from
            // the override of getString below.
            super(null, factorKey.getKey());
            this.factorKey = factorKey;
        }

        @Override
        public String getString() {
            // Delegates to the wrapped key, so the header reads exactly as the factor's name.
            return factorKey.getString();
        }
    }
}
