/*
 * Changes a component's font style or size by deriving a new font from its current one; a
 * component with no font is left as it is.
 */
package com.calnobex.commons.gui.util;

import java.awt.Component;
import java.awt.Font;

public final class FontUtil {

    private FontUtil() {
    }

    public static void setBold(Component component) {
        setBold(component, true);
    }

    public static void setBold(Component component, boolean bold) {
        Font font = component.getFont();
        if (font != null) {
            // Only the BOLD bit is set or cleared, so other style bits stay; BOLD|ITALIC with bold
            // false gives ITALIC.
            component.setFont(font.deriveFont(bold ? font.getStyle() | Font.BOLD : font.getStyle() & ~Font.BOLD));
        }
    }

    /**
     * Returns its argument, so a component can be made bold where it is created.
     */
    public static <T extends Component> T bold(T component) {
        setBold(component);
        return component;
    }

    public static void setFontSize(Component component, float size) {
        Font font = component.getFont();
        if (font != null) {
            // deriveFont(float) changes only the point size; the size is not passed through
            // ScalingUtil here.
            component.setFont(font.deriveFont(size));
        }
    }
}
