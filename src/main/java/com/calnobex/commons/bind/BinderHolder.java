package com.calnobex.commons.bind;

/** Keeps the binders of a controller or view so that they can all be undone together. */
public interface BinderHolder {

    void addBinder(Binder binder);

    void unbindAll();

    class SimpleBinderHolder implements BinderHolder {

        private final java.util.List<Binder> binders = new java.util.ArrayList<>();

        public void addBinder(Binder binder) {
            binders.add(binder);
        }

        public void unbindAll() {
            for (Binder binder : binders) {
                binder.unbind();
            }
            binders.clear();
        }
    }
}
