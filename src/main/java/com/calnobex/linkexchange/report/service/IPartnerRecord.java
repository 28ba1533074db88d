/*
 * Describes one link partner row with the same inherited factor, date, scan-status, notes and tags
 * access as a backlink row, plus its link, status, category, contact details, placement path and
 * enabled flag.
 */
package com.calnobex.linkexchange.report.service;

import com.calnobex.commons.application.data.record.FactorStorage;
import com.calnobex.commons.application.data.record.LADateStorage;
import com.calnobex.commons.application.data.record.NotesStorage;
import com.calnobex.commons.application.data.record.ScanStatusStorage;
import com.calnobex.commons.application.data.type.TagsGetter;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.linkexchange.data.api.ICategory;
import com.calnobex.linkexchange.data.api.IStatus;

import org.jetbrains.annotations.Nullable;

public interface IPartnerRecord extends FactorStorage, LADateStorage, ScanStatusStorage, NotesStorage, TagsGetter {

    ILinkInfo getLinkInfo();

    IStatus getStatus();

    /**
     * Category, contact name, email and placement path may each be null, so callers must check
     * before use.
     */
    @Nullable
    ICategory getCategory();

    @Nullable
    String getContactName();

    @Nullable
    String getEmail();

    @Nullable
    String getFullPathPlacedOn();

    boolean isEnabled();
}
