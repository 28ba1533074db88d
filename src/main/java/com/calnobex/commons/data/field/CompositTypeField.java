/*
 * Reads and writes a value two steps away: the parent field gives a middle record, and the child
 * field reads or writes that record. Both steps go through getThisField(), so any TypifiedField
 * wrapper resolves to its underlying Field. The key joins both keys with a dot, for example
 * "owner" and "name" give "owner.name". When the middle record is null, reads yield null and
 * writes are dropped.
 */
package com.calnobex.commons.data.field;

/** The child field's value of the record that the parent field holds. */
public class CompositTypeField<R, M, T> extends Field<R, T> {
    private final TypifiedField<R, M> parent;
    private final TypifiedField<M, T> child;

    public CompositTypeField(TypifiedField<R, M> parent, TypifiedField<M, T> child) {
        // The empty name and null owner class keep this descriptor out of the owned-field
        // registry, and getKey is overridden below to build the key instead.
        super("", null, child.getType());
        this.parent = parent;
        this.child = child;
    }

    public TypifiedField<R, M> getParentField() {
        return parent;
    }

    public TypifiedField<M, T> getChildField() {
        return child;
    }

    @Override
    public String getKey() {
        return parent.getKey() + "." + child.getKey();
    }

    @Override
    public boolean equals(Object o) {
        // The parent is matched by identity but the child by equals, so the child side may itself
        // be a composite; hashCode mirrors this split.
        return o instanceof CompositTypeField && ((CompositTypeField<?, ?, ?>) o).parent.getThisField() == parent.getThisField()
                && ((CompositTypeField<?, ?, ?>) o).child.getThisField().equals(child.getThisField());
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(parent.getThisField()) * 31 + child.getThisField().hashCode();
    }

    @Override
    public T getObject(R record) {
        M middle = parent.getThisField().getObject(record);
        return middle == null ? null : child.getThisField().getObject(middle);
    }

    @Override
    public void setObject(R record, T value) {
        M middle = parent.getThisField().getObject(record);
        if (middle != null) {
            child.getThisField().setObject(middle, value);
        }
    }
}
