package com.calnobex.linkexchange.modules.prospecting.controller;

import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.commons.mvc.views.TrueFalseButtonsDialogView;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.model.prospecting.AdditionalSettings;
import com.calnobex.linkexchange.data.model.prospecting.advancedsearch.AdvancedSearchSettings;
import com.calnobex.linkexchange.data.model.prospecting.niche.NicheCompetitorsSettings;
import com.calnobex.linkexchange.data.prospecting.ProspectingTableColumns;
import com.calnobex.linkexchange.data.service.ProspectingMethodService;
import com.calnobex.linkexchange.modules.prospecting.ProspectingSearchMethod;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantProjectPanelController;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;
import com.calnobex.linkexchange.modules.prospecting.advancedsearch.AdvancedSearchTopGuestOneStepDialogController;
import com.calnobex.linkexchange.modules.prospecting.advancedsearch.AdvancedSearchTopGuestOneStepPanelView;
import com.calnobex.linkexchange.modules.prospecting.table.ProspectingSorting;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import static com.calnobex.commons.mvc.controllers.SwingDriver.inDialog;
import static com.calnobex.linkexchange.modules.project.controllers.TestProgram.page;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/** The prospecting module (not reached from the start): its feed-sorting chooser and one-step searches against the stand-in engine. */
class ProspectingDialogsTest {
    /**
     * After each test this extension saves the project and exits the program, then stops the web
     * service and clears the services URL property.
     */
    @RegisterExtension
    final TestProgram program = new TestProgram();
    @TempDir
    File dir;
    /**
     * A second temporary folder holds the served pages, one subfolder per host.
     */
    @TempDir
    Path pages;
    private LinkAssistantProject project;
    private LinkAssistantProjectPanelController panel;
    private String site;

    @BeforeEach
    void openProject() throws Exception {
        // The page helper puts everything after the title into the body. Each host folder becomes
        // a separate site on its own loopback address.
        page(pages, "127.0.0.2/index.html", "<title>My garden shop</title>garden tools");
        page(pages, "127.0.0.3/index.html", "<title>Garden Blog</title>garden blog, write for us");
        page(pages, "127.0.0.4/index.html", "<title>Recipes</title>cooking");
        site = "http://127.0.0.%d:" + program.serve(pages) + "/";
        project = TestProgram.project(String.format(site, 2));
        panel = program.open(dir, project);
    }

    /** The feed's sorting chooser lists the feed's orders and gives the one clicked. */
    @Test
    void sortingChooserGivesTheOrderClicked() throws Exception {
        ChooseFeedSortingDialogController dialog = panel.createDialog(ChooseFeedSortingDialogController.class);
        CompletableFuture<Integer> result = new CompletableFuture<>();
        // The dialog is shown through invokeLater, so the test thread does not wait on it and can
        // go on to poll for its table.
        SwingUtilities.invokeLater(() -> {
            dialog.setDialogSize(new java.awt.Dimension(200, 300));
            // result::complete receives the Integer the dialog passes to its callback.
            dialog.show(panel.getContainer(), result::complete);
        });
        SwingDriver.await(() -> inDialog(JTable.class, null) != null);
        SwingDriver.onEdt(() -> {
            JTable orders = inDialog(JTable.class, null);
            // The chooser must list eight orders.
            assertEquals(8, orders.getRowCount());
            // The click is built 2 pixels inside the cell of row 3, the fourth row, with a click
            // count of 1. It is dispatched straight to the table, with no real mouse needed.
            Rectangle row = orders.getCellRect(3, 0, true);
            orders.dispatchEvent(new MouseEvent(orders, MouseEvent.MOUSE_CLICKED, 0, 0, row.x + 2, row.y + 2, 1, false));
        });
        // The callback value must be 0; the order itself is read from getSelectedItem below.
        assertEquals(0, result.get(10, TimeUnit.SECONDS));
        // The fourth row must map to the domain traffic column with true as the sorting's second
        // argument.
        assertEquals(new ProspectingSorting(ProspectingTableColumns.DOMAIN_TRAFFIC_COLUMN_ID, true), dialog.getSelectedItem());
    }

    /** The top guest posts dialog keeps its keywords and engine and searches them; the sites found join the project with the tags. */
    @Test
    void topGuestSearchAddsTheFoundSitesWithTags() throws Exception {
        AdvancedSearchTopGuestOneStepDialogController dialog = panel.createDialog(AdvancedSearchTopGuestOneStepDialogController.class);
        SwingDriver.showLater(dialog);
        Object[] engine = new Object[1];
        SwingDriver.onEdt(() -> {
            AdvancedSearchTopGuestOneStepPanelView view = inDialog(AdvancedSearchTopGuestOneStepPanelView.class, null);
            // The engine shown in the dialog is captured before confirming, so it can be compared
            // with what the service keeps afterwards.
            engine[0] = view.getChooseSearchEngineButton().getValue();
            view.getKeywordsField().setChipStrings(List.of("garden"));
            view.getTagsField().setChipStrings(List.of("guest"));
            ((TrueFalseButtonsDialogView) dialog.getView()).getTrueButton().doClick();
        });
        SwingDriver.await(() -> project.getPartners().size() > 0);
        SwingDriver.onEdt(() -> { }); // the found prospects are added in one go on the EDT
        assertEquals(1, project.getPartners().size());
        Partner found = project.getPartners().getPartner(0);
        assertEquals(String.format(site, 3), found.getLinkInfo().getDomain().toString());
        assertEquals(List.of("guest"), found.getTags());
        // The keywords and engine entered in the dialog must survive in the service's top guest
        // posting settings.
        AdvancedSearchSettings kept = service().getProspectingService().getTopGuestPostingService().getSettings();
        assertEquals(List.of("garden"), kept.getKeywords());
        assertNotNull(engine[0]);
        assertEquals(engine[0], kept.getSearchEngine());
    }

    /** A topic competitors search finds the sites that rank for its terms, the project's own not; they join the project with the tags. */
    @Test
    void topicCompetitorsSearchAddsTheRankingSites() throws Exception {
        // Unlike the guest test, no dialog is used: settings, keywords and tags are set on the
        // service objects and the task is started directly.
        ProspectingMethodService<NicheCompetitorsSettings> topic = service().getProspectingService().getTopTopicCompetitorsService();
        NicheCompetitorsSettings settings = topic.getSettings();
        settings.setKeywords(List.of("garden"));
        AdditionalSettings tags = topic.getAdditionalSettings();
        tags.setTags(List.of("topic"));
        // The task gets the project service, the lock manager, the method, its settings, its
        // filter settings and the tags object, and is queued from the event thread.
        SwingDriver.onEdt(() -> program.app.getTaskService().addFindProspectsTask(service(), program.app.getServerLockManager(),
                ProspectingSearchMethod.TOPIC_COMPETITORS, settings, topic.getFilterSettings(), tags));
        SwingDriver.await(() -> project.getPartners().size() > 0);
        // Waits one turn of the event queue, so the count below sees the additions already queued
        // there.
        SwingDriver.onEdt(() -> { });
        assertEquals(1, project.getPartners().size());
        Partner found = project.getPartners().getPartner(0);
        // Only the host is compared here, so the port in the found domain does not matter.
        assertEquals("127.0.0.3", found.getLinkInfo().getDomain().getHost());
        assertEquals(List.of("topic"), found.getTags());
    }

    /**
     * The project panel's service is cast to the link-exchange type to reach its prospecting
     * services.
     */
    private LinkAssistantProjectService service() {
        return (LinkAssistantProjectService) panel.getProjectService();
    }
}
