/*
 * Renders each search operator preset in a table cell with the label and icon taken from the
 * descriptor matched to that preset.
 */
package com.calnobex.linkexchange.modules.prospecting.advancedsearch;

import com.calnobex.linkexchange.data.model.prospecting.advancedsearch.SearchOperatorPreSet;
import com.calnobex.linkexchange.modules.prospecting.AbstractWithIconTableCellRenderer;

import javax.swing.Icon;

public class ChooseOperatorTableCellRenderer extends AbstractWithIconTableCellRenderer<SearchOperatorPreSet> {


    @Override
    protected String getText(Object value) {
        // The cell value must be a SearchOperatorPreSet; any other type throws ClassCastException
        // here.
        SearchOperatorPreSet operatorPreSet = (SearchOperatorPreSet) value;
        return SearchOperatorPreSetDescriptor.getBySource(operatorPreSet).getStringKey().getString();
    }

    @Override
    protected Icon getIcon2(Object value) {
        SearchOperatorPreSet operatorPreSet = (SearchOperatorPreSet) value;
        // Uses the same descriptor lookup as getText, so a cell's label and icon always describe
        // the same preset.
        return SearchOperatorPreSetDescriptor.getBySource(operatorPreSet).getIcon();
    }


}
