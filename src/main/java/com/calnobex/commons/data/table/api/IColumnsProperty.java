package com.calnobex.commons.data.table.api;

/** A visible column of a workspace: which column, and how wide. */
public interface IColumnsProperty {

    Object getColumnIdentifier();

    int getWidth();

    /** An immutable column stays visible in every workspace. */
    boolean isImmutable();
}
