/*
 * Stores one prospect or partner as a database record in which every property is a typed field.
 * Stored fields hold the link infos, contacts, status, category and tags. Composite fields reach
 * into a nested link info or status, and calculated fields are worked out from other values on
 * each read. The record constructor fills in the nested objects a new partner needs, while the
 * database constructor leaves every value to the stored record. A backlink check stores its
 * outcome through setScanResult, and the scan status, date and found anchor are then read back
 * from that result. The backlink popularity map feeds the calculated link value, and the two
 * placement fields combine into one full placed-on address.
 */
package com.calnobex.linkexchange.data;

import com.calnobex.commons.application.data.ScanResult;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.PopularityMapField;
import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.CalculatedField;
import com.calnobex.commons.data.field.CompositTypeField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.io.searchengine.validator.PartnerValidatorScanResult;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.factors.FactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.IMozAuthorityResult;
import com.calnobex.linkexchange.data.api.IProspect;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

/**
 * A prospect or link partner: its site (link info), the backlink page where it links back, the
 * project link info assigned to it, the last scan of the backlink page, contacts, status, category,
 * tags and the factor values of both pages.
 */
public class Partner extends RecordBean implements IProspect {
    // flags read by obfuscated callers; 0 keeps them on their normal path
    public static int counter;
    public static int partnerCount;
    public static int debugCounter;
    public static int stateFlag;
    public static int flowCounter;
    public static int toggleCounter;

    /**
     * Nested link info of the partner's own site; the public composite fields below read its
     * domain, name, description and banner.
     */
    private static final ModifiableField<Partner, LinkInfo> PROPERTY_LINK_INFO = new ModifiableField<>("linkInfo", Partner.class, LinkInfo.class);
    /**
     * Link info of the backlink page, where the partner links back; its domain field is the
     * backlink page URL.
     */
    private static final ModifiableField<Partner, LinkInfo> PROPERTY_BACKLINK_INFO = new ModifiableField<>("backlinkInfo", Partner.class, LinkInfo.class);
    /**
     * Which project link info the partner is to show. The record constructor does not set it, so a
     * new partner has none until setAssignedLinkInfo is called.
     */
    private static final ModifiableField<Partner, LinkInfo> PROPERTY_ASSIGNED_LINK_INFO = new ModifiableField<>("assignedLinkInfo", Partner.class, LinkInfo.class);
    /**
     * A raw RecordList of contact addresses, which getContactEmails returns typed as strings.
     */
    private static final ModifiableField<Partner, RecordList> PROPERTY_CONTACT_EMAILS = new ModifiableField<>("contactEmails", Partner.class, RecordList.class);
    private static final BooleanValueField<Partner> PROPERTY_BACKLINK_PAGE_LOCKED = new BooleanValueField<>("backlinkPageLocked", Partner.class);
    /**
     * Placement is kept in two parts, a page name and an upload URL, and the two are joined only
     * in getFullPathPlacedOn.
     */
    private static final StringValueField<Partner> PROPERTY_PLACED_ON = new StringValueField<>("placedOn", Partner.class);
    private static final ModifiableField<Partner, UnicodeURL> PROPERTY_PLACED_ON_PATH = new ModifiableField<>("placedOnPath", Partner.class, UnicodeURL.class);

    /**
     * Each composite field reads one subfield of a nested link info, so a table column can show a
     * nested value as if it were the partner's own.
     */
    public static final CompositTypeField<Partner, LinkInfo, UnicodeURL> PROPERTY_KEY_DOMAIN = new CompositTypeField<>(PROPERTY_LINK_INFO, LinkInfo.PROPERTY_KEY_DOMAIN);
    public static final CompositTypeField<Partner, LinkInfo, String> PROPERTY_KEY_NAME = new CompositTypeField<>(PROPERTY_LINK_INFO, LinkInfo.PROPERTY_KEY_NAME);
    public static final CompositTypeField<Partner, LinkInfo, String> PROPERTY_KEY_DESCRIPTION = new CompositTypeField<>(PROPERTY_LINK_INFO, LinkInfo.PROPERTY_KEY_DESCRIPTION);
    public static final CompositTypeField<Partner, LinkInfo, UnicodeURL> PROPERTY_KEY_BANNER = new CompositTypeField<>(PROPERTY_LINK_INFO, LinkInfo.PROPERTY_KEY_BANNER);
    public static final CompositTypeField<Partner, LinkInfo, UnicodeURL> PROPERTY_KEY_BACKLINK_DOMAIN = new CompositTypeField<>(PROPERTY_BACKLINK_INFO, LinkInfo.PROPERTY_KEY_DOMAIN);
    public static final CompositTypeField<Partner, LinkInfo, UnicodeURL> PROPERTY_KEY_ASSIGNED_LINK_INFO_DOMAIN = new CompositTypeField<>(PROPERTY_ASSIGNED_LINK_INFO, LinkInfo.PROPERTY_KEY_DOMAIN);
    public static final CompositTypeField<Partner, LinkInfo, String> PROPERTY_KEY_ASSIGNED_LINK_INFO_NAME = new CompositTypeField<>(PROPERTY_ASSIGNED_LINK_INFO, LinkInfo.PROPERTY_KEY_NAME);
    public static final CompositTypeField<Partner, LinkInfo, String> PROPERTY_KEY_ASSIGNED_LINK_INFO_DESCRIPTION = new CompositTypeField<>(PROPERTY_ASSIGNED_LINK_INFO, LinkInfo.PROPERTY_KEY_DESCRIPTION);
    public static final CompositTypeField<Partner, LinkInfo, UnicodeURL> PROPERTY_KEY_ASSIGNED_LINK_INFO_BANNER = new CompositTypeField<>(PROPERTY_ASSIGNED_LINK_INFO, LinkInfo.PROPERTY_KEY_BANNER);

