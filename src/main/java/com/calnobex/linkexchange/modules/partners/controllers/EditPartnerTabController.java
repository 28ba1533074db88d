/*
 * Lays out the partner editor as button-style tabs: the prospect panel is added first and the
 * backlink-info panel second, with a white tab-label strip. It implements both domain- and
 * page-error callbacks by switching to the tab that holds the field and then delegating, so the
 * error dialog and focus request land on a visible panel.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.ButtonTypeTabController;
import com.calnobex.commons.mvc.views.ButtonTabView.DefaultContainerLayout;
import com.calnobex.commons.mvc.views.TabView;
import com.calnobex.linkexchange.modules.project.data.providers.DomainFieldInfoProvider;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;

import java.awt.Color;

public class EditPartnerTabController extends ButtonTypeTabController implements DomainFieldInfoProvider, PageFieldInfoProvider {

    private EditPartnerInfoPanelController infoTab;

    private EditProspectPanelController prospectTab;

    private static final String[] tabTitles = {"","","",""};

    public EditPartnerTabController() {
        super(1, tabTitles[0]);
    }

    protected void initController() {
        // The order of the addTab calls sets the tab order; title entries 3 and 2 are used here,
        // and entry 0 goes to the super constructor.
        prospectTab = (EditProspectPanelController) addTab(new PartnersStringKey(tabTitles[3]), EditProspectPanelController.class);
        infoTab = (EditPartnerInfoPanelController) addTab(new PartnersStringKey(tabTitles[2]), EditPartnerInfoPanelController.class);

        TabLabelPanelController tabLabelPanelController = (TabLabelPanelController) createContentController(TabLabelPanelController.class, new DefaultContainerLayout(true));
        // Only the label strip gets a white background.
        tabLabelPanelController.getContainer().setBackground(Color.WHITE);
    }

    protected void refreshData() {
    }

    protected void viewCreated(TabView view) {
        // The border has just a bottom line, separating the tabs from the content below.
        view.setBorder(UiUtil.createTableBorder(0, 0, 1, 0));
    }

    @Override
    public void showErrorDomain() {
        // Activating the tab first makes the domain field visible before prospectTab focuses it.
        activateTab(prospectTab);
        prospectTab.showErrorDomain();
    }

    @Override
    public void showErrorPage() {
        // Same pattern as showErrorDomain, for the backlink URL field on the info tab.
        activateTab(infoTab);
        infoTab.showErrorPage();
    }
}
