package com.calnobex.linkexchange.modules.status.controllers;

import com.calnobex.commons.localization.stringkey.StringKeyStorage;

/** Fills a message with how many statuses are used in workspace filters and a workspace's name. */
class StatusesInFilterKeyStorage extends StringKeyStorage.FixedStringFew {

    StatusesInFilterKeyStorage(String count, String workspace) {
        super("count", count, "workspace", workspace);
    }
}
