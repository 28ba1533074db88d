package com.calnobex.linkexchange.controllers.props;

import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEnginesPanelController;

public class LinkAssistantUseSearchEnginesPanelController extends UseSearchEnginesPanelController {
}
