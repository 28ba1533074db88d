package com.calnobex.commons.gui.renderer;

import java.util.function.Function;

import javax.swing.table.DefaultTableCellRenderer;

import com.calnobex.commons.localization.stringkey.StringKey;

/** Shows a setting by the text of the string key the function gives for it. */
public class CommonSettingsTableCellRenderer<T> extends DefaultTableCellRenderer {

    private final Function<T, StringKey> keyFunction;

    public CommonSettingsTableCellRenderer(Function<T, StringKey> keyFunction) {
        this.keyFunction = keyFunction;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void setValue(Object value) {
        StringKey key = value == null ? null : keyFunction.apply((T) value);
        setText(key == null ? "" : key.getString());
    }
}
