/*
 * Keeps a copy of the given list of column properties, the ids of the shown columns in order.
 */
package com.calnobex.commons.application.gui.table.impl;

import com.calnobex.commons.application.gui.table.api.FlashColumnProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlashColumnPropertiesImpl implements FlashColumnProperties<FlashColumnPropertyImpl>, Serializable {

    private final List<FlashColumnPropertyImpl> properties;

    public FlashColumnPropertiesImpl(List<FlashColumnPropertyImpl> properties) {
        // The copy keeps later changes to the caller's list from changing this object.
        this.properties = new ArrayList<>(properties);
    }

    public List<FlashColumnPropertyImpl> getProperties() {
        return properties;
    }
}
