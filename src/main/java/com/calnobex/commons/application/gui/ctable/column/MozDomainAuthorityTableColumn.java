/*
 * Reuses the constructor of the page authority column, giving it a composite field built over the
 * popularity map field in place of the map field itself. The renderer key and value comparator
 * pass through unchanged.
 */
package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.application.data.fields.MozDomainAuthorityCompositeField;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.util.Comparator;

/** The Moz domain authority of a record's popularity map. */
public class MozDomainAuthorityTableColumn<R> extends MozPageAuthorityTableColumn<R> {

    public MozDomainAuthorityTableColumn(TypifiedField<R, PopularityMap> map, StringKey stringKey, Comparator<Double> comparator) {
        super(new MozDomainAuthorityCompositeField<>(map), stringKey, comparator);
    }
}
