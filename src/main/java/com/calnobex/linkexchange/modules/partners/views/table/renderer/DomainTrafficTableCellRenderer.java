/*
 * Draws a domain's traffic right-aligned, with the text made by the shared factor formatter for
 * the traffic factor type.
 */
package com.calnobex.linkexchange.modules.partners.views.table.renderer;

import com.calnobex.commons.application.gui.FactorRendererFactory;
import com.calnobex.factors.SearchEngineFactorsList;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** A domain's traffic, right-aligned; no value leaves the cell empty. */
public class DomainTrafficTableCellRenderer extends DefaultTableCellRenderer {

    public DomainTrafficTableCellRenderer() {
        // Right alignment lines up the digits in this numeric column.
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        // The factor type selects the formatting, and its text replaces the value's default
        // toString.
        setText(FactorRendererFactory.formatToStr(SearchEngineFactorsList.SITEANALYTICS_TRAFFIC_FACTOR_TYPE, value));
    }
}
