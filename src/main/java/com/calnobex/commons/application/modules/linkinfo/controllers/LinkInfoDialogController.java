/*
 * Opens an OK/Cancel dialog that edits a working copy of a link info instead of the record itself.
 * showInEditMode keeps the passed record in edited, fills copy from it, and then shows the dialog.
 * The layout-item controller reaches copy through getProvider(LinkInfoInfoProvider.class), a type
 * this dialog implements, so every keystroke lands in copy. collectData copies copy back into
 * edited, so a cancelled dialog leaves the record as it was. showInAddMode builds a fresh record
 * and returns it only when show() answers OK.
 */
package com.calnobex.commons.application.modules.linkinfo.controllers;

import com.calnobex.commons.application.controllers.list.RecordDialog;
import com.calnobex.commons.io.searchengine.validator.AnchorType;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.modules.linkinfo.data.providers.LinkInfoInfoProvider;
import com.calnobex.commons.application.modules.linkinfo.data.providers.LinkInfoListInfoProvider;
import com.calnobex.commons.application.modules.linkinfo.data.providers.SwitchAnchorTypeViewInfoPorvider;
import com.calnobex.commons.application.modules.linkinfo.util.LinkInfoStringKey;
import com.calnobex.commons.application.modules.linkinfo.views.LinkInfoLayoutItem;
import com.calnobex.commons.application.modules.linkinfo.views.ProjectLinkInfoPanelView;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;

/** Edits a link info; the edits reach it only on OK. */
public class LinkInfoDialogController extends OkCancelDialogController implements LinkInfoInfoProvider, RecordDialog<LinkInfo> {
    private LinkInfo edited;
    private LinkInfo copy;

    public LinkInfoDialogController() {
        super(null, new LinkInfoStringKey("LinkInfoDialog.title"), "LinkInfoDialog");
    }

    /** A new link info of the project's list, or null when cancelled. */
    @Override
    public LinkInfo showInAddMode() {
        // The list from the LinkInfoListInfoProvider is passed as the new record's parent Record.
        LinkInfo linkInfo = new LinkInfo(getNotNullProvider(LinkInfoListInfoProvider.class).getLinkInfoList());
        return showInEditMode(linkInfo) == OK ? linkInfo : null;
    }

    @Override
    public int showInEditMode(LinkInfo linkInfo) {
        edited = linkInfo;
        // The copy is a detached record with no parent, so edits to it reach nothing until
        // collectData copies them over.
        copy = new LinkInfo((Record) null);
        copy.updateFrom(linkInfo);
        return show();
    }

    @Override
    public LinkInfo getLinkInfo() {
        // Providers below get the copy, never edited, so live edits stay off the real record.
        return copy;
    }

    @Override
    protected void initController() {
        setContentPane(LinkInfoPanelController.class);
    }

    @Override
    protected void collectData() {
        // Writes every field of the copy, including the kind, into the record that was passed to
        // showInEditMode.
        edited.updateFrom(copy);
    }

    public static class LinkInfoPanelController extends PanelController implements SwitchAnchorTypeViewInfoPorvider {
        private ProjectLinkInfoPanelView view;

        @Override
        protected LocalizedPanel createView() {
            return view = new ProjectLinkInfoPanelView();
        }

        @Override
        protected void initController() {
            // Each EditLinkInfoLayoutItemController's layout item is handed to view::add, which
            // places its components in the form's grid.
            addLayoutItemSupplier(EditLinkInfoLayoutItemController.class, view::add);
        }

        @Override
        public void switchView(LinkInfoLayoutItem item, AnchorType anchorType) {
            // Called by the layout-item controller when the kind changes; the form then hides the
            // description rows or the banner row.
            view.switchView(item, anchorType);
        }
    }

    public static class EditLinkInfoLayoutItemController extends LinkInfoLayoutItemController {
        public EditLinkInfoLayoutItemController() {
            // The URL row's label and field take the LinkInfo.domain key.
            super(new LinkInfoStringKey("LinkInfo.domain"));
        }
    }
}
