/*
 * Creates two child controllers from classes given at construction and puts their views into the
 * two sides of a split pane that the constructor builds. Both children are created first, then
 * viewCreated is called, then the inherited start builds the container, runs initController and
 * may refresh the tree. Hiding the second side also sets the divider width to zero.
 */
package com.calnobex.commons.mvc.controllers;

import javax.swing.JComponent;

import com.calnobex.commons.mvc.views.SplitPaneView;

/** Two child controllers side by side (or one above the other); the second can be hidden. */
public abstract class SplitPaneCardController<L extends PresentationController, R extends PresentationController> extends PresentationController {

    /**
     * Both classes are instantiated through createSubController when this controller starts.
     */
    private final Class<? extends L> leftTopClass;
    private final Class<? extends R> rightBottomClass;
    private final SplitPaneView splitPaneView;
    /**
     * Null until startController runs; showRightBottom and isRightBottomVisible need it set.
     */
    private L leftTop;
    private R rightBottom;

    protected SplitPaneCardController(int orientation, double resizeWeight, Class<? extends L> leftTopClass, Class<? extends R> rightBottomClass) {
        this.leftTopClass = leftTopClass;
        this.rightBottomClass = rightBottomClass;
        this.splitPaneView = new SplitPaneView(orientation, resizeWeight);
    }

    protected void viewCreated(SplitPaneView splitPane) {
    }

    @Override
    protected JComponent createContainer() {
        return splitPaneView;
    }

    @Override
    public void startController() {
        // The children start while this controller is not yet refreshed, so their refreshData
        // waits for this controller's first refresh instead of running now.
        leftTop = createSubController(leftTopClass);
        rightBottom = createSubController(rightBottomClass);
        splitPaneView.setLeftComponent(leftTop.getContainer());
        splitPaneView.setRightComponent(rightBottom.getContainer());
        viewCreated(splitPaneView);
        super.startController();
    }

    public void showRightBottom(boolean visible) {
        rightBottom.getContainer().setVisible(visible);
        // Showing restores the look-and-feel divider size, and the proportional location is
        // applied again so the divider returns to the same fraction.
        splitPaneView.setDividerSize(visible ? javax.swing.UIManager.getInt("SplitPane.dividerSize") : 0);
        if (visible) {
            splitPaneView.setProportionalLocation(splitPaneView.getProportionalLocation());
        }
        // revalidate makes the layout pick up the changed visibility and divider size.
        splitPaneView.revalidate();
    }

    public boolean isRightBottomVisible() {
        return rightBottom.getContainer().isVisible();
    }

    public SplitPaneView getSplitPaneView() {
        return splitPaneView;
    }

    public L getLeftTopContentController() {
        return leftTop;
    }

    public R getRightBottomContentController() {
        return rightBottom;
    }
}
