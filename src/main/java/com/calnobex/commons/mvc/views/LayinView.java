package com.calnobex.commons.mvc.views;

/** The older name of a layout item: components a layin controller hands to its parent's form. */
public abstract class LayinView implements LayoutItem {
}
