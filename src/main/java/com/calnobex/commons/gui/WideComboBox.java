package com.calnobex.commons.gui;

import java.awt.Dimension;

import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.localization.stringkey.StringKey;

/** A combo box whose drop-down list is as wide as its widest item, however narrow the box. */
public class WideComboBox<E> extends LocalizedComboBox<E> {

    private boolean layingOut;

    public WideComboBox(StringKey key, String name) {
        super(key, name);
    }

    @Override
    public void doLayout() {
        layingOut = true;
        try {
            super.doLayout();
        } finally {
            layingOut = false;
        }
    }

    @Override
    public Dimension getSize() {
        Dimension size = super.getSize();
        if (!layingOut) {
            size.width = Math.max(size.width, getPreferredSize().width);
        }
        return size;
    }
}
