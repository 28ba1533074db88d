/*
 * Panel controller that only builds a TabLabelView: it has no setup and nothing to refresh, and
 * each createView call makes a new view and keeps it in tabLabelView.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.modules.partners.views.TabLabelView;

public class TabLabelPanelController extends PanelController {
    private TabLabelView tabLabelView;

    @Override
    protected void initController() {
        // empty
    }

    @Override
    protected LocalizedPanel createView() {
        tabLabelView = new TabLabelView();
        return tabLabelView;
    }

    @Override
    protected void refreshData() throws Exception {
        // empty
    }
}
