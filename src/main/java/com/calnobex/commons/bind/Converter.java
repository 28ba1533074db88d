package com.calnobex.commons.bind;

/** Converts a model value to the value a view shows, and back. */
public interface Converter<M, V> {

    V toView(M modelValue);

    M toModel(V viewValue);
}
