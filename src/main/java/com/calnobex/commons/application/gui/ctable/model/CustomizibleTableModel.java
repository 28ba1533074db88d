/*
 * A concrete model that adds nothing to its abstract base.
 */
package com.calnobex.commons.application.gui.ctable.model;

public class CustomizibleTableModel<T> extends AbstractCustomizibleTableModel<T> {
}
