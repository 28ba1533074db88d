/*
 * Settings dialog that edits only the title, with nothing of its own.
 */
package com.calnobex.commons.application.modules.widget.controllers;

public class DofollowVsNofollowWidgetDialogController extends TitledWidgetDialogController {
}
