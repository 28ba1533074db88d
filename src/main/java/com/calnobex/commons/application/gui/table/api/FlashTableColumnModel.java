package com.calnobex.commons.application.gui.table.api;

import javax.swing.table.TableColumnModel;

/** The shown columns of a flash table. */
public interface FlashTableColumnModel extends TableColumnModel {
}
