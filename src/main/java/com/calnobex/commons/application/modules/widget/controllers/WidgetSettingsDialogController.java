/*
 * A dialog that edits one widget's settings, sharing them with its content panel as a provider. If
 * setPreview and setWidgetSettings were called before show, it also shows a preview beside them.
 * beforeShowing builds a one-widget copy of the report, generates it into a preview folder under
 * the reports folder, and loads the result in the editor pane. setWindowPosition widens the dialog
 * to make room for it.
 */
package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetReportGenerator;
import com.calnobex.commons.application.modules.widget.core.WidgetReportSettingsImpl;
import com.calnobex.commons.application.modules.widget.factory.IWidgetFactory;
import com.calnobex.commons.application.modules.widget.provider.WidgetSettingsProvider;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.views.DialogView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * Edits the settings of one widget of a report; its content panel reads and writes them. Beside them it shows the
 * widget's preview: the widget with these settings, on the sample figures of the program's preview factory.
 */
public abstract class WidgetSettingsDialogController<S extends IWidgetSettings> extends OkCancelDialogController
        implements WidgetSettingsProvider<S> {
    public static final java.awt.Dimension D640_480 = ScalingUtil.dimension_SC(640, 480);
    /**
     * Preview width, scaled to the screen. It is added to the dialog's width.
     */
    private static final int PREVIEW_WIDTH = ScalingUtil.int_SC(420);

    private S widgetSettings;
    private IWidgetFactory previewFactory;
    private IWidgetReportSettings report;
    private final JEditorPane preview = new JEditorPane();

    protected WidgetSettingsDialogController(StringKey title, String dialogName) {
        super(null, title, dialogName);
    }

    @Override
    public S getWidgetSettings() {
        return widgetSettings;
    }

    public void setWidgetSettings(S widgetSettings) {
        this.widgetSettings = widgetSettings;
    }

    /** The factory of the preview's widgets and the report the widget belongs to (its colours and language). */
    public void setPreview(IWidgetFactory previewFactory, IWidgetReportSettings report) {
        this.previewFactory = previewFactory;
        this.report = report;
    }

    public JEditorPane getPreview() {
        return preview;
    }

    @Override
    protected void beforeShowing() {
        // Without a factory or settings there is no preview, and the dialog keeps its own size.
        if (previewFactory == null || widgetSettings == null) {
            return;
        }
        // The new report copies the original's name, colour schema and localization and holds only
        // this widget, so the preview matches the report's look.
        WidgetReportSettingsImpl previewReport = new WidgetReportSettingsImpl(report.getName(), report.getColorSchema(), report.getLocalization());
        previewReport.addWidget(widgetSettings);
        try {
            File folder = new File(((ReportApplicationControllerImpl) getApplicationController()).getReportsFolder(), "preview");
            // Generates the one-widget report into the preview folder and returns the file to
            // load.
            File file = new WidgetReportGenerator(previewFactory, false).generate(previewReport, folder);
            preview.setContentType("text/html");
            preview.setEditable(false);
            // Clears the document's stream property so that setPage loads the file again, even
            // when the URL is the same as last time.
            preview.getDocument().putProperty("stream", null);
            preview.setPage(file.toURI().toURL());
        } catch (Exception e) {
            // On any failure, the pane shows the exception's text instead of the report.
            preview.setText(e.toString());
        }
        JScrollPane scroll = new JScrollPane(preview);
        // Only the width counts. The zero height is stretched by the border layout.
        scroll.setPreferredSize(new Dimension(PREVIEW_WIDTH, 0));
        getView().getContentPane().add(scroll, BorderLayout.EAST);
    }

    /** The dialog's own size leaves the content its room; the preview is added beside it. */
    @Override
    protected void setWindowPosition(DialogView dialogView) {
        if (previewFactory != null && widgetSettings != null) {
            // For example, a 470 by 200 dialog grows by the preview width and becomes at least a
            // scaled 300 tall.
            dialogView.setSize(dialogView.getWidth() + PREVIEW_WIDTH, Math.max(dialogView.getHeight(), ScalingUtil.int_SC(300)));
        }
        // The window is positioned after resizing, so placement uses the widened size.
        super.setWindowPosition(dialogView);
    }
}
