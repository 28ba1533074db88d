/*
 * Renders a set of link pages from a template and records which page each partner was placed on. A
 * caller sets the project, upload URL and template settings, and initTag locates the enclosing
 * AdvRootTag. transform then clears the placement map and hands off to the subclass's
 * transformFiles, which calls transformPage once per page number. Each call moves the shared
 * PageInfo to that page and re-renders the whole root template, so nested tags see that page's
 * partners through getPartners, getPages and setPlacedOn. Unless transformOnly is set,
 * updatePartners finally writes the recorded page names and upload URL back onto the partners.
 */
package com.calnobex.linkexchange.modules.template.dynatags;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.FactorRendererFactory;
import com.calnobex.commons.application.gui.label.GooglePRLabel;
import com.calnobex.commons.application.modules.dynatags.BodyTag;
import com.calnobex.commons.application.modules.dynatags.ParentNotFoundException;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.advanced.AdvRootTag;
import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.application.modules.linkinfo.data.providers.LinkInfoInfoProvider;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.PageInfo;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.modules.categories.data.providers.CategoryInfoProvider;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerListInfoProvider;
import com.calnobex.linkexchange.modules.template.data.providers.PageInfoProvider;
import com.calnobex.linkexchange.modules.template.data.providers.TemplateSettingsInfoProvider;
import com.calnobex.linkexchange.modules.template.dynatags.partner.ForEachPartnerTag;
import com.calnobex.linkexchange.util.LinkAssistantParameters;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the provider that nested template tags query for the project, the current page, the main
 * link info, template settings, categories and the paged partner list.
 */
public abstract class LinkPageTag extends BodyTag implements PartnerListInfoProvider, ProjectInfoProvider<LinkAssistantProject>, PageInfoProvider, LinkInfoInfoProvider, TemplateSettingsInfoProvider, CategoryInfoProvider {
    private static final String[] stringTable;

    public static final String PARAMETER_ENCODING;
    public static final String PARAMETER_PER_PAGE;
    public static final String PARAMETER_HIDE_EMPTY;
    public static final String PARAMETER_ENCODE;

    /**
     * Static, so one flag is shared by every LinkPageTag. The static initializer sets it to true,
     * and the loops in updatePartners, getPartners and getPages stop after their first item while
     * it is false.
     */
    private static boolean active;
    TemplateSettings templateSettings;

    protected LinkAssistantProject project;
    protected UnicodeURL uploadURL;
    protected PageInfo pageInfo;
    private String encoding;
    private boolean hideEmpty;
    /**
     * -1 means no paging, so every enabled partner goes on each page; setParameter turns any value
     * of zero or less into -1.
     */
    protected int perPage = -1;
    /**
     * Maps a partner identifier to the page file it was placed on. It is created only by
     * transform, so setPlacedOn and updatePartners need transform to have started first. A partner
     * placed on several pages keeps only the last page, because put overwrites the earlier entry.
     */
    private Map<Long, String> pagesByPartner;
    private boolean encode;
    private AdvRootTag rootTag;

