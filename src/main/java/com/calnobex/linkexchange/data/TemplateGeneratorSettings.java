/*
 * A plain holder whose getters and setters Lombok generates for every field; it keeps no record
 * and checks no values.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.util.UnicodeURL;

import lombok.Getter;
import lombok.Setter;

/** What the new-template wizard chose for the generated link pages. */
@Getter
@Setter
public class TemplateGeneratorSettings {
    private boolean directoryView;
    private String encoding = "UTF-8";
    private boolean hideEmpty;
    /**
     * Starts at -1 rather than a count, as limitPages does, so code reading either must handle -1.
     */
    private int linksPerPage = -1;
    private String header = "";
    private String footer = "";
    private boolean makeSubmitForm;
    private boolean numberPartners;
    private boolean numberCategories;
    private boolean showPageRank;
    private boolean showNumberOfLinksPerCategory;
    private boolean showFirstLast;
    private boolean showPrevNext;
    private int limitPages = -1;
    private boolean useLinkExchangeForm;
    private boolean invitationOnAllPages;
    private boolean addCaptcha;
    /**
     * Stays null until the wizard sets it.
     */
    private UnicodeURL pageURL;
}
