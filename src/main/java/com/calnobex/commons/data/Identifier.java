/*
 * Wraps a record's numeric id with value equality and a matching hash, so two instances with the
 * same number are interchangeable as map keys.
 */
package com.calnobex.commons.data;

public final class Identifier {
    private final long id;

    public Identifier(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Identifier && ((Identifier) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
