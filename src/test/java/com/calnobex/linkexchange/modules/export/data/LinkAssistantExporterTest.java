/*
 * Exercises the prospects export in three ways. The first drives the GUI: the menu bar adds a CSV
 * export template, one partner row is selected, the export dialog is set to the selected scope and
 * to the template entry, and the file chooser writes the file. The second compares the exporter's
 * CSV and SQL columns and the header of its generated CSV template. The third runs the scheduled
 * export-template command on a saved project file, filtered by tag. project() builds the same two
 * tagged partners for the GUI and scheduled tests, and TEMPLATE writes one "e-mail;contact name"
 * line for each record.
 */
package com.calnobex.linkexchange.modules.export.data;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.modules.commands.execution.impl.ExportTemplateCommandExecutor;
import com.calnobex.commons.application.modules.export.data.ExportColumn;
import com.calnobex.commons.application.modules.export.data.ExportSettings;
import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;
import com.calnobex.commons.application.modules.export.data.ExportType;
import com.calnobex.commons.data.field.types.DateType;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantProjectPanelController;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;
import com.calnobex.linkexchange.modules.project.views.LinkAssistantMenuBarView;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The prospects export through the program's exporter, in its types and through the project's export templates. */
class LinkAssistantExporterTest {
    /**
     * The contact name goes through data.csv. For "Ann \"A\"" it comes out as Ann ""A"", with its
     * quotes doubled, as the assertions show.
     */
    private static final String TEMPLATE = "<$foreach in=\"data.records\" var=\"item\"><$echo value=\"item.email\"/>;<$echo value=\"data.csv(item.contactName)\"/>\n</$foreach>";

    @RegisterExtension
    final TestProgram program = new TestProgram();
    @TempDir
    File dir;

    private static <T extends Component> T find(Container container, Class<T> type, String name) {
        // A null name matches any component of the type.
        return SwingDriver.find(container, type, c -> name == null || name.equals(c.getName()));
    }

    /** The showing dialog's component of the type and name. */
    private static <T extends Component> T inDialog(Class<T> type, String name) {
        Object[] found = new Object[1];
        // Polls until the showing dialog holds a matching component, then returns it.
        SwingDriver.await(() -> (found[0] = SwingDriver.inDialog(type, c -> name == null || name.equals(c.getName()))) != null);
        return type.cast(found[0]);
    }

    private static LinkAssistantProject project() throws Exception {
        LinkAssistantProject project = TestProgram.project("http://my.site/");
        // Each row holds a domain, an e-mail, a contact name and one tag. The quotes in Ann's name
        // test CSV escaping, and the tags drive the scheduled export's filter.
        String[][] partners = {{"http://a.test/", "info@a.test", "Ann \"A\"", "shop"}, {"http://b.test/", "info@b.test", "Bob", "blog"}};
        for (String[] p : partners) {
            Partner partner = project.getPartners().createAndAddPartner();
            partner.getLinkInfo().setDomain(new UnicodeURL(p[0]));
            partner.setEmail(p[1]);
            partner.setContactName(p[2]);
            partner.setTags(List.of(p[3]));
        }
        return project;
    }

