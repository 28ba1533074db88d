package com.calnobex.linkexchange.modules.project.controllers.props;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.data.RecordList;
import com.calnobex.linkexchange.util.LinkAssistantParameters;

/** The e-mail addresses never taken as a partner's contact (the program's, for every project), one a line. */
public class ExcludedEmailsPanelController extends ExcludedPartnersDomainsPanelController {

    @Override
    protected RecordList<String> getEntries() {
        return ((LinkAssistantParameters) ((ApplicationControllerImpl) getApplicationController()).getParameters()).getExcludedEmails();
    }
}
