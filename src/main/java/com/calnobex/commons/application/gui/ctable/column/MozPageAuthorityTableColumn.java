/*
 * A Double column whose values come from a composite field built on the record's popularity map,
 * and which sorts with the comparator the caller passes in rather than by natural order.
 */
package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.application.data.fields.MozPageAuthorityCompositeField;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.util.Comparator;

/** The Moz page authority of a record's popularity map. */
public class MozPageAuthorityTableColumn<R> extends FieldTableColumn<R, Double> {
    private final Comparator<Double> comparator;

    public MozPageAuthorityTableColumn(TypifiedField<R, PopularityMap> map, StringKey stringKey, Comparator<Double> comparator) {
        // The public constructor wraps the map field in the composite field, while subclasses can
        // pass a ready composite field through the protected constructor.
        this(new MozPageAuthorityCompositeField<>(map), stringKey, comparator);
    }

    protected MozPageAuthorityTableColumn(MozPageAuthorityCompositeField<R> field, StringKey stringKey, Comparator<Double> comparator) {
        super(field, stringKey);
        this.comparator = comparator;
    }

    @Override
    public int compare(Double o1, Double o2) {
        return comparator.compare(o1, o2);
    }

    @Override
    public Class<?> getColumnClass() {
        return Double.class;
    }
}
