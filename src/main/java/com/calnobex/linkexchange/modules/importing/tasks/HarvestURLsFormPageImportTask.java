/*
 * Reads one page through a cached page reader and passes each distinct remote HTTP link on it to
 * the import operation, which gathers the URLs to import. The loop checks for a stop request
 * before every link it hands over.
 */
package com.calnobex.linkexchange.modules.importing.tasks;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.utils.URLCollector;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.modules.importing.data.ImportHarvestURLsOperation;

/** Reads a page and imports every site its links lead to. */
public class HarvestURLsFormPageImportTask extends IndeterminateOperation {
    private final ImportHarvestURLsOperation operation;
    private final IConnectionSettings connectionSettings;
    private final UnicodeURL url;

    public HarvestURLsFormPageImportTask(ImportHarvestURLsOperation operation, IConnectionSettings connectionSettings, UnicodeURL url) {
        super(IStringKey.EMPTY);
        this.operation = operation;
        this.connectionSettings = connectionSettings;
        this.url = url;
    }

    @Override
    protected void execute() throws Exception {
        // If the read fails, execute throws before the loop starts, so no link is added.
        String page = PageReaderFactory.getInstance(connectionSettings).createCachedPageReader().getContent(url).createPage();
        for (UnicodeURL link : new URLCollector(url, page).getUniqueUrls(URLCollector.URL_TYPE_REMOTE_HTTP)) {
            // Because this runs before every add, a stop request takes effect between links and no
            // further URL reaches the operation.
            checkStopped();
            operation.addURL(link);
        }
    }
}
