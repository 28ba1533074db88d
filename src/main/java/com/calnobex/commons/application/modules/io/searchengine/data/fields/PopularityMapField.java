/*
 * A named, modifiable record field holding a PopularityMap, owned by the given record class.
 */
package com.calnobex.commons.application.modules.io.searchengine.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.data.field.ModifiableField;

public class PopularityMapField<R> extends ModifiableField<R, PopularityMap> {
    public PopularityMapField(String name, Class<R> ownerClass) {
        super(name, ownerClass, PopularityMap.class);
    }
}
