/*
 * Disables every component in an array; a null array or a null element throws
 * NullPointerException.
 */
package com.calnobex.commons.gui.util;

import java.awt.Component;

public final class ComponentBehaviorUtils {

    private ComponentBehaviorUtils() {
    }

    public static void disableComponents(Component[] components) {
        for (Component component : components) {
            component.setEnabled(false);
        }
    }
}
