package com.calnobex.linkexchange.modules.status.views;

import com.calnobex.commons.application.views.list.ListComponentPanelView;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.StatusList;

/** The project's statuses with Add, Edit and Remove; each shows how many prospects have it, the built-in ones in bold. */
public class EditStatusesPanelView extends ListComponentPanelView<Status, StatusList> {

    public EditStatusesPanelView() {
        getList().setCellRenderer(new StatusListCellRenderer(true));
    }
}
