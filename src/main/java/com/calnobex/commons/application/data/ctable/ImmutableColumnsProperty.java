/*
 * Same column identifier and width as its parent, but it reports itself as immutable.
 */
package com.calnobex.commons.application.data.ctable;

public class ImmutableColumnsProperty extends ColumnsPropertyImpl {

    public ImmutableColumnsProperty(Object columnIdentifier) {
        super(columnIdentifier);
    }

    public ImmutableColumnsProperty(Object columnIdentifier, int width) {
        super(columnIdentifier, width);
    }

    @Override
    public boolean isImmutable() {
        return true;
    }
}
