package com.calnobex.commons.application.controllers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.TableCellRenderer;

import com.calnobex.commons.gui.renderer.CommonSettingsTableCellRenderer;

/** Every value of an enum (or of a class with a static values()) to choose from, in the comparator's order. */
public abstract class NonFilteredChooseSettingsPanelController<T> extends AbstractChooseSettingsPanelController<T> {

    protected NonFilteredChooseSettingsPanelController(TableCellRenderer renderer, Class<T> enumClass, Comparator<? super T> comparator) {
        super(renderer, sorted(enumClass, comparator));
    }

    /** The same, with a renderer typed by the values, so that its key function takes them as they are. */
    protected NonFilteredChooseSettingsPanelController(CommonSettingsTableCellRenderer<T> renderer, Class<T> enumClass, Comparator<? super T> comparator) {
        this((TableCellRenderer) renderer, enumClass, comparator);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> sorted(Class<T> enumClass, Comparator<? super T> comparator) {
        T[] constants = enumClass.getEnumConstants();
        if (constants == null) {
            try {
                constants = (T[]) enumClass.getMethod("values").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(enumClass.getName() + " has no values()", e);
            }
        }
        List<T> values = new ArrayList<>(Arrays.asList(constants));
        values.sort(comparator);
        return values;
    }
}
