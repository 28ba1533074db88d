package com.calnobex.commons.application.modules.report.publish.controllers;

/** The publish dialog of the widget reports. */
public class CommonPublishReportWizardDialogController extends PublishReportWizardDialogController {
}
