/*
 * Binds a query to the settings given at construction. The public query passes those settings to
 * the subclass's query. E narrows the checked exception a subclass may throw to one kind of
 * IOException, alongside InterruptedException.
 */
package com.calnobex.commons.io.proxifier;

import com.calnobex.commons.util.OperationLogger;

import java.io.IOException;

/** A query made with the connection settings it was given. */
public abstract class Proxifier<T, E extends IOException> implements IProxifier<T> {

    protected final IProxifiedConnectionSettings connectionSettings;

    protected Proxifier(IProxifiedConnectionSettings connectionSettings) {
        this.connectionSettings = connectionSettings;
    }

    @Override
    public T query(OperationLogger logger) throws E, InterruptedException {
        return query(connectionSettings, logger);
    }

    protected abstract T query(IProxifiedConnectionSettings settings, OperationLogger logger) throws E, InterruptedException;
}
