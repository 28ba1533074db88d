/*
 * Settings dialog that edits only the title, exactly as its parent does.
 */
package com.calnobex.commons.application.modules.widget.controllers;

public class GooglePrWidgetDialogController extends TitledWidgetDialogController {
}
