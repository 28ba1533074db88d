/*
 * Static shortcuts that build the localized Swing widgets from string keys, optionally giving them
 * a component name or a bold font through FontUtil, plus a helper that joins buttons into one
 * ButtonGroup.
 */
package com.calnobex.commons.gui.factory;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedRadioButton;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.localization.stringkey.FixedValueStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;

public final class ComponentFactory {

    private ComponentFactory() {
    }

    public static LocalizedLabel createLabel(StringKey key) {
        return new LocalizedLabel(key);
    }

    /**
     * Wrapping the literal in a FixedValueStringKey lets plain text go where the label expects a
     * key.
     */
    public static LocalizedLabel createLabel(String text) {
        return new LocalizedLabel(new FixedValueStringKey(text));
    }

    /**
     * The label is built first and then passed to FontUtil.bold, whose result is what the caller
     * gets.
     */
    public static LocalizedLabel boldLabel(StringKey key) {
        return FontUtil.bold(new LocalizedLabel(key));
    }

    public static LocalizedButton createButton(StringKey key, String name) {
        return new LocalizedButton(key, name);
    }

    public static LocalizedCheckBox createCheckBox(StringKey key, String name) {
        return new LocalizedCheckBox(key, name);
    }

    /**
     * Only the radio button is offered bold; the plain button and check box factories leave the
     * font alone.
     */
    public static LocalizedRadioButton createBoldRadioButton(StringKey key, String name) {
        return FontUtil.bold(new LocalizedRadioButton(key, name));
    }

    public static <E> LocalizedComboBox<E> createComboBox(StringKey key) {
        return new LocalizedComboBox<>(key);
    }

    /**
     * The buttons are added in array order, and the ButtonGroup then keeps at most one of them
     * selected; an empty array gives an empty group.
     */
    public static ButtonGroup groupButtons(AbstractButton[] buttons) {
        ButtonGroup group = new ButtonGroup();
        for (AbstractButton button : buttons) {
            group.add(button);
        }
        return group;
    }
}
