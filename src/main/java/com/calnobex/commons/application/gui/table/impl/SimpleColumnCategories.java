package com.calnobex.commons.application.gui.table.impl;

import com.calnobex.commons.localization.stringkey.StringKey;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The ids of a table's columns under each category, in the order they were added. */
public class SimpleColumnCategories {
    private final Map<StringKey, List<String>> categories = new LinkedHashMap<>();

    public void add(StringKey category, String columnId) {
        categories.computeIfAbsent(category, c -> new ArrayList<>()).add(columnId);
    }

    public Map<StringKey, List<String>> getCategories() {
        return categories;
    }
}
