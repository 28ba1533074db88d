/*
 * Settings dialog that edits only the title, with no settings of its own.
 */
package com.calnobex.commons.application.modules.widget.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.TitledWidgetDialogController;

public class AnchorURLsSummaryWidgetDialogController extends TitledWidgetDialogController {
}
