/*
 * A typed, modifiable record field holding a PopularityHistoryMap, owned by the given record
 * class.
 */
package com.calnobex.commons.application.modules.io.searchengine.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistoryMap;
import com.calnobex.commons.data.field.ModifiableField;

public class PopularityHistoryMapField<R> extends ModifiableField<R, PopularityHistoryMap> {
    public PopularityHistoryMapField(Class<R> ownerClass) {
        super(ownerClass, PopularityHistoryMap.class);
    }
}
