/*
 * Holds the project's widget reports and the current one. The preview, edit, split pane and report
 * panels share them by looking this card up as a provider. The card switches between the preview
 * card and the edit card, and each switch invalidates the card it shows so that card reloads from
 * the current report.
 */
package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.data.operations.OperationsFactory;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.WidgetSettingsClassFactory;
import com.calnobex.commons.mvc.controllers.CardController;

import java.util.ArrayList;
import java.util.List;

/**
 * The project's reports tab: the project's widget reports, and either the preview of the chosen report or the
 * editor of its widgets.
 */
public abstract class CommonWidgetReportCardController<P extends CommonPreviewWidgetReportPanelController<?>, E extends CommonEditWidgetReportPanelController>
        extends CardController {
    private final Class<P> previewClass;
    private final Class<E> editClass;
    /**
     * getReports returns this same list object. The preview adds the default reports to it in
     * place.
     */
    private final List<IWidgetReportSettings> reports = new ArrayList<>();
    /**
     * Null until the preview sets it. The edit and split pane panels check for null.
     */
    private IWidgetReportSettings currentReport;

    protected CommonWidgetReportCardController(Class<P> previewClass, Class<E> editClass) {
        this.previewClass = previewClass;
        this.editClass = editClass;
    }

    protected abstract List<WidgetType> getAllSupportedWidgetTypes();

    public abstract WidgetSettingsClassFactory createWidgetSettingsClassFactory();

    @Override
    protected void initController() throws Exception {
        // Starts on the preview card.
        showCard(previewClass);
    }

    /** The cards refresh themselves when shown. */
    @Override
    protected void refreshData() {
    }

    public P showPreview() {
        P preview = showCard(previewClass);
        // Invalidated on every switch, so changes made in the editor appear in the preview.
        preview.invalidateData();
        return preview;
    }

    public E showEdit() {
        E edit = showCard(editClass);
        edit.invalidateData();
        return edit;
    }

    public List<WidgetType> getSupportedWidgetTypes() {
        // The edit panel offers these types, in this order, when adding a widget.
        return getAllSupportedWidgetTypes();
    }

    public OperationsFactory getOperationsFactory() {
        // Passes on the application controller's operations factory.
        return getApplicationController().getOperationsFactory();
    }

    public List<IWidgetReportSettings> getReports() {
        return reports;
    }

    public IWidgetReportSettings getCurrentReport() {
        return currentReport;
    }

    public void setCurrentReport(IWidgetReportSettings currentReport) {
        this.currentReport = currentReport;
    }
}