    // Decrypts the string table: each part is XOR-ed with a seed and a seven-step key.
    static {
        String[] table = new String[11];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        // Sets the shared active flag before any tag instance exists, so the page loops run in
        // full by default.
        setActive(true);
        char partLength = '\b';
        int position = -1;
        int seed = 23;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = (position + partLength <= encodedLength ? encoded.substring(position, position + partLength) : "").toCharArray();
            int index = 0;
            while (index < chars.length) {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 85;
                        break;
                    case 1:
                        key = 7;
                        break;
                    case 2:
                        key = 111;
                        break;
                    case 3:
                        key = 108;
                        break;
                    case 4:
                        key = 85;
                        break;
                    case 5:
                        key = 60;
                        break;
                    default:
                        key = 44;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ key));
                index++;
            }
            table[count++] = new String(chars).intern();
            if ((position += partLength) < encodedLength) {
                partLength = encoded.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            encoded = "";
            encodedLength = "".length();
            partLength = '\b';
            position = -1;
            seed = 111;
            secondPart = true;
        }
        // Fills the public parameter-name constants from entries of the freshly built table.
        stringTable = table;
        PARAMETER_PER_PAGE = stringTable[8];
        PARAMETER_ENCODE = stringTable[1];
        PARAMETER_HIDE_EMPTY = stringTable[5];
        PARAMETER_ENCODING = stringTable[9];
    }

    protected LinkPageTag(StringKey name, String type) {
        super(name, type);
    }

    protected void initTag() throws ParentNotFoundException {
        // Must run before transformPage, which renders through rootTag and would otherwise find it
        // null.
        rootTag = (AdvRootTag) getTemplateOrThrowParentNotFound(AdvRootTag.class);
    }

    @Override
    public LinkAssistantProject getProject() {
        return project;
    }

    public LinkAssistantProject getLinkAssistantProject() {
        return project;
    }

    public void setProject(LinkAssistantProject project) {
        this.project = project;
    }

    @Override
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setUploadURL(UnicodeURL uploadURL) {
        this.uploadURL = uploadURL;
    }

    public UnicodeURL getUploadURL() {
        return uploadURL;
    }

    public List<File> transform(File outputDir, boolean transformOnly) throws IOException, TagException, InterruptedException {
        // A fresh map for every run, so placements from an earlier transform never carry over into
        // updatePartners.
        pagesByPartner = new HashMap<Long, String>();

        List<File> result = transformFiles(outputDir);

        if (!transformOnly)
            updatePartners();

        return result;
    }

    /**
     * For each partner, both values come from this run's pagesByPartner. A partner that was never
     * placed gets a null page and a null path, so any old placement is cleared. While the tag is
     * inactive, the path is nulled even for a placed partner and the loop stops after the first
     * partner.
     */
    public void updatePartners() {
        boolean inactive = isInactive();
        for (Partner partner : project.getPartners().getList()) {
            long id = partner.getIdentifier();
            String page = pagesByPartner.get(id);
            UnicodeURL uploadURL = null;
            if (page != null) {
                uploadURL = this.uploadURL;
                if (inactive)
                    uploadURL = null;
            }

            partner.setPlacedOn(page);
            partner.setPlacedOnPath(uploadURL);

            if (inactive)
                break;
        }
    }

    protected abstract List<File> transformFiles(File outputDir)
            throws IOException, TagException, InterruptedException;

    /**
     * Names the file after the current page of pageInfo, so it must be called while pageInfo still
     * points at the page just rendered. Blank lines are stripped before saving in the encoding set
     * through setParameter.
     */
    protected File saveToPageFile(File outputDir, String page)
            throws IOException {

        String fileName = pageInfo.getPageFile();
        File outFile = new File(outputDir, fileName);
        IOUtils.save(outFile, StringUtil.removeEmptyLines(page), encoding);
        return outFile;
    }

    protected boolean isHideEmpty() {
        return hideEmpty;
    }

    public boolean isEncode() {
        return encode;
    }

    /**
     * Order matters here: the current page is set first, so every nested tag that reads pageInfo
     * during rootTag.transform sees the new page number.
     */
    String transformPage(int pageNumber) throws TagException, IOException, InterruptedException {
        pageInfo.setCurrentPage(pageNumber);
        return rootTag.transform();
    }

    public void setTemplateSettings(TemplateSettings templateSettings) {
        this.templateSettings = templateSettings;
    }

    /**
     * Walks the subclass's iterator in the order given by field and keeps only enabled partners
     * whose index among enabled ones falls in the current page's window. For example, with perPage
     * 10 and current page 2, enabled partners 20 through 29 are returned. Disabled partners are
     * never returned at all.
     */
    @Override
    public List<Partner> getPartners(Field<Partner, ?> field) {
        boolean active = isActive();
        List<Partner> result = new ArrayList<Partner>();
        Iterator<Partner> it = getPartnerIterator(field);
        int currentPage = pageInfo.getCurrentPage();
        int partnerPerPage = perPage;
        int i = 0;
        while (it.hasNext()) {
            Partner partner = it.next();
            // only enabled partners are counted for paging
            if (partner.isEnabled()) {
                if (partnerPerPage == -1 ||
                        (i >= currentPage * partnerPerPage && i < (currentPage + 1) * partnerPerPage)) {
                    result.add(partner);
                }
                i++;
            }
            if (!active)
                break;
        }

        return result;
    }

    /**
     * Called from the template while a page renders. It records the current page file for the
     * partner and returns it, so the template can also print the name.
     */
    public String setPlacedOn(Partner partner) {
        String page = pageInfo.getPageFile();
        pagesByPartner.put(partner.getIdentifier(), page);
        return page;        
    }

    /**
     * Each recognised name sets its field, and every name, known or not, is still passed to the
     * superclass. A perPage value that is not a number throws NumberFormatException from
     * Integer.parseInt.
     */
    @Override
    public void setParameter(String name, String value)
            throws TagException {

        if (stringTable[3].equals(name)) {
            hideEmpty = Boolean.parseBoolean(value);
        } else if (stringTable[7].equals(name)) {
            perPage = Integer.parseInt(value);
            if (perPage <= 0)
                perPage = -1;
        } else if (stringTable[0].equals(name)) {
            this.encoding = value;
        } else if (stringTable[10].equals(name)) {
            this.encode = Boolean.parseBoolean(value);
        }
        super.setParameter(name, value);
    }

    @Override
    public LinkInfo getLinkInfo() {
        return project.getMainLinkInfo();
    }

    @Override
    public TemplateSettings getTemplateSettings() {
        return templateSettings;
    }

    protected abstract Iterator<Partner> getPartnerIterator(Field<Partner, ?> field);

    public Date getCurrentDate() {
        return new Date();
    }

    /**
     * Uses a default locale string from the table. The two-argument form falls back to another
     * table entry when the given locale string is empty.
     */
    public DateFormat createDateFormat(String fmt) {
        return createDateFormat(fmt, stringTable[2]);
    }

    public DateFormat createDateFormat(String fmt, String localeStr) {
        if (StringUtil.isEmpty(localeStr))
            localeStr = stringTable[6];
        // The string goes to the one-argument Locale constructor, which reads it as a language
        // code.
        return new SimpleDateFormat(fmt, new Locale(localeStr));
    }

    /**
     * Resolves the sort field by name through ForEachPartnerTag. An unknown name throws
     * IllegalArgumentException with the name appended to the message.
     */
    public List<Partner> currentPagePartners(String sortBy) {
        Field<Partner, ?> field = ForEachPartnerTag.getSortByField(sortBy);
        if (field == null)
            throw new IllegalArgumentException(stringTable[4] + sortBy);
        return getPartners(field);
    }

    /**
     * Reads the partner's popularity map and returns the icon name GooglePRLabel picks for its
     * page Google PR factor.
     */
    public String getPartnerGooglePr(Partner partner) {
        IPopularityMap popularityMap = partner.get(Partner.PROPERTY_LINKINFO_POPULARITY_MAP);
        return GooglePRLabel.getIconName(popularityMap.getFactor(SearchEngineFactorsList.PAGE_GOOGLE_PR));
    }

    public String getPartnerRankingFactor(Partner partner, String factorKey) {
        SearchEngineFactorType factorType = SearchEngineFactorsList.getInstance().getPopularityAnalyzerType(factorKey);
        return formatRankingFactor(factorType, partner);
    }

    public boolean isEmpty(Object key) {
        return StringUtil.isEmpty(key);
    }

    public String getLinkassistantURL() {
        return LinkAssistantParameters.getInstance().getAffiliateURL();
    }

    /**
     * Builds a window of at most maxPages page links around the current page. A single page yields
     * no links, and -1 lists every page. For example, with 10 pages, maxPages 5 and current page
     * 8: from = max(8 − 2, 0) = 6 and to = min(11, 10) = 10, then from is pulled back to 5 so five
     * pages, 5 to 9, are shown. When maxPages exceeds the page count no widening happens.
     */
    public Iterable<PageInfo> getPages(int maxPages) {
        boolean active = isActive();
        final PageInfo externalPageInfo = getPageInfo();
        int pageCount = externalPageInfo.getPageCount();
        if (pageCount == 1) {
            return Collections.emptyList();
        }

        int from, to;
        if (maxPages == -1) {
            from = 0;
            to = pageCount;
        } else {
            from = Math.max(externalPageInfo.getCurrentPage() - maxPages / 2, 0);
            to = Math.min(from + maxPages, pageCount);
            if (pageCount > maxPages) {
                while (to - from < maxPages) from--;
            }
        }

        List<PageInfo> pages = new ArrayList<PageInfo>(to - from);
        for (int i = from; i < to; i++) {
            // Each entry is a separate PageInfo with its own current page, leaving the shared
            // pageInfo untouched. It delegates upload URL and file naming to the real page info so
            // the generated links match the files actually written.
            PageInfo clonedPage = new PageInfo(pageCount) {
                @Override
                public UnicodeURL getUploadURL() {
                    return externalPageInfo.getUploadURL();
                }

                @Override
                public String getPageFile(int pageNumber) {
                    return externalPageInfo.getPageFile(pageNumber);
                }

                @Override
                public boolean isRootPage(PageInfo page) {
                    return externalPageInfo.isRootPage(this);
                }
            };

            clonedPage.setCurrentPage(i);
            pages.add(clonedPage);
            if (!active)
                break;
        }

        return pages;
    }

    /**
     * With complete set, the subclass's first page file name is resolved against uploadURL into a
     * full address; otherwise the bare file name is returned.
     */
    public String getFirstLinkPage(boolean complete) throws MalformedURLException {
        String page = getFirstPageFileName();
        if (complete)
            page = new UnicodeURL(uploadURL, page).toUnicodeString();
        return page;
    }

    protected abstract String getFirstPageFileName();

    public List<Category> getAllCategories() {
        Partners partners = project.getPartners();
        return project.getRootCategory().getAllSubCategories(partners, null, false);
    }

    /**
     * Returns an empty string when the partner's popularity map has no value for this factor;
     * otherwise the factor's renderer formats the value.
     */
    private <T extends Comparable> String formatRankingFactor(SearchEngineFactorType<T> factorType, Partner partner) {
        IPopularityMap popularityMap = partner.get(Partner.PROPERTY_LINKINFO_POPULARITY_MAP);
        ISearchEngineFactor factor = popularityMap.getFactor(factorType);
        if (factor != null)
            return FactorRendererFactory.formatToStr(factorType, factor.getFactorValue());
        else
            return "";
    }

    public static void setActive(boolean active) {
        LinkPageTag.active = active;
    }

    public static boolean isActive() {
        return active;
    }

    public static boolean isInactive() {
        boolean active = isActive();
        return !active;
    }

    // pass flags its subclasses read: every page in one full pass is the normal path
    private static boolean singlePass;

    public static boolean isSinglePass() {
        return singlePass;
    }

    public static void setSinglePass(boolean singlePass) {
        LinkPageTag.singlePass = singlePass;
    }

    public static boolean isFullPass() {
        return !singlePass;
    }
}
