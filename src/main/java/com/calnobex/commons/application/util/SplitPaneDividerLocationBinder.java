/*
 * Binds a split pane's divider to a stored setting: a listener registered in the constructor
 * passes each divider move to storeProportional, and unbind removes that same listener.
 */
package com.calnobex.commons.application.util;

import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.mvc.views.SplitPaneView;

import java.beans.PropertyChangeListener;

import javax.swing.JSplitPane;

/** Stores where the user drags a split pane's divider, as a proportion of the pane (0 to 1). */
public abstract class SplitPaneDividerLocationBinder extends Binder {

    private final SplitPaneView splitPane;
    /**
     * Kept in a field so unbind can remove the exact instance that was registered.
     */
    private final PropertyChangeListener listener;

    protected SplitPaneDividerLocationBinder(BinderHolder holder, SplitPaneView splitPane) {
        super(holder);
        this.splitPane = splitPane;
        this.listener = e -> {
            // Moves made while the pane is not on screen are ignored, so they cannot overwrite the
            // stored value.
            if (splitPane.isShowing()) {
                storeProportional(splitPane.getProportionalLocation());
            }
        };
        splitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, listener);
    }

    protected abstract void storeProportional(double location);

    @Override
    protected void unbind() {
        splitPane.removePropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, listener);
    }
}
