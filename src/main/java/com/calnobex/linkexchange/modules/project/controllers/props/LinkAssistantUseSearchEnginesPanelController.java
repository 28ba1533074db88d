/*
 * Adds nothing to UseSearchEnginesPanelController; it is the distinct panel class that
 * LinkAssistantUseSearchEnginesDialogController names.
 */
package com.calnobex.linkexchange.modules.project.controllers.props;

import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEnginesPanelController;

public class LinkAssistantUseSearchEnginesPanelController extends UseSearchEnginesPanelController {
}
