package com.calnobex.linkexchange.data.providers;

import com.calnobex.linkexchange.data.Status;

/** The statuses a statuses screen has selected. */
public interface StatusInfosProvider {
    Status[] getStatuses();
}
