package com.calnobex.commons.application.modules.report.controllers;

import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportApplicationData;
import com.calnobex.commons.application.modules.report.data.ReportProjectData;
import com.calnobex.commons.application.modules.report.util.ReportGenerator;
import com.calnobex.commons.data.RecordCreatedEvent;
import com.calnobex.commons.data.RecordDeletedEvent;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.RecordsExchangedEvent;
import com.calnobex.commons.data.TableModifiedListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Shows a report of the project as HTML, made by the program's generator, and makes it again whenever the
 * project's data that it shows change (the program's binder says which data those are).
 */
public abstract class AbstractReportPanelController extends PanelController {
    private final JEditorPane preview = new JEditorPane();
    private final TableModifiedListener modifiedListener = new TableModifiedListener() {
        public void recordCreated(RecordCreatedEvent<?, ?> e) {
            reportChanged();
        }

        public void recordsExchanged(RecordsExchangedEvent<?, ?> e) {
            reportChanged();
        }

        public void recordModified(RecordModifiedEvent<?, ?> e) {
            reportChanged();
        }

        public void recordDeleted(RecordDeletedEvent<?, ?> e) {
            reportChanged();
        }
    };
    private ReportBinder binder;
    private File reportFile;
    private boolean regenerating;

    protected abstract ReportBinder addModifyListener(ReportApplicationData appData, ReportProjectData projectData);

    protected abstract ReportGenerator createReportGenerator(IReportTemplate reportTemplate);

    /** The template of the report shown, or null when there is none. */
    protected abstract IReportTemplate getReportTemplate();

    @Override
    protected LocalizedPanel createView() {
        preview.setContentType("text/html");
        preview.setEditable(false);
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        view.add(new JScrollPane(preview), BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void initController() throws Exception {
        ReportProjectPanelController<?, ?> projectPanel = getProvider(ReportProjectPanelController.class);
        binder = addModifyListener(null, projectPanel != null ? projectPanel.getReportProjectData() : null);
        binder.bind(modifiedListener);
    }

    @Override
    protected void refreshData() throws Exception {
        generateReport();
    }

    @Override
    protected void released() {
        if (binder != null) {
            binder.unbind(modifiedListener);
        }
    }

    private void reportChanged() {
        if (!regenerating) {
            regenerating = true;
            SwingUtilities.invokeLater(() -> {
                regenerating = false;
                generateReport();
            });
        }
    }

    /** Makes the report of the template shown into a fresh folder and shows it. */
    public File generateReport() {
        IReportTemplate template = getReportTemplate();
        if (template == null) {
            preview.setText("");
            reportFile = null;
            return null;
        }
        try {
            File folder = new File(((ReportApplicationControllerImpl) getApplicationController()).getReportsFolder(),
                    Integer.toString(System.identityHashCode(this)));
            reportFile = createReportGenerator(template).generate(template, folder);
            preview.getDocument().putProperty("stream", null);
            preview.setPage(reportFile.toURI().toURL());
        } catch (Exception e) {
            reportFile = null;
            preview.setText("");
            JOptionPane.showMessageDialog(getContainer(), e.toString(), null, JOptionPane.ERROR_MESSAGE);
        }
        return reportFile;
    }

    /** The HTML file of the report shown (made again when it is missing). */
    public File getReportFile() throws IOException {
        if (reportFile == null || !reportFile.exists()) {
            generateReport();
        }
        if (reportFile == null) {
            throw new IOException();
        }
        return reportFile;
    }

    public JEditorPane getPreview() {
        return preview;
    }

    /** Keeps the report up to date: adds the listener to the data the report shows, and removes it. */
    public abstract static class ReportBinder {
        private final ReportApplicationData appData;
        private final ReportProjectData projectData;

        protected ReportBinder(ReportApplicationData appData, ReportProjectData projectData) {
            this.appData = appData;
            this.projectData = projectData;
        }

        protected abstract void bind(TableModifiedListener listener);

        protected abstract void unbind(TableModifiedListener listener);

        public ReportApplicationData getAppData() {
            return appData;
        }

        public ReportProjectData getProjectData() {
            return projectData;
        }
    }
}
