/*
 * Shows the project's link infos in a single-selection list inside an OK/Cancel dialog and hands
 * back the chosen one. On refresh, the nested panel controller fills the list from the
 * LinkInfoListInfoProvider and preselects the first row. The caller reads the choice through
 * getSelectedValue after show returns.
 */
package com.calnobex.commons.application.modules.linkinfo.controllers;

import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfoList;
import com.calnobex.commons.application.modules.linkinfo.data.providers.LinkInfoListInfoProvider;
import com.calnobex.commons.application.modules.linkinfo.util.LinkInfoStringKey;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import java.awt.BorderLayout;

/** Lets the user pick one of the project's link infos (OK gives 0 from show()). */
public class SelectLinkInfoDialogController extends OkCancelDialogController {
    private SelectLinkInfoPanelController panel;

    public SelectLinkInfoDialogController() {
        super(new LinkInfoStringKey("SelectLinkInfoDialog.info"), new LinkInfoStringKey("SelectLinkInfoDialog.title"), "SelectLinkInfoDialog");
    }

    @Override
    protected void initController() {
        // Kept so getSelectedValue can reach the panel's list; before initController it is null
        // and the getter returns null.
        panel = setContentPane(SelectLinkInfoPanelController.class);
    }

    public Object getSelectedValue() {
        return panel == null ? null : panel.list.getSelectedValue();
    }

    public static class SelectLinkInfoPanelController extends PanelController {
        private final JList<LinkInfo> list = new JList<>();

        @Override
        protected LocalizedPanel createView() {
            LocalizedPanel view = new LocalizedPanel(new BorderLayout());
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            view.add(new JScrollPane(list), BorderLayout.CENTER);
            return view;
        }

        @Override
        protected void refreshData() {
            LinkInfoListInfoProvider provider = getProvider(LinkInfoListInfoProvider.class);
            LinkInfoList infos = provider == null ? null : provider.getLinkInfoList();
            // A missing provider or list gives an empty list rather than an error. The array is a
            // snapshot taken at refresh, so later list changes need another refresh.
            list.setListData(infos == null ? new LinkInfo[0] : infos.getList().toArray(new LinkInfo[0]));
            // Preselecting row 0 lets OK take the first link without a click. An empty list leaves
            // no selection, so getSelectedValue gives null.
            if (list.getModel().getSize() > 0) {
                list.setSelectedIndex(0);
            }
        }
    }
}
