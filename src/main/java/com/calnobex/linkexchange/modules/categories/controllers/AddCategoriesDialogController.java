/*
 * Dialog that turns lines of text into new subcategories of the category that CategoryInfoProvider
 * supplies. On OK, collectData walks each line's names down from that parent. It reuses a child
 * that already has the name and creates the missing ones. Every category it creates is recorded
 * for getAddedCategories.
 */
package com.calnobex.linkexchange.modules.categories.controllers;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextArea;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.modules.categories.data.providers.CategoryInfoProvider;
import com.calnobex.linkexchange.modules.categories.util.CategoryStringKey;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;

/**
 * Adds several categories under the selected one: one a line, a line with separators ("a\b") making the path;
 * the categories a path already has are kept.
 */
public class AddCategoriesDialogController extends OkCancelDialogController {

    private final List<Category> addedCategories = new ArrayList<>();
    private LinesPanelController panel;

    public AddCategoriesDialogController() {
        super(null, new CategoryStringKey("addCategories"), "AddCategoriesDialog");
    }

    @Override
    protected void initController() {
        panel = setContentPane(LinesPanelController.class);
    }

    @Override
    protected void collectData() {
        Category parent = getNotNullProvider(CategoryInfoProvider.class).getCategory();
        // Cleared first so that a second collect does not keep the categories of an earlier run.
        addedCategories.clear();
        // Each line restarts at the parent. So the lines a-then-b and a-then-c add three
        // categories, a, b and c, because the second line finds a and reuses it.
        for (String line : panel.textArea.getText().split("\n")) {
            Category current = parent;
            // The separator is escaped with a backslash because split takes a regex, so a
            // separator that is a regex metacharacter is matched literally.
            for (String name : line.split("\\" + Category.SEPARATOR)) {
                name = name.trim();
                // Blank parts are skipped and the path continues from the same category. They come
                // from doubled or leading separators, or from empty lines.
                if (name.isEmpty()) {
                    continue;
                }
                Category next = current.findCategory(new String[] {name});
                // Only a name not found under the current category is created and recorded, so a
                // repeated prefix is never added twice.
                if (next == null) {
                    next = current.addSubcategory(name);
                    addedCategories.add(next);
                }
                current = next;
            }
        }
    }

    public List<Category> getAddedCategories() {
        return addedCategories;
    }

    /** The lines of category names. */
    public static class LinesPanelController extends PanelController {
        private final LocalizedTextArea textArea = new LocalizedTextArea(new CategoryStringKey("categories"));

        @Override
        protected LocalizedPanel createView() {
            LocalizedPanel view = new LocalizedPanel(new BorderLayout(0, 4));
            view.add(new LocalizedLabel(new CategoryStringKey("categories")), BorderLayout.NORTH);
            view.add(new JScrollPane(textArea), BorderLayout.CENTER);
            return view;
        }
    }
}