    public static final StringValueField<Partner> PROPERTY_KEY_CONTACT_NAME = new StringValueField<>("contactName", Partner.class);
    /**
     * The chosen address is stored apart from the contactEmails list, and nothing here checks that
     * it appears in that list.
     */
    public static final StringValueField<Partner> PROPERTY_KEY_CURRENT_EMAIL = new StringValueField<>("currentEmail", Partner.class);
    public static final StringValueField<Partner> PROPERTY_KEY_NOTES = new StringValueField<>("notes", Partner.class);
    public static final BooleanValueField<Partner> PROPERTY_KEY_ENABLED = new BooleanValueField<>("enabled", Partner.class);
    public static final ModifiableField<Partner, Date> PROPERTY_KEY_ENTRANCE_DATE = new ModifiableField<>("entranceDate", Partner.class, Date.class);
    public static final ModifiableField<Partner, Status> PROPERTY_STATUS = new ModifiableField<>("status", Partner.class, Status.class);
    public static final ModifiableField<Partner, Category> PROPERTY_PARENT_CATEGORY = new ModifiableField<>("category", Partner.class, Category.class);
    public static final ModifiableField<Partner, List> TAGS_FIELD = new ModifiableField<>("tags", Partner.class, List.class);

    /**
     * The last scan result. The calculated fields after it read through it on every access instead
     * of keeping copies.
     */
    private static final ModifiableField<Partner, ScanResult> PROPERTY_SCAN_RESULT = new ModifiableField<>("scanResult", Partner.class, ScanResult.class);
    public static final CalculatedField<Partner, ScanStatus> SCAN_RESULT_SCAN_STATUS = calculated("scanStatus", ScanStatus.class, Partner::getScanStatus);
    public static final CalculatedField<Partner, Date> SCAN_RESULT_SCAN_DATE = calculated("scanDate", Date.class, Partner::getVerificationDate);
    public static final CalculatedField<Partner, UnicodeURL> PROPERTY_KEY_FOUND_LINK_INFO_DOMAIN = calculated("foundLinkInfoDomain", UnicodeURL.class, Partner::getFoundAnchorURL);
    public static final CalculatedField<Partner, String> PROPERTY_KEY_FOUND_LINK_INFO_NAME = calculated("foundLinkInfoName", String.class, Partner::getFoundAnchorText);
    /**
     * There are two separate factor maps, one for the partner's site and one for its backlink
     * page.
     */
    public static final PopularityMapField<Partner> PROPERTY_LINKINFO_POPULARITY_MAP = new PopularityMapField<>("linkInfoPopularity", Partner.class);
    public static final PopularityMapField<Partner> PROPERTY_BACKLINK_POPULARITY_MAP = new PopularityMapField<>("backlinkPopularity", Partner.class);
    /**
     * Worked out from the backlink map on each read, so it may be null.
     */
    public static final CalculatedField<Partner, Double> BACKLINK_LINK_VALUE = calculated("linkValue", Double.class, Partner::getUnsafeLinkValue);
    public static final CompositTypeField<Partner, Status, String> STATUS_DESCRIPTION_FIELD = new CompositTypeField<>(PROPERTY_STATUS, Status.PROPERTY_DESCRIPTION);
    public static final CalculatedField<Partner, String> PROPERTY_KEY_FULL_PATH_PLACED_ON = calculated("fullPathPlacedOn", String.class, Partner::getFullPathPlacedOn);

    /**
     * Loads an existing partner; unlike the record constructor, it sets no defaults.
     */
    public Partner(Database database, Identifier id) {
        super(database, id);
    }

