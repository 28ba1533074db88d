package com.calnobex.linkexchange.modules.status.controllers;

import com.calnobex.commons.localization.stringkey.StringKeyStorage;

/** Fills a message with the status used in a workspace filter and the workspace's name. */
class StatusInFilterKeyStorage extends StringKeyStorage.FixedStringFew {

    StatusInFilterKeyStorage(String status, String workspace) {
        super("status", status, "workspace", workspace);
    }
}
