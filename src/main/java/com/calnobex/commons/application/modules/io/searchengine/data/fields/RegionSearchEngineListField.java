/*
 * A typed, modifiable record field holding a RegionSearchEngineList, owned by the given record
 * class.
 */
package com.calnobex.commons.application.modules.io.searchengine.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.RegionSearchEngineList;
import com.calnobex.commons.data.field.ModifiableField;

public class RegionSearchEngineListField<R> extends ModifiableField<R, RegionSearchEngineList> {
    public RegionSearchEngineListField(Class<R> ownerClass) {
        super(ownerClass, RegionSearchEngineList.class);
    }
}
