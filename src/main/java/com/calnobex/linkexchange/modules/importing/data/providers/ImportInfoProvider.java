package com.calnobex.linkexchange.modules.importing.data.providers;

import com.calnobex.linkexchange.modules.importing.data.ImportOperation;

/** The import wizard: the operation its pages build, and whether expert options are shown. */
public interface ImportInfoProvider {
    ImportOperation getImportOperation();

    void setImportOperation(ImportOperation importOperation);

    boolean isExpertMode();

    void setExpertMode(boolean expertMode);
}
