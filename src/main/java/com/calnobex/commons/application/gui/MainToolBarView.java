/*
 * Builds the padded tool bar panel and adds components to it with grid-bag constraints. The
 * padding is six units on each side, passed through ScalingUtil.int_SC.
 */
package com.calnobex.commons.application.gui;

import com.calnobex.commons.gui.PureToolBarView;
import com.calnobex.commons.gui.util.ScalingUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.BorderFactory;

/** The tool bar at the top of a workspace tab; with a line under it when asked. */
public class MainToolBarView extends PureToolBarView {

    public MainToolBarView() {
        this(false);
    }

    public MainToolBarView(boolean bottomLine) {
        int gap = ScalingUtil.int_SC(6);
        // With a line, the one-pixel light gray matte border sits outside the padding, at the
        // bottom edge.
        setBorder(bottomLine
                ? BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.LIGHT_GRAY),
                        BorderFactory.createEmptyBorder(gap, gap, gap, gap))
                : BorderFactory.createEmptyBorder(gap, gap, gap, gap));
    }

    public MainToolBarView addToolBarComponent(Component component, GridBagConstraints constraints) {
        add(component, constraints);
        // Returns this so that several add calls can be chained.
        return this;
    }
}
