/*
 * Reuses the page authority field's lookup in the popularity map, but names itself
 * domain_authority and reads the result's domain authority instead.
 */
package com.calnobex.commons.application.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.factors.data.IMozAuthorityResult;

/** The Moz domain authority held in a record's popularity map. */
public class MozDomainAuthorityCompositeField<R> extends MozPageAuthorityCompositeField<R> {

    /**
     * The key becomes the map field's key, the factor type and ".domain_authority", built through
     * the parent's package-private constructor.
     */
    public MozDomainAuthorityCompositeField(TypifiedField<R, PopularityMap> mapField) {
        super(mapField, "domain_authority");
    }

    @Override
    protected double getValue(IMozAuthorityResult result) {
        return result.getDomainAuthority();
    }
}
