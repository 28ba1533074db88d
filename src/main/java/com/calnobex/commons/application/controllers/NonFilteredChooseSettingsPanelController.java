package com.calnobex.commons.application.controllers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.TableCellRenderer;

/** Every value of an enum to choose from, in the comparator's order. */
public abstract class NonFilteredChooseSettingsPanelController<T extends Enum<T>> extends AbstractChooseSettingsPanelController<T> {

    protected NonFilteredChooseSettingsPanelController(TableCellRenderer renderer, Class<T> enumClass, Comparator<? super T> comparator) {
        super(renderer, sorted(enumClass, comparator));
    }

    private static <T extends Enum<T>> List<T> sorted(Class<T> enumClass, Comparator<? super T> comparator) {
        List<T> values = new ArrayList<>(Arrays.asList(enumClass.getEnumConstants()));
        values.sort(comparator);
        return values;
    }
}
