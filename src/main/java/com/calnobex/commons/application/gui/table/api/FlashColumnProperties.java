package com.calnobex.commons.application.gui.table.api;

import java.util.List;

/** The shown columns of a flash table, in order. */
public interface FlashColumnProperties<P extends FlashColumnProperty> {

    List<P> getProperties();
}
