/*
 * A Swing default column model that is also a flash table column model.
 */
package com.calnobex.commons.application.gui.table;

import com.calnobex.commons.application.gui.table.api.FlashTableColumnModel;

import javax.swing.table.DefaultTableColumnModel;

public class FlashTableColumnModelImpl extends DefaultTableColumnModel implements FlashTableColumnModel {
}
