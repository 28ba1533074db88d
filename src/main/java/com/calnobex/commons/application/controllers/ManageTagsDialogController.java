/*
 * Lets the user rename and remove the project's tags in a dialog. TagsPanelController only records
 * each edit in changes while mirroring it in its list. collectData replays the edits in order on
 * the project's TagsList and cascades each one to the records, so the project is untouched until
 * the dialog is confirmed. refreshData resets the pending edits from the project's current tags.
 */
package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.data.TagsList;
import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Manage tags (menu bar): the project's tags list, each tag with the number of the project's records that carry it.
 * A tag renamed or removed here is renamed or removed on those records too, when the dialog is confirmed.
 */
public class ManageTagsDialogController extends OkCancelDialogController {

    private TagsPanelController panel;

    public ManageTagsDialogController() {
        super(null, new CommonsStringKey("ManageTags"), "ManageTagsDialog");
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        dialog.setSize(ScalingUtil.dimension_SC(400, 300));
    }

    @Override
    protected void initController() {
        panel = setContentPane(TagsPanelController.class);
    }

    @Override
    protected void collectData() {
        WebProject project = panel.getProject();
        TagsList tagsList = project.getTagsList();
        // Replaying in order lets chained edits resolve. Renaming A to B and then B to C first
        // puts B in A's place, then C in B's place.
        for (String[] change : panel.changes) {
            int index = tagsList.indexOf(change[0]);
            // A change whose old name is no longer in the list is skipped.
            if (index < 0) {
                continue;
            }
            tagsList.remove(index);
            if (change[1] == null) {
                project.deleteTagCascade(change[0]);
            } else {
                // When the new name already exists it is not added twice, but the records are
                // still moved to it, which merges the two tags.
                if (!tagsList.contains(change[1])) {
                    // Inserting at the old index keeps the renamed tag in its place in the list.
                    tagsList.add(index, change[1]);
                }
                project.replaceTagCascade(change[0], change[1]);
            }
        }
    }

    /** The list of tags with rename and remove buttons. */
    public static class TagsPanelController extends PanelController {
        private final DefaultListModel<String> model = new DefaultListModel<>();
        private final JList<String> list = new JList<>(model);
        /** Old name and new name (null: removed), in the order the user made them. */
        private final List<String[]> changes = new ArrayList<>();
        /**
         * Bare tag names, index-aligned with model, whose entries add the usage count.
         */
        private final List<String> names = new ArrayList<>();

        private WebProject getProject() {
            return (WebProject) ((ProjectInfoProvider<?>) getNotNullProvider(ProjectInfoProvider.class)).getProject();
        }

        @Override
        protected LocalizedPanel createView() {
            LocalizedButton rename = new LocalizedButton(new CommonsStringKey("Rename"));
            LocalizedButton remove = new LocalizedButton(new CommonsStringKey("Remove"));
            rename.addActionListener(e -> rename());
            remove.addActionListener(e -> remove());
            LocalizedPanel buttons = new LocalizedPanel(new GridLayout(2, 1, 0, 4));
            buttons.add(rename);
            buttons.add(remove);
            LocalizedPanel east = new LocalizedPanel(new BorderLayout());
            east.add(buttons, BorderLayout.NORTH);
            LocalizedPanel view = new LocalizedPanel(new BorderLayout(8, 0));
            view.add(new JScrollPane(list), BorderLayout.CENTER);
            view.add(east, BorderLayout.EAST);
            return view;
        }

        @Override
        protected void refreshData() {
            WebProject project = getProject();
            // Clearing changes here drops any edits not yet confirmed.
            changes.clear();
            names.clear();
            model.clear();
            for (String tag : project.getTagsList()) {
                names.add(tag);
                model.addElement(tag + " (" + project.getTagUsage(tag) + ")");
            }
        }

        private void rename() {
            int index = list.getSelectedIndex();
            if (index < 0) {
                return;
            }
            String old = names.get(index);
            String name = JOptionPane.showInputDialog(list, new CommonsStringKey("TagName").getString(), old);
            // Cancel, blank input and an unchanged name record nothing.
            if (StringUtil.isEmpty(name) || name.trim().equals(old)) {
                return;
            }
            changes.add(new String[] {old, name.trim()});
            names.set(index, name.trim());
            // Only the name part is replaced, so the usage suffix stays: "seo (3)" renamed to
            // links becomes "links (3)".
            model.set(index, name.trim() + model.get(index).substring(old.length()));
        }

        private void remove() {
            int index = list.getSelectedIndex();
            if (index >= 0) {
                // names and model lose the same index, which keeps them aligned.
                changes.add(new String[] {names.remove(index), null});
                model.remove(index);
            }
        }
    }
}