    /** A new partner of the list, entered now, with empty link infos and an unchecked scan result. */
    public Partner(Record parent) {
        // Each nested object is made with this partner as its parent. Status, category, assigned
        // link info, notes and the two flags stay unset here.
        super(parent);
        set(PROPERTY_LINK_INFO, new LinkInfo(this));
        set(PROPERTY_BACKLINK_INFO, new LinkInfo(this));
        set(PROPERTY_CONTACT_EMAILS, new RecordList<String>(this));
        set(PROPERTY_SCAN_RESULT, new ScanResult(this));
        set(PROPERTY_LINKINFO_POPULARITY_MAP, new PopularityMap(this));
        set(PROPERTY_BACKLINK_POPULARITY_MAP, new PopularityMap(this));
        set(PROPERTY_KEY_ENTRANCE_DATE, new Date());
        set(TAGS_FIELD, new ArrayList<String>());
    }

    /**
     * Wraps a getter in an anonymous CalculatedField, so the value is worked out from the partner
     * at each read and never stored.
     */
    private static <T> CalculatedField<Partner, T> calculated(String name, Class<T> type, Function<Partner, T> getter) {
        return new CalculatedField<Partner, T>(name, type) {
            @Override
            public T getObject(Partner partner) {
                return getter.apply(partner);
            }
        };
    }

    @Override
    public LinkInfo getLinkInfo() {
        return get(PROPERTY_LINK_INFO);
    }

    /** Whether the URL is on the partner's site (its host, with or without www when ignoreWww). */
    public boolean isPartnerDomain(UnicodeURL url, boolean ignoreWww) {
        // Only hosts are compared, not path, query or scheme; a missing site domain or a null URL
        // gives false.
        UnicodeURL domain = getLinkInfo().getDomain();
        if (domain == null || url == null) {
            return false;
        }
        String partnerHost = domain.getUnicodeHost();
        String urlHost = url.getUnicodeHost();
        // Letter case never matters. With ignoreWww both hosts are first passed through removeWWW;
        // without it they must match as written.
        return ignoreWww ? UnicodeURLUtil.removeWWW(partnerHost).equalsIgnoreCase(UnicodeURLUtil.removeWWW(urlHost)) : partnerHost.equalsIgnoreCase(urlHost);
    }

    @Override
    public LinkInfo getBacklinkInfo() {
        return get(PROPERTY_BACKLINK_INFO);
    }

    public ILinkInfo getIBacklinkInfo() {
        // The same object as getBacklinkInfo, typed as the validator's ILinkInfo.
        return getBacklinkInfo();
    }

    @Override
    public UnicodeURL getBacklinkPage() {
        // The backlink page URL is the domain field of the backlink link info.
        return getBacklinkInfo().getDomain();
    }

    @Override
    public boolean isBacklinkPageLocked() {
        return get(PROPERTY_BACKLINK_PAGE_LOCKED);
    }

    public void setBacklinkPageLocked(boolean locked) {
        set(PROPERTY_BACKLINK_PAGE_LOCKED, locked);
    }

    @Override
    public LinkInfo getAssignedLinkInfo() {
        return get(PROPERTY_ASSIGNED_LINK_INFO);
    }

    public ILinkInfo getAssignedILinkInfo() {
        return getAssignedLinkInfo();
    }

    public void setAssignedLinkInfo(LinkInfo linkInfo) {
        set(PROPERTY_ASSIGNED_LINK_INFO, linkInfo);
    }

    @SuppressWarnings("unchecked")
    @Override
    public long getId() {
        return getIdentifier();
    }

    @Override
    public ScanResult getScanResult() {
        return get(PROPERTY_SCAN_RESULT);
    }

    public void setScanResult(ScanResult scanResult) {
        set(PROPERTY_SCAN_RESULT, scanResult);
    }

    /** Stores the result of a backlink check and returns it as the partner's scan result. */
    public ScanResult setScanResult(PartnerValidatorScanResult result) {
        // Builds a new result owned by this partner from the validator's result and replaces the
        // stored one, so the earlier scan data is not kept. The returned result is the one now
        // stored.
        ScanResult scanResult = new ScanResult(this, result);
        setScanResult(scanResult);
        return scanResult;
    }

    @Override
    public ScanStatus getScanStatus() {
        // Reads through the stored scan result; for a new partner that is the empty one the record
        // constructor stored.
        return getScanResult().getScanStatus();
    }

    public Date getVerificationDate() {
        return getScanResult().getScanDate();
    }

    public ILinkInfo getFoundAnchor() {
        return getScanResult().getLinkInfo();
    }

    @Override
    public UnicodeURL getFoundAnchorURL() {
        // With no found link info the URL is null; getFoundAnchorText below handles the text the
        // same way.
        LinkInfo found = getScanResult().getLinkInfo();
        return found == null ? null : found.getDomain();
    }

    @Override
    public String getFoundAnchorText() {
        LinkInfo found = getScanResult().getLinkInfo();
        return found == null ? null : found.getName();
    }

