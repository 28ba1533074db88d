/*
 * A combo box model filled from an array, through DefaultComboBoxModel's array constructor.
 */
package com.calnobex.commons.gui;

import javax.swing.DefaultComboBoxModel;

public class ListComboBoxModel<E> extends DefaultComboBoxModel<E> {

    public ListComboBoxModel(E[] items) {
        super(items);
    }
}
