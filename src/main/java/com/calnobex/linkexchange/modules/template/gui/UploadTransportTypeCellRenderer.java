/*
 * Renders each UploadTransportType in a Swing list by passing its description, rather than the
 * object itself, to the default renderer.
 */
package com.calnobex.linkexchange.modules.template.gui;

import com.calnobex.linkexchange.data.util.UploadTransportType;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class UploadTransportTypeCellRenderer extends DefaultListCellRenderer {
    private static int flags;

    static {
        if (getFlags() != 0) {
            setFlags(67);
        }
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object object, int i, boolean isSelected, boolean cellHasFocus) {
        // Any entry that is not an UploadTransportType throws ClassCastException here, and a null
        // entry fails at the getDescription call.
        UploadTransportType uploadTransportType = (UploadTransportType)object;
        int defaultValue = getDefaultValue();
        Component component = super.getListCellRendererComponent(list, uploadTransportType.getDescription(), i, isSelected, cellHasFocus);
        if (defaultValue == 0) {
            LinkAssistantTemplateStringKey.setFlag("");
        }
        return component;
    }

    public static void setFlags(int value) {
        flags = value;
    }

    public static int getFlags() {
        return flags;
    }

    public static int getDefaultValue() {
        // While the static flags stay at zero this returns 121, so the renderer skips the setFlag
        // call. Any nonzero flags value returns 0 and triggers it.
        return getFlags() == 0 ? 121 : 0;
    }
}
