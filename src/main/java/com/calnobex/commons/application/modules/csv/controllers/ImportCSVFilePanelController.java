/*
 * First page of a CSV import wizard. The user types a file path or browses to one, and every edit
 * of the path field re-reads the file and shows up to 100 lines in the preview table. validate
 * refuses a missing or unreadable file. collectData reads the file again and puts its text and the
 * file into the shared ImportCSVSettings. Files are read whole as UTF-8, and a leading byte-order
 * mark is dropped.
 */
package com.calnobex.commons.application.modules.csv.controllers;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.csv.views.ImportCSVFilePanelView;
import com.calnobex.commons.application.modules.csv.views.StringTable;
import com.calnobex.commons.gui.FileChooserFactory;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.validation.ValidationException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileNameExtensionFilter;

/** First page of a CSV import: the file, read as UTF-8 text, whose first lines are shown. */
public abstract class ImportCSVFilePanelController extends WizardPanelController {
    private static final int PREVIEW_LINES = 100;

    private final StringTable previewTable;
    private ImportCSVFilePanelView view;
    private JFileChooser fileChooser;

    protected ImportCSVFilePanelController(StringTable previewTable) {
        this.previewTable = previewTable;
    }

    @Override
    protected LocalizedPanel createView() {
        view = new ImportCSVFilePanelView(previewTable);
        view.getBrowseButton().addActionListener(e -> browse());
        // Every change to the path field fires this, whether typed or set by browse or
        // refreshData. The whole file is read again on each keystroke.
        view.getFileTextField().getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                showPreview();
            }

            public void removeUpdate(DocumentEvent e) {
                showPreview();
            }

            public void changedUpdate(DocumentEvent e) {
                showPreview();
            }
        });
        return view;
    }

    @Override
    protected void refreshData() {
        File file = getSettings().getFile();
        // Restores the path kept in the settings from an earlier visit, or clears the field when
        // there is none.
        view.getFileTextField().setText(file == null ? "" : file.getPath());
        showPreview();
    }

    private ImportCSVSettings<?> getSettings() {
        return getProvider(ImportCSVSettings.class);
    }

    private void browse() {
        if (fileChooser == null) {
            // The chooser is created on first use and kept, so it keeps its folder between uses.
            fileChooser = FileChooserFactory.createFileChooser(null);
            fileChooser.setFileFilter(new FileNameExtensionFilter("CSV", "csv", "txt"));
        }
        if (fileChooser.showOpenDialog(view) == JFileChooser.APPROVE_OPTION) {
            view.getFileTextField().setText(fileChooser.getSelectedFile().getPath());
        }
    }

    private File getFile() {
        String path = view.getFileTextField().getText().trim();
        // A blank or whitespace-only path means no file.
        return path.isEmpty() ? null : new File(path);
    }

    private void showPreview() {
        String text = "";
        File file = getFile();
        if (file != null && file.isFile()) {
            try {
                text = read(file);
            } catch (IOException e) {
                // an unreadable file shows no lines; validate() tells why
            }
        }
        // Splits on CRLF, CR or LF. CRLF is listed first so it counts as one break; for example,
        // "a\r\nb\n" gives [a, b]. Empty text gives no lines rather than one empty line.
        String[] lines = text.isEmpty() ? new String[0] : text.split("\r\n|\r|\n");
        previewTable.setLines(Arrays.asList(lines).subList(0, Math.min(PREVIEW_LINES, lines.length)));
    }

    private static String read(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // A UTF-8 byte-order mark decodes to U+FEFF, and dropping it keeps it out of the first
        // value.
        return text.startsWith("\uFEFF") ? text.substring(1) : text;
    }

    @Override
    protected void validate() throws ValidationException {
        File file = getFile();
        if (file == null || !file.isFile()) {
            throw new LocalizedValidationException(new CommonsStringKey("csv.fileNotFound"), view.getFileTextField());
        }
        try {
            // The whole file is read here only so that an IOException's message can be shown on
            // the path field.
            read(file);
        } catch (IOException e) {
            throw new ValidationException(e.getMessage(), view.getFileTextField());
        }
    }

    @Override
    protected void collectData() {
        File file = getFile();
        ImportCSVSettings<?> settings = getSettings();
        try {
            // If reading fails between validate and this point, the settings get empty text
            // instead of an exception.
            settings.setText(read(file));
        } catch (IOException e) {
            settings.setText("");
        }
        settings.setFile(file);
    }
}
