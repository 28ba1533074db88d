/*
 * Seeds one domain factor's popularity history with the value 20, opens the project, switches to
 * the domain strength tab and reads that factor's row from its table. Adding a second value of 30
 * to the same history must change the shown cell to "30" without reopening the tab. The test
 * therefore checks that the table follows additions to the history rather than a copy taken when
 * the tab opened.
 */
package com.calnobex.linkexchange.modules.project.controllers.domainfactors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistory;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantProjectPanelController;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;

import java.io.File;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

/** The domain strength tab shows a site factor's newest value as soon as it is checked again. */
class LinkAssistantDomainStrengthTabTest {
    @RegisterExtension
    final TestProgram program = new TestProgram();
    @TempDir
    File dir;

    @Test
    void tabShowsTheNewestValue() throws Exception {
        LinkAssistantProject project = TestProgram.project("http://my.site.example/");
        PopularityHistory history = project.getDomainPopularityHistoryMap().getPopularityHistory(SearchEngineFactorsList.BLEX_DOMAIN_RANK);
        // Added before the project opens, so the tab's first render already has a value for the
        // factor.
        history.add(new SearchEngineFactor<>(history, new Date(), SearchEngineFactorsList.BLEX_DOMAIN_RANK, 20));
        LinkAssistantProjectPanelController panel = program.open(dir, project);
        // One-element array, so the lambda run on the event thread can hand the found table back
        // to the test thread.
        JTable[] table = new JTable[1];
        SwingUtilities.invokeAndWait(() -> {
            panel.getProjectTabController().activateTab(LinkAssistantDomainStrengthMainPanelController.class);
            // The table wanted is taken as one whose getTableHeader returns null.
            table[0] = SwingDriver.find(panel.getContainer(), JTable.class, t -> t.getTableHeader() == null);
        });
        assertNotNull(table[0]);
        assertEquals("20", rankShown(table[0]));
        // The second value is added on the event thread. The check runs in a later invokeAndWait,
        // so any update the addition queued with invokeLater has already run when the cell is
        // read.
        SwingUtilities.invokeAndWait(() -> history.add(new SearchEngineFactor<>(history, new Date(), SearchEngineFactorsList.BLEX_DOMAIN_RANK, 30)));
        SwingUtilities.invokeAndWait(() -> assertEquals("30", rankShown(table[0])));
    }

    /**
     * Scans the rows for one whose first column equals the factor's name and returns that row's
     * second column as a String. It returns null when no row matches, which makes the equality
     * checks fail.
     */
    private static String rankShown(JTable table) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (SearchEngineFactorsList.BLEX_DOMAIN_RANK.getName().equals(table.getValueAt(row, 0))) {
                return (String) table.getValueAt(row, 1);
            }
        }
        return null;
    }
}
