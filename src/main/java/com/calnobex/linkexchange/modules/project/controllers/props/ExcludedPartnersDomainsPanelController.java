package com.calnobex.linkexchange.modules.project.controllers.props;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.util.controllers.TextAreaPanelController;
import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.data.LinkAssistantProject;

import java.util.List;

/** The project's trash: the hosts whose sites are not taken again, one a line (the list may be empty). */
public class ExcludedPartnersDomainsPanelController extends TextAreaPanelController {

    public ExcludedPartnersDomainsPanelController() {
        super(false);
    }

    /** The list this page edits (the excluded-e-mails page gives its own). */
    protected RecordList<String> getEntries() {
        return ((LinkAssistantProject) getNotNullProvider(ProjectInfoProvider.class).getProject()).getExcludedPartnersDomains();
    }

    @Override
    protected StringRecordListPanelView getStringRecordListPanelView() {
        return new StringRecordListPanelView();
    }

    @Override
    protected String getTextAreaText() {
        return String.join("\n", getEntries().getList());
    }

    /** An empty list is allowed: never asked. */
    @Override
    protected StringKey getEmptyTextAreaStringKey() {
        return StringKey.NULL_STRING_KEY;
    }

    /** The program has no text for it (the confirmation shows none). */
    @Override
    protected StringKey getConfirmDialogStringKey() {
        return StringKey.NULL_STRING_KEY;
    }

    @Override
    protected boolean isCaseSensitive() {
        return false;
    }

    @Override
    protected void collectData(List<String> lines) {
        getEntries().setList(lines);
    }
}
