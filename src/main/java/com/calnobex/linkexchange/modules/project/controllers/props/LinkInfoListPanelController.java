/*
 * Shows the current project's anchors in a list panel and edits them through
 * LinkInfoDialogController; the list comes from the LinkInfoListInfoProvider.
 */
package com.calnobex.linkexchange.modules.project.controllers.props;

import com.calnobex.commons.application.controllers.list.ListComponentPanelController;
import com.calnobex.commons.application.modules.linkinfo.controllers.LinkInfoDialogController;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfoList;
import com.calnobex.commons.application.modules.linkinfo.data.providers.LinkInfoListInfoProvider;
import com.calnobex.commons.application.views.list.ListComponentPanelView;

import java.util.Arrays;

/** The project's anchors: the links (anchor text, description, banner) that partners are asked to place. */
public class LinkInfoListPanelController extends ListComponentPanelController<LinkInfo, LinkInfoList> {

    public LinkInfoListPanelController() {
        super(LinkInfoDialogController.class);
    }

    @Override
    protected ListComponentPanelView<LinkInfo, LinkInfoList> createListComponentPanel() {
        return new ListComponentPanelView<>();
    }

    @Override
    protected LinkInfoList getRecordList() {
        // The list is fetched from the provider on every call rather than kept, so it follows the
        // provider's current list.
        return getNotNullProvider(LinkInfoListInfoProvider.class).getLinkInfoList();
    }

    @Override
    protected LinkInfo getStartValue() {
        return null;
    }

    @Override
    protected void remove(LinkInfo[] values) {
        // recordList is the inherited field, not a fresh getRecordList call. Arrays.asList wraps
        // the selected array without copying it.
        recordList.removeAll(Arrays.asList(values));
    }
}
