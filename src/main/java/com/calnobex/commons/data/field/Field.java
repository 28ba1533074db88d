package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.ElementalType;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A field descriptor: a static object naming one value of a record class. Its key is its save name;
 * a field whose save name is empty is keyed by the owner class and the name of the static member
 * that holds it.
 */
public abstract class Field<R, T> implements TypifiedField<R, T> {
    private static final Map<Class<?>, List<Field<?, ?>>> OWNED = new HashMap<>();

    private final String name;
    private Class<?> ownerClass;
    private final ElementalType<T> type;
    private String key;

    protected Field(String name, Class<?> ownerClass, ElementalType<T> type) {
        this.name = name == null ? "" : name;
        this.type = type;
        setOwnerClass(ownerClass);
    }

    public String getName() {
        return name;
    }

    public Class<?> getOwnerClass() {
        return ownerClass;
    }

    protected void setOwnerClass(Class<?> ownerClass) {
        if (this.ownerClass == null && ownerClass != null) {
            this.ownerClass = ownerClass;
            synchronized (OWNED) {
                OWNED.computeIfAbsent(ownerClass, c -> new ArrayList<>()).add(this);
            }
        }
    }

    @Override
    public Field<R, T> getThisField() {
        return this;
    }

    @Override
    public ElementalType<T> getType() {
        return type;
    }

    @Override
    public String getKey() {
        if (key != null) {
            return key;
        }
        if (!name.isEmpty()) {
            return key = name;
        }
        String member = memberKey();
        if (member != null) {
            key = member;
            return member;
        }
        // the owner class is still being set up: a key by position until its member can be read
        synchronized (OWNED) {
            return ownerClass == null ? name : ownerClass.getSimpleName() + "#" + OWNED.get(ownerClass).indexOf(this);
        }
    }

    public abstract T getObject(R record);

    public abstract void setObject(R record, T value);

    /** Whether the value is stored in the record (and saved with it). */
    public boolean isStored() {
        return false;
    }

    private String memberKey() {
        for (Class<?> c = ownerClass; c != null; c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
                    try {
                        f.setAccessible(true);
                        if (f.get(null) == this) {
                            return c.getSimpleName() + "." + f.getName();
                        }
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        // not readable: try the next member
                    }
                }
            }
        }
        return null;
    }

    /** The fields owned by the class and its superclasses, by key (the loader's lookup). */
    public static Map<String, Field<?, ?>> getFields(Class<?> recordClass) {
        Map<String, Field<?, ?>> result = new HashMap<>();
        for (Class<?> c = recordClass; c != null; c = c.getSuperclass()) {
            List<Field<?, ?>> fields;
            synchronized (OWNED) {
                fields = new ArrayList<>(OWNED.getOrDefault(c, List.of()));
            }
            for (Field<?, ?> f : fields) {
                result.putIfAbsent(f.getKey(), f);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return getKey();
    }
}
