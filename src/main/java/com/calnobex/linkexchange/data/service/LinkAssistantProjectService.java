/*
 * Contract for the link-exchange project service. It extends the generic ProjectService with
 * duplicate checks on URLs and domains across the project and its trash, access to sub-services
 * for prospects, prospecting and tags, and read-outs of the project's statuses, search engines,
 * domain popularity history, site title and domain thumbnail.
 */
package com.calnobex.linkexchange.data.service;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistoryMap;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.api.IStatus;

import java.util.List;

public interface LinkAssistantProjectService extends ProjectService {
   boolean isDomainAlreadyInProjectAndTrash(UnicodeURL domain);

   boolean isAlreadyInProjectAndTrash(UnicodeURL url);

   ProspectService getProspectService();

   ProspectingService getProspectingService();

   List<IStatus> getStatusList();

   List<SearchEngineType> getSearchEngines();

   TagsService getTagsService();

   PopularityHistoryMap getDomainPopularityHistoryMap();

   String getTitle();

   BinaryFile getDomainThumbnail();
}
