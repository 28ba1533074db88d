/*
 * Checks that the category picker opened from the partners table's Category menu item sets the
 * double-clicked category on the selected prospect. The project is opened with one prospect and a
 * new Blogs category. The row is selected, the menu item opens the picker, and a queued double
 * click on the tree closes it. The prospect's category is then polled on the event thread, since
 * the test's comment states that it is set only after the picker returns.
 */
package com.calnobex.linkexchange.modules.categories.controllers;

import static org.junit.jupiter.api.Assertions.assertSame;

import com.calnobex.commons.application.views.list.TreeComponent;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.controllers.PartnersPanelController;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

/** The category picker of the partners table (Category item): a double click on a category sets it on the selected prospect. */
class SelectCategoryDialogControllerTest {
    @RegisterExtension
    final TestProgram program = new TestProgram();
    @TempDir
    File dir;

    @Test
    void doubleClickedCategoryIsSetOnTheSelectedProspect() throws Exception {
        LinkAssistantProject project = TestProgram.project("http://my.site.example/");
        Partner partner = project.getPartners().createPartner();
        partner.getLinkInfo().setDomain(new UnicodeURL("http://a.example/"));
        // Blogs is placed under the root's first subcategory, so the picker must reach a nested
        // node.
        Category blogs = project.getRootCategory().getSubcategories().get(0).addSubcategory("Blogs");
        PartnersPanelController panel = program.open(dir, project).getProjectTabController().getPartnersPanelController();
        // The row must be selected before the menu item is clicked, because the picked category
        // goes to the selected prospect.
        SwingDriver.onEdt(() -> panel.getTable().setRowSelectionInterval(0, 0));

        // The click is queued so that the test thread can wait for the picker window and drive it.
        SwingUtilities.invokeLater(() -> panel.getPanelView().getCategoryMenuItem().doClick());
        // The picker is recognised as the first window that holds a TreeComponent.
        Window picker = SwingDriver.awaitWindow(w -> SwingDriver.find(w, TreeComponent.class, null) != null);
        @SuppressWarnings("unchecked")
        TreeComponent<Category> tree = SwingDriver.find(picker, TreeComponent.class, null);
        SwingDriver.onEdt(() -> tree.setSelectedValue(blogs, true));
        // The click count is 2, which makes this a double click. It is queued, so the test does
        // not wait inside the picker's handling of it.
        SwingUtilities.invokeLater(() -> tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 2, false)));
        SwingDriver.await(() -> !picker.isShowing());
        // the chosen category is set once the picker has returned, on the event thread
        Category[] chosen = new Category[1];
        SwingDriver.await(() -> {
            try {
                // await's condition cannot throw checked exceptions, so any failure from onEdt is
                // rethrown unchecked.
                SwingDriver.onEdt(() -> chosen[0] = partner.getCategory());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return chosen[0] != null;
        });
        assertSame(blogs, chosen[0]);
    }
}