    @Override
    public PopularityMap getLinkinfoPopularityMap() {
        return get(PROPERTY_LINKINFO_POPULARITY_MAP);
    }

    @Override
    public PopularityMap getBacklinkPopularityMap() {
        return get(PROPERTY_BACKLINK_POPULARITY_MAP);
    }

    /**
     * What a link from the backlink page is worth: the page's authority shared among the links on
     * it; null while either factor is unknown.
     */
    public Double getUnsafeLinkValue() {
        // Both factors come from the backlink page's map, not from the map of the partner's site.
        IMozAuthorityResult authority = factorValue(getBacklinkPopularityMap(), SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE);
        Integer links = factorValue(getBacklinkPopularityMap(), SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE);
        if (authority == null || links == null) {
            return null;
        }
        // Page authority is divided by the link count. For example, authority 40 with 8 links
        // gives 5.0. A count of 0 or below is raised to 1, so authority 40 with 0 links gives 40.0
        // and never divides by zero.
        return authority.getPageAuthority() / Math.max(1, links);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable> T factorValue(PopularityMap map, FactorType<T> type) {
        SearchEngineFactor factor = map == null ? null : map.getFactor(type);
        return factor == null ? null : (T) factor.getFactorValue();
    }

    @SuppressWarnings("unchecked")
    public RecordList<String> getContactEmails() {
        return get(PROPERTY_CONTACT_EMAILS);
    }

    @Override
    public String getContactName() {
        return get(PROPERTY_KEY_CONTACT_NAME);
    }

    public void setContactName(String contactName) {
        set(PROPERTY_KEY_CONTACT_NAME, contactName);
    }

    @Override
    public String getEmail() {
        // The current address is stored separately from the contact e-mail list.
        return get(PROPERTY_KEY_CURRENT_EMAIL);
    }

    public void setEmail(String email) {
        set(PROPERTY_KEY_CURRENT_EMAIL, email);
    }

    public String getNotes() {
        return get(PROPERTY_KEY_NOTES);
    }

    public void setNotes(String notes) {
        set(PROPERTY_KEY_NOTES, notes);
    }

    /** Whether the partner is included in the link directory. */
    public boolean isEnabled() {
        // Category.getPartners, when all is false, keeps only the partners for which this returns
        // true; this also drives the category counts.
        return get(PROPERTY_KEY_ENABLED);
    }

    public void setEnabled(boolean enabled) {
        set(PROPERTY_KEY_ENABLED, enabled);
    }

    @Override
    public Date getEnterDate() {
        // The record constructor sets this to the time the partner is created.
        return get(PROPERTY_KEY_ENTRANCE_DATE);
    }

    public Status getStatus() {
        return get(PROPERTY_STATUS);
    }

    public void setStatus(Status status) {
        set(PROPERTY_STATUS, status);
    }

    public Category getCategory() {
        // Category.getPartners matches partners on this reference, and Category.delete moves
        // partners to a replacement through setCategory.
        return get(PROPERTY_PARENT_CATEGORY);
    }

    public void setCategory(Category category) {
        set(PROPERTY_PARENT_CATEGORY, category);
    }

    /** A copy of the tags: callers change it and set it back. */
    @Override
    @SuppressWarnings("unchecked")
    public List<String> getTags() {
        // A missing list gives a new empty list. Either way the caller gets its own copy, so edits
        // reach the record only through setTags.
        List<String> tags = get(TAGS_FIELD);
        return tags == null ? new ArrayList<>() : new ArrayList<>(tags);
    }

    /**
     * A copy is stored, so later changes to the caller's list are not seen. A null list throws
     * NullPointerException from the ArrayList copy.
     */
    public void setTags(List<String> tags) {
        set(TAGS_FIELD, new ArrayList<>(tags));
    }

    public String getTagsString() {
        // For example, tags seo and blog give "seo, blog", and no tags give an empty string.
        return String.join(", ", getTags());
    }

    /** The link page the partner is placed on, and the address it was uploaded to. */
    public void setPlacedOn(String page) {
        set(PROPERTY_PLACED_ON, page);
    }

    public void setPlacedOnPath(UnicodeURL path) {
        set(PROPERTY_PLACED_ON_PATH, path);
    }

    public String getFullPathPlacedOn() {
        // Both parts are needed; if either is unset the result is null.
        String page = get(PROPERTY_PLACED_ON);
        UnicodeURL path = get(PROPERTY_PLACED_ON_PATH);
        if (page == null || path == null) {
            return null;
        }
        try {
            // The page name is resolved against the upload URL as its context.
            return new UnicodeURL(path, page).toUnicodeString();
        } catch (MalformedURLException e) {
            // If that fails, the URL text and the page name are simply joined with no separator
            // added.
            return path.toUnicodeString() + page;
        }
    }
}
