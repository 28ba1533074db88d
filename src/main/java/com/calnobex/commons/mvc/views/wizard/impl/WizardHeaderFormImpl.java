/*
 * Lays out a wizard header as a bold title above a multi-line description, and fills both labels
 * from a key set. Every size is scaled to the display.
 */
package com.calnobex.commons.mvc.views.wizard.impl;

import java.awt.BorderLayout;

import javax.swing.JLabel;

import com.calnobex.commons.gui.MultiLineLabel;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.WizardHeaderForm;

public class WizardHeaderFormImpl extends WizardHeaderForm {

    private final JLabel titleLabel = new JLabel();
    private final MultiLineLabel textLabel = new MultiLineLabel("");

    public WizardHeaderFormImpl() {
        // Leaves a vertical gap of 4 between the title and the text, scaled like the other sizes
        // here.
        setLayout(new BorderLayout(0, ScalingUtil.int_SC(4)));
        FontUtil.setBold(titleLabel);
        FontUtil.setFontSize(titleLabel, ScalingUtil.float_SC(14f));
        // Gives the description the muted description color by setting the label's real
        // foreground.
        textLabel.setRealForeground(ColorUtil.TEXT_DESCRIPTION_COLOR);
        add(titleLabel, BorderLayout.NORTH);
        add(textLabel, BorderLayout.CENTER);
        // Sets an empty border of 12 above and below and 16 left and right, all scaled.
        setBorder(javax.swing.BorderFactory.createEmptyBorder(ScalingUtil.int_SC(12), ScalingUtil.int_SC(16),
                ScalingUtil.int_SC(12), ScalingUtil.int_SC(16)));
    }

    @Override
    public void setStringKeySet(WizardInfoHeaderViewStringKeySet keySet) {
        // A null key set clears both labels instead of failing.
        titleLabel.setText(keySet == null ? "" : keySet.getTitle());
        textLabel.setText(keySet == null ? "" : keySet.getText());
    }
}
