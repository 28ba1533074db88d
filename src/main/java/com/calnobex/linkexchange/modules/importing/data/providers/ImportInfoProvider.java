package com.calnobex.linkexchange.modules.importing.data.providers;

import com.calnobex.linkexchange.modules.importing.controllers.ImportSelectTypePanelController;
import com.calnobex.linkexchange.modules.importing.data.ImportOperation;

/** The import wizard: the kind of import, the operation its pages build (and its settings), and whether expert options are shown. */
public interface ImportInfoProvider extends ImportSettingsProvider {
    ImportOperation getImportOperation();

    void setImportOperation(ImportOperation importOperation);

    boolean isExpertMode();

    void setExpertMode(boolean expertMode);

    ImportSelectTypePanelController.ImportType getImportType();
}
