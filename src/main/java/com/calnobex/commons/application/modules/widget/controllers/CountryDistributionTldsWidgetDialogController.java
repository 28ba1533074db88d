/*
 * Settings dialog that edits only the title, using everything inherited.
 */
package com.calnobex.commons.application.modules.widget.controllers;

public class CountryDistributionTldsWidgetDialogController extends TitledWidgetDialogController {
}
