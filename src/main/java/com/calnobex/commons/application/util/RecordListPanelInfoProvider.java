package com.calnobex.commons.application.util;

import java.util.List;

/** The records of a list screen: the chosen ones, those shown, and all in the project. */
public interface RecordListPanelInfoProvider<T> {
    List<T> getSelectedRecords();

    List<T> getAllInTable();

    List<T> getAllInProject();
}
