package com.calnobex.commons.mvc.views;

import javax.swing.JSplitPane;

/** A split pane that keeps its divider at a proportion of its size. */
public class SplitPaneView extends JSplitPane {

    private double proportionalLocation;

    public SplitPaneView(int orientation, double resizeWeight) {
        super(orientation);
        setResizeWeight(resizeWeight);
        proportionalLocation = resizeWeight;
        setContinuousLayout(true);
    }

    public void setProportionalLocation(double location) {
        proportionalLocation = location;
        if (isShowing() && getWidth() > 0) {
            setDividerLocation(location);
        }
    }

    public double getProportionalLocation() {
        return proportionalLocation;
    }

    /** Re-applies what a new UI delegate resets: the proportional divider location. */
    public void postInitUI() {
        setBorder(null);
        setProportionalLocation(proportionalLocation);
    }

    @Override
    public void doLayout() {
        super.doLayout();
        if (getDividerLocation() < 0 && getWidth() > 0) {
            setDividerLocation(proportionalLocation);
        }
    }
}
