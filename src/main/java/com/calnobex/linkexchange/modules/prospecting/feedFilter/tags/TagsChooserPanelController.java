/*
 * Fills the tag table from the dialog's shared list when refreshed, and writes the table rows and
 * the chosen logical operation back when data is collected. Typing in the quick search field
 * replaces the table's row filter. Non-empty text gives a case-insensitive substring match, and
 * empty text accepts every row. Selection is kept on the TagRow objects themselves, which the view
 * toggles, so collectData hands back the same row objects with their flags.
 */
package com.calnobex.linkexchange.modules.prospecting.feedFilter.tags;

import com.calnobex.commons.application.gui.table.CustomRowFilter;
import com.calnobex.commons.data.table.api.LogicalOperation;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.data.prospecting.TagRow;

import java.util.ArrayList;
import java.util.List;

public class TagsChooserPanelController extends PanelController {


    private TagsChooserPanelView view;

    @Override
    protected LocalizedPanel createView() {
        view = new TagsChooserPanelView();
        // Every search change calls filterTags with the field's current text.
        view.getQuickSearchField().addSearchFieldListener(this::filterTags);
        return view;
    }

    @Override
    protected void initController() throws Exception {
    }

    @Override
    protected void refreshData() throws Exception {
        TagsChooserDialogController dialogController = getNotNullProvider(TagsChooserDialogController.class);
        List<TagRow> tags = dialogController.getTags();

        // A fresh ArrayList is built around the rows, so the model does not hold the dialog's own
        // list object. The TagRow instances themselves are still shared.
        view.getTable().getTableModel().setData(new ArrayList<>(tags));

        // Shows a message in place of the table when there are no tags.
        if (tags.isEmpty()) {
            view.showNoTagsMessage();
        } else {
            view.showCompetitorsTable();
        }

        view.getTable().scrollToFirstRow();

        view.getLogicalOperationComboBox().setSelectedItem(dialogController.getLogicalOperation());

        // Clears the search text left from a previous opening, then focuses the field so the user
        // can type right away.
        view.getQuickSearchField().setText(null);
        view.getQuickSearchField().requestFocusInWindow();
    }

    @Override
    protected void collectData() {
        // Rows are taken from the table model rather than from the filtered view.
        List<TagRow> rows = view.getTable().getTableModel().getRows();
        TagsChooserDialogController dialogController = getNotNullProvider(TagsChooserDialogController.class);
        dialogController.setTags(rows);
        dialogController.setLogicalOperation((LogicalOperation) view.getLogicalOperationComboBox().getSelectedItem());
    }

    private void filterTags(String searchText) {
        // An empty or missing search text selects the shared ACCEPT_ALL filter instead of building
        // a matching one.
        CustomRowFilter<TagRow> tagRowCustomRowFilter = StringUtil.isEmpty(searchText) ? TagFilter.ACCEPT_ALL
                : new TagFilter(searchText);

        view.getTable().setFilter(tagRowCustomRowFilter);

        // Jumps back to the top because the set of visible rows has just changed.
        view.getTable().scrollToFirstRow();
    }

    private static class TagFilter extends CustomRowFilter<TagRow> {

        /**
         * Holds no state, so one shared instance serves every empty search.
         */
        public static final CustomRowFilter<TagRow> ACCEPT_ALL = new CustomRowFilter<TagRow>() {
            @Override
            protected boolean include(TagRow entry) {
                return true;
            }
        };


        private final String searchText;

        public TagFilter(String searchText) {
            this.searchText = searchText;
        }

        @Override
        protected boolean include(TagRow entry) {
            // Lowercases both sides on each call. For example, the search "SEO" matches the tag
            // "local seo tips".
            return entry.getTag().toLowerCase().contains(searchText.toLowerCase());
        }
    }
}