    @Test
    void exportTemplateOfTheMenuItemWritesTheChosenProspects() throws Exception {
        LinkAssistantProject project = project();
        LinkAssistantProjectPanelController panel = program.open(dir, project);
        LinkAssistantMenuBarView menuBar = (LinkAssistantMenuBarView) ((JFrame) program.app.getWindowView()).getJMenuBar();
        // The click is queued, so the test thread can wait for the templates dialog to show.
        SwingUtilities.invokeLater(menuBar.getExportTemplatesMenuItem()::doClick);
        JComboBox<?> type = inDialog(JComboBox.class, "templateType");
        SwingDriver.onEdt(() -> {
            type.setSelectedItem(ExportType.CSV);
            find(SwingUtilities.getWindowAncestor(type), AbstractButton.class, "newTemplate").doClick();
            JTextArea text = find(SwingUtilities.getWindowAncestor(type), JTextArea.class, "templateText");
            // A new template starts from a default text that already loops over data.records.
            assertTrue(text.getText().contains("<$foreach in=\"data.records\" var=\"item\">"));
            text.setText(TEMPLATE);
            find(SwingUtilities.getWindowAncestor(type), AbstractButton.class, "ok").doClick();
        });
        // OK stores the template in the project's template list.
        assertEquals(List.of(TEMPLATE), ExportTemplatesList.of(project).getList());

        CustomizableTable<Partner> table = panel.getProjectTabController().getPartnersWorkspacesTabController(false).getCustomizableTable();
        SwingDriver.onEdt(() -> {
            // The model row is converted to a view row, because the table may be sorted
            // differently from its model.
            int row = table.getCustomizibleTableModel().getRows().indexOf(project.getPartners().getPartner(0));
            table.getSelectionModel().setSelectionInterval(table.convertRowIndexToView(row), table.convertRowIndexToView(row));
        });
        SwingUtilities.invokeLater(menuBar.getExportProjectMenuItem()::doClick);
        JComboBox<?> choice = inDialog(JComboBox.class, "exportType");
        File file = new File(dir, "chosen.txt");
        SwingDriver.onEdt(() -> {
            find(SwingUtilities.getWindowAncestor(choice), AbstractButton.class, "scopeSelected").doClick();
            // The index just past the built-in export types selects the entry that follows them,
            // which the written file shows to be the saved template.
            choice.setSelectedIndex(ExportType.values().length);
            // OK opens a file chooser, so its click is queued rather than run inside this
            // event-thread task.
            SwingUtilities.invokeLater(find(SwingUtilities.getWindowAncestor(choice), AbstractButton.class, "ok")::doClick);
        });
        JFileChooser chooser = inDialog(JFileChooser.class, null);
        SwingDriver.onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        // The export finishes after the dialog closes, so the test polls for a closed dialog and a
        // non-empty file.
        SwingDriver.await(() -> !choice.isShowing() && file.length() > 0);
        // Only partner a, the selected row, is written.
        assertEquals(List.of("info@a.test;Ann \"\"A\"\""), Files.readAllLines(file.toPath()));
    }

    /** Each type has the same columns; an SQL export keeps the cache dates as dates. */
    @Test
    void columnsOfTheChosenExportType() throws Exception {
        LinkAssistantExporter exporter = new LinkAssistantExporter();
        List<ExportColumn> csv = exporter.getExportColumns(new ExportSettings(ExportType.CSV));
        List<ExportColumn> sql = exporter.getExportColumns(new ExportSettings(ExportType.SQL));
        // The two types list columns in the same order, so index i refers to the same column in
        // both.
        assertEquals(csv.size(), sql.size());
        int cacheDates = 0;
        for (int i = 0; i < csv.size(); i++) {
            boolean cacheDate = csv.get(i).getTitle().contains("_cache_date");
            if (cacheDate) {
                cacheDates++;
                // In SQL a cache-date column is typed and valued as a date, while the CSV value of
                // that column is not.
                assertEquals(DateType.TYPE, sql.get(i).getType());
                assertEquals(DateType.TYPE, sql.get(i).getValueType());
                assertNotEquals(DateType.TYPE, csv.get(i).getValueType());
            } else {
                assertEquals(csv.get(i).getValueType(), sql.get(i).getValueType());
            }
        }
        // Exactly four columns have "_cache_date" in their titles.
        assertEquals(4, cacheDates);
        String header = exporter.createTemplate(new ExportSettings(ExportType.CSV)).split("\n")[0];
        long values = csv.stream().filter(c -> c.getValueId() != null).count();
        // The header fields are split on the "," between quoted fields. Each column gives one
        // field, and each column with a value id gives one more. For example, 10 columns of which
        // 3 have value ids give 13 fields.
        assertEquals(csv.size() + values, header.split("\",\"", -1).length);
    }

    /** The scheduled export writes the tagged prospects of the project file through its export template. */
    @Test
    void scheduledExportTemplateCommand() throws Exception {
        LinkAssistantApplicationController app = TestProgram.create(dir);
        LinkAssistantProject project = project();
        ExportTemplatesList.of(project).add(TEMPLATE);
        File projectFile = new File(dir, "site");
        // The command reads the project from this file, so the template has to be added before the
        // project is saved.
        app.getProjectLoaderSaverManager().save(project, projectFile);
        ScheduledTaskSettings settings = new ScheduledTaskSettings();
        // Only Bob's partner carries the blog tag, so only that partner is exported.
        settings.setTags(List.of("blog"));
        File out = new File(dir, "blog.txt");
        // The map is a mutable copy. TEMPLATE_KEY 0 picks the first template in the project's
        // list.
        Map<String, Object> parameters = new HashMap<>(Map.of(ExportTemplateCommandExecutor.TEMPLATE_KEY, 0, ExportTemplateCommandExecutor.FILE_KEY, out.getPath()));
        new ExportTemplateCommandExecutor(app, new ProjectLocation(projectFile), settings, parameters).execute(null, null);
        assertEquals(List.of("info@b.test;Bob"), Files.readAllLines(out.toPath()));
    }
}
