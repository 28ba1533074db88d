/*
 * Called after a stored field value of a record, or of a record it contains, has changed.
 */
package com.calnobex.commons.data;

import java.util.EventListener;

public interface RecordModifiedListener extends EventListener {
    void recordModified(RecordModifiedEvent event);
}
