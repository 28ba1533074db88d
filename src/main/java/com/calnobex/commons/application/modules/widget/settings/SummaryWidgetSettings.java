/*
 * Stores one enum constant of type F, naming the figures the SUMMARY widget sums up; it extends
 * AbstractWidgetSettings directly, so it has no title.
 */
package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

/** Settings of the summary widget: which figures it sums up. */
public class SummaryWidgetSettings<F extends Enum<F>> extends AbstractWidgetSettings {
    /**
     * Kept as Enum<?>, so getFactorType returns the constant without its type F and callers must
     * cast.
     */
    private Enum<?> factorType;

    public SummaryWidgetSettings(F factorType) {
        super(WidgetType.SUMMARY);
        this.factorType = factorType;
    }

    public Enum<?> getFactorType() {
        return factorType;
    }

    public void setFactorType(F factorType) {
        this.factorType = factorType;
    }
}
