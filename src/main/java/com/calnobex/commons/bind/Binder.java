package com.calnobex.commons.bind;

/** Ties a view to a model through listeners; unbind() removes them. */
public abstract class Binder {

    protected Binder() {
    }

    protected Binder(BinderHolder holder) {
        holder.addBinder(this);
    }

    protected void unbind() {
    }

    public static void unbind(BinderHolder holder) {
        holder.unbindAll();
    }
}
