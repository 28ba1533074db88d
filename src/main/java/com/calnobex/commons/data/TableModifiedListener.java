/*
 * Receives one callback for each kind of table change: a record created, records reordered, a
 * record modified or a record deleted.
 */
package com.calnobex.commons.data;

import java.util.EventListener;

public interface TableModifiedListener extends EventListener {
    void recordCreated(RecordCreatedEvent<?, ?> e);

    void recordsExchanged(RecordsExchangedEvent<?, ?> e);

    void recordModified(RecordModifiedEvent<?, ?> e);

    void recordDeleted(RecordDeletedEvent<?, ?> e);
}
