/*
 * Shows one content pane, DestinationPanelController, where the user types a folder or browses to
 * one. On confirm the panel's validate rejects a blank folder. Its collectData then looks up the
 * publishing dialog as a provider and calls publish. That call copies the whole folder that holds
 * the report file into the destination and records where the published HTML file now lies.
 * setReportFile must be called before the dialog is confirmed, because publish reads the report
 * file's parent folder and name.
 */
package com.calnobex.commons.application.modules.report.publish.controllers;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.validation.ValidationException;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

/** Publishes a generated report: copies its HTML file and images into a folder the user chooses. */
public abstract class PublishReportWizardDialogController extends OkCancelDialogController {
    /**
     * Set by the caller before the dialog is shown; publish uses both its parent folder and its
     * file name.
     */
    private File reportFile;
    /**
     * Stays null until publish has copied the folder.
     */
    private File publishedFile;

    protected PublishReportWizardDialogController() {
        super(null, new CommonsStringKey("report.publish.title"), "PublishReportDialog");
    }

    @Override
    protected void initController() throws Exception {
        setContentPane(DestinationPanelController.class);
    }

    public void setReportFile(File reportFile) {
        this.reportFile = reportFile;
    }

    /** The published HTML file, after the dialog was confirmed. */
    public File getPublishedFile() {
        return publishedFile;
    }

    /** Copies the report's folder into the destination folder. */
    protected void publish(File destination) throws IOException {
        // The report's whole parent folder is copied, so the images that sit beside the HTML file
        // go with it.
        IOUtils.copyFolder(reportFile.getParentFile(), destination, true);
        // Example: with the report at /tmp/r/report.html and the destination /pub, the published
        // file is /pub/report.html.
        publishedFile = new File(destination, reportFile.getName());
    }

    /** The destination folder of the report. */
    public static class DestinationPanelController extends PanelController {
        private final JTextField folderField = new JTextField(30);

        @Override
        protected LocalizedPanel createView() {
            LocalizedPanel view = new LocalizedPanel(new BorderLayout(5, 5));
            view.add(new LocalizedLabel(new CommonsStringKey("report.publish.folder")), BorderLayout.WEST);
            view.add(folderField, BorderLayout.CENTER);
            LocalizedButton browse = new LocalizedButton(new CommonsStringKey("report.publish.browse"));
            browse.addActionListener(e -> {
                // The chooser opens at whatever path is typed, and it lets only folders be picked.
                JFileChooser chooser = new JFileChooser(folderField.getText());
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                if (chooser.showSaveDialog(view) == JFileChooser.APPROVE_OPTION) {
                    folderField.setText(chooser.getSelectedFile().getPath());
                }
            });
            view.add(browse, BorderLayout.EAST);
            return view;
        }

        @Override
        protected void validate() throws ValidationException {
            // A folder of only spaces counts as empty, which matches the trim that collectData
            // applies.
            if (folderField.getText().trim().isEmpty()) {
                throw new ValidationException(new CommonsStringKey("report.publish.noFolder").getString(), folderField);
            }
        }

        @Override
        protected void collectData() {
            try {
                // This runs only after validate has passed, so the trimmed text is never blank
                // here.
                getNotNullProvider(PublishReportWizardDialogController.class).publish(new File(folderField.getText().trim()));
            } catch (IOException e) {
                // A failed copy is rethrown unchecked because collectData declares no checked
                // exception.
                throw new IllegalStateException(e);
            }
        }
    }
}
