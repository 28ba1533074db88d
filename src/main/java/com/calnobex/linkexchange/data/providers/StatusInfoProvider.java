package com.calnobex.linkexchange.data.providers;

import com.calnobex.linkexchange.data.Status;

/** The status a statuses screen has selected. */
public interface StatusInfoProvider {
    Status getStatus();
}
