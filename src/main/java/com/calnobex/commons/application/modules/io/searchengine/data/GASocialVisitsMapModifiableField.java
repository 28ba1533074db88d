/*
 * A typed, modifiable record field whose value is a GASocialVisitsMap and whose owner is the given
 * record class.
 */
package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.field.ModifiableField;

public class GASocialVisitsMapModifiableField<R> extends ModifiableField<R, GASocialVisitsMap> {
    public GASocialVisitsMapModifiableField(Class<R> ownerClass) {
        super(ownerClass, GASocialVisitsMap.class);
    }
}
