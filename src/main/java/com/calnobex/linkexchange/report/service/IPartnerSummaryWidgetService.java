/*
 * Supplies the figures of a project summary: project URL, thumbnail and title, partner, backlink,
 * linking domain, IP and C-block counts, report creation date and domain strength.
 */
package com.calnobex.linkexchange.report.service;

import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;

public interface IPartnerSummaryWidgetService {

    UnicodeURL getProjectUrl();

    BinaryFile getProjectDomainThumbnail();

    String getProjectDomainTitle();

    int getPartnersCount();

    /**
     * The partner and backlink percentage methods take an int, while getDomainStrengthPercent
     * takes a double.
     */
    double getPartnersCountPercent(int percent);

    int getBacklinksCount();

    Date getReportCreationDate();

    double getBacklinksCountPercent(int percent);

    int getLinkingDomainsCount();

    int getIPsCount();

    int getCBlocksCount();

    double getDomainStrength();

    double getDomainStrengthPercent(double percent);
}
