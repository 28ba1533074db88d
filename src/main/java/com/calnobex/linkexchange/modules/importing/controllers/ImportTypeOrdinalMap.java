package com.calnobex.linkexchange.modules.importing.controllers;

/** The type page's switch numbering of the import types: 1 to 6 in their order. */
class ImportTypeOrdinalMap {
    static final int[] caseIndexes = new int[ImportSelectTypePanelController.ImportType.values().length];

    static {
        for (int i = 0; i < caseIndexes.length; i++) {
            caseIndexes[i] = i + 1;
        }
    }
}
