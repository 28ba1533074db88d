/*
 * Search-engine page of an import: it builds the list of engines to offer, ticks the ones the
 * import already uses, and writes the ticked ones back. The wizard's import operation must be an
 * ImportFindPartnersOperation here, or the cast fails.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.SearchEngineAcceptorProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEnginesPanelController;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.importing.data.ImportFindPartnersOperation;
import com.calnobex.linkexchange.modules.importing.data.providers.ImportInfoProvider;

import java.util.ArrayList;
import java.util.List;

/** The engines the page offers (the project's custom ones too), each ticked when the import asks it; the import asks the ticked ones. */
public class ImportSelectSearchEnginesPanelController extends UseSearchEnginesPanelController {
    private ImportFindPartnersOperation operation;

    @Override
    protected void refreshData() {
        operation = (ImportFindPartnersOperation) getNotNullProvider(ImportInfoProvider.class).getImportOperation();
        SearchEngineAcceptor acceptor = getNotNullProvider(SearchEngineAcceptorProvider.class).getSearchEngineAcceptor();
        // Starts from the engines the acceptor supports, copied into a new list so the project's
        // engines can be appended.
        List<SearchEngineType> offered = new ArrayList<>(SearchEngineList.getInstance().getSupportedSearchEngineTypes(acceptor));
        LinkAssistantProject project = (LinkAssistantProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
        for (SearchEngineType type : project.getRegionSearchEngineList().getList()) {
            // A project engine is added only when the acceptor takes it and it is not offered yet.
            // No engine appears twice, and the supported ones come first, then the project's, in
            // project order.
            if (acceptor.accept(type) && !offered.contains(type)) {
                offered.add(type);
            }
        }
        show(offered, operation.getSearchEngines());
    }

    @Override
    protected void collectData() {
        // Relies on refreshData having set the operation.
        operation.setSearchEngines(getTicked());
    }
}
