package com.calnobex.linkexchange.modules.project.controllers.domainfactors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistory;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantProjectPanelController;
import com.calnobex.linkexchange.modules.project.controllers.newwizard.LinkAssistantAddProjectDialogController;
import com.calnobex.linkexchange.util.LinkAssistantParameters;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J41: the domain strength tab shows a site factor's newest value as soon as it is checked again. */
class LinkAssistantDomainStrengthTabTest {
    @TempDir
    File dir;

    @Test
    void tabShowsTheNewestValue() throws Exception {
        LinkAssistantApplicationController app = new LinkAssistantApplicationController(new LinkAssistantParameters(new File(dir, "la.properties")));
        JTable[] table = new JTable[1];
        LinkAssistantProjectPanelController[] panel = new LinkAssistantProjectPanelController[1];
        PopularityHistory[] history = new PopularityHistory[1];
        SwingUtilities.invokeAndWait(() -> {
            app.start();
            LinkAssistantProject project = (LinkAssistantProject) app.getProjectFactory().create();
            try {
                project.setProjectUrl(new UnicodeURL("http://my.site.example/"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            LinkAssistantAddProjectDialogController.initProject(project);
            history[0] = project.getDomainPopularityHistoryMap().getPopularityHistory(SearchEngineFactorsList.BLEX_DOMAIN_RANK);
            history[0].add(new SearchEngineFactor<>(history[0], new Date(), SearchEngineFactorsList.BLEX_DOMAIN_RANK, 20));
            panel[0] = app.getProjectsTab().openProject(project);
            panel[0].getProjectTabController().activateTab(LinkAssistantDomainStrengthMainPanelController.class);
            table[0] = findTable(panel[0].getContainer());
        });
        assertNotNull(table[0]);
        assertEquals("20", rankShown(table[0]));
        SwingUtilities.invokeAndWait(() -> history[0].add(new SearchEngineFactor<>(history[0], new Date(), SearchEngineFactorsList.BLEX_DOMAIN_RANK, 30)));
        SwingUtilities.invokeAndWait(() -> assertEquals("30", rankShown(table[0])));
        SwingUtilities.invokeAndWait(() -> {
            try {
                app.getProjectsTab().saveProject(panel[0], new File(dir, "site"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            app.exit();
        });
    }

    private static String rankShown(JTable table) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (SearchEngineFactorsList.BLEX_DOMAIN_RANK.getName().equals(table.getValueAt(row, 0))) {
                return (String) table.getValueAt(row, 1);
            }
        }
        return null;
    }

    private static JTable findTable(Component c) {
        if (c instanceof JTable && ((JTable) c).getTableHeader() == null) {
            return (JTable) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JTable found = findTable(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
