/*
 * Subclasses the same-named viewsets class in this package, passing owner and factory straight to
 * its constructor.
 */
package com.calnobex.commons.data.table.model;

public class Workspaces extends com.calnobex.commons.gui.ctable.viewsets.data.Workspaces {

    public Workspaces(Object owner, Factory factory) {
        super(owner, factory);
    }
}
