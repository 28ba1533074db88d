package com.calnobex.commons.mvc.views.wizard.impl;

import java.awt.BorderLayout;

import javax.swing.JLabel;

import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.WizardHeaderForm;

public class WizardHeaderFormImpl extends WizardHeaderForm {

    private final JLabel titleLabel = new JLabel();

    public WizardHeaderFormImpl() {
        super();
        setLayout(new BorderLayout());
        FontUtil.setBold(titleLabel);
        FontUtil.setFontSize(titleLabel, ScalingUtil.float_SC(14f));
        add(titleLabel, BorderLayout.CENTER);
        setBorder(javax.swing.BorderFactory.createEmptyBorder(ScalingUtil.int_SC(12), ScalingUtil.int_SC(16),
                ScalingUtil.int_SC(12), ScalingUtil.int_SC(16)));
    }

    @Override
    public void setStringKeySet(WizardInfoHeaderViewStringKeySet keySet) {
        titleLabel.setText(keySet instanceof BundleWizardInfoHeaderViewStringKeySet
                ? ((BundleWizardInfoHeaderViewStringKeySet) keySet).getTitle() : "");
    }
}
