/*
 * Checks that the add-categories dialog parses its text area into category paths and creates them
 * under the category its host provides. A host's text in which a backslash separates path levels
 * and each line is one path is typed, the dialog is closed with OK, and the resulting tree and the
 * dialog's list of added categories are compared.
 */
package com.calnobex.linkexchange.modules.categories.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.modules.categories.data.providers.CategoryInfoProvider;

import java.util.List;

import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

/** Categories added several at once go under the selected one, a path making its subcategories, known ones kept. */
class AddCategoriesDialogControllerTest {

    /**
     * A bare panel controller that serves as the dialog's parent and as the CategoryInfoProvider
     * from which the dialog takes the selected category.
     */
    static class Host extends PanelController implements CategoryInfoProvider {
        final Category selected;

        Host(Category selected) {
            this.selected = selected;
        }

        @Override
        protected LocalizedPanel createView() {
            return new LocalizedPanel();
        }

        @Override
        public Category getCategory() {
            return selected;
        }
    }

    @Test
    void addsPathsUnderTheSelectedCategory() throws Exception {
        Database database = new Database();
        Category root = new Category(database, database.createIdentifier());
        // "Blogs" exists before the dialog runs, so the test can check that it is reused rather
        // than created a second time.
        Category existing = root.addSubcategory("Blogs");

        AddCategoriesDialogController dialog = new Host(root).createDialog(AddCategoriesDialogController.class);
        var shown = SwingDriver.showLater(dialog);
        // In the Java string the text is Blogs\Tech, an empty line, then Forums. The empty line
        // yields no category.
        SwingDriver.onEdt(() -> SwingDriver.find(dialog.getView(), JTextArea.class, null).setText("Blogs\\Tech\n\nForums"));
        SwingDriver.onEdt(() -> dialog.close(true));

        // Shown's result is the code that the dialog closed with.
        assertEquals(DialogController.OK, shown.get());
        Category tech = root.findCategory(new String[] {"Blogs", "Tech"});
        Category forums = root.findCategory(new String[] {"Forums"});
        assertSame(existing, tech.getParentCategory());
        // Only the newly created leaves are reported, in input order; the existing Blogs is not.
        assertEquals(List.of(tech, forums), dialog.getAddedCategories());
        // The root ends up with just Blogs and Forums, so no second Blogs was made.
        assertEquals(2, root.getSubcategories().size());
    }
}
