package com.calnobex.commons.application.modules.workspace;

import javax.swing.JLabel;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

/** Labels that take the width of the widest of them, so the fields after them line up. */
public class LabelWidthGroup {
    private final List<JLabel> labels = new ArrayList<>();

    public void add(JLabel label) {
        labels.add(label);
    }

    public void resize() {
        int width = 0;
        for (JLabel l : labels) {
            l.setPreferredSize(null);
            width = Math.max(width, l.getPreferredSize().width);
        }
        for (JLabel l : labels) {
            l.setPreferredSize(new Dimension(width, l.getPreferredSize().height));
        }
    }
}
