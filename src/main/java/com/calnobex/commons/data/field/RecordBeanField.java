/*
 * A stored field whose value is another record; its default is null, since both constructors pass
 * none.
 */
package com.calnobex.commons.data.field;

/** A field holding a child record. */
public class RecordBeanField<R, T> extends ModifiableField<R, T> {
    public RecordBeanField(Class<R> ownerClass, Class<T> valueClass) {
        super(ownerClass, valueClass);
    }

    public RecordBeanField(String name, Class<R> ownerClass, Class<T> valueClass) {
        super(name, ownerClass, valueClass);
    }
}
