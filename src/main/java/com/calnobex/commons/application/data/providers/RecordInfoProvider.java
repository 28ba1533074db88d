package com.calnobex.commons.application.data.providers;

import java.util.List;

/** Gives the records that a screen works on (the selected ones). */
public interface RecordInfoProvider<R> {
    List<R> getRecords();
}
