package com.calnobex.commons.mvc.views;

/** A set of components that a layout item controller hands to its parent's form. */
public interface LayoutItem {
}
