package com.calnobex.commons.mvc.controllers;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** Controls a layout item: a set of components that its parent places in its own form. */
public abstract class LayoutItemControllerImpl<V> extends PresentationController {

    private V layoutItem;

    protected abstract V createLayoutItem();

    public V getLayoutItem() {
        if (layoutItem == null) {
            layoutItem = createLayoutItem();
        }
        return layoutItem;
    }

    @Override
    protected JComponent createContainer() {
        V item = getLayoutItem();
        if (item instanceof JComponent) {
            return (JComponent) item;
        }
        JPanel panel = new JPanel();
        if (item instanceof Component) {
            panel.add((Component) item);
        }
        return panel;
    }
}
