/*
 * Stores one link as a record bean. Each getter and setter goes through a static field descriptor:
 * URL fields for the target and the banner, string fields for the anchor text and the description,
 * and a kind field created with TEXT_LINK as its last argument. updateFrom copies another
 * ILinkInfo field by field; the edit dialog uses it to fill its working copy and to write that
 * copy back. isValidName matches anchor text loosely, and toString gives the label that lists
 * show.
 */
package com.calnobex.commons.application.modules.linkinfo.data;

import com.calnobex.commons.application.data.fields.URLValueField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.io.searchengine.validator.AnchorType;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.util.UnicodeURL;

/** A link record: target URL, anchor text (or image alt), description and, for an image link, the banner. */
public class LinkInfo extends RecordBean implements ILinkInfo {
    public static final URLValueField<LinkInfo> PROPERTY_KEY_DOMAIN = new URLValueField<>("domain", LinkInfo.class);
    public static final StringValueField<LinkInfo> PROPERTY_KEY_NAME = new StringValueField<>("name", LinkInfo.class);
    public static final StringValueField<LinkInfo> PROPERTY_KEY_DESCRIPTION = new StringValueField<>("description", LinkInfo.class);
    public static final URLValueField<LinkInfo> PROPERTY_KEY_BANNER = new URLValueField<>("banner", LinkInfo.class);
    public static final ModifiableField<LinkInfo, AnchorType> PROPERTY_KEY_ANCHOR_TYPE =
            new ModifiableField<>("anchorType", LinkInfo.class, AnchorType.class, AnchorType.TEXT_LINK);

    public LinkInfo(Record parent) {
        super(parent);
    }

    public LinkInfo(Database database, Identifier identifier) {
        super(database, identifier);
    }

    @Override
    public UnicodeURL getDomain() {
        return get(PROPERTY_KEY_DOMAIN);
    }

    public void setDomain(UnicodeURL domain) {
        set(PROPERTY_KEY_DOMAIN, domain);
    }

    @Override
    public String getName() {
        return get(PROPERTY_KEY_NAME);
    }

    public void setName(String name) {
        set(PROPERTY_KEY_NAME, name);
    }

    @Override
    public String getDescription() {
        return get(PROPERTY_KEY_DESCRIPTION);
    }

    public void setDescription(String description) {
        set(PROPERTY_KEY_DESCRIPTION, description);
    }

    @Override
    public UnicodeURL getBanner() {
        return get(PROPERTY_KEY_BANNER);
    }

    public void setBanner(UnicodeURL banner) {
        set(PROPERTY_KEY_BANNER, banner);
    }

    public AnchorType getAnchorType() {
        return get(PROPERTY_KEY_ANCHOR_TYPE);
    }

    public void setAnchorType(AnchorType type) {
        set(PROPERTY_KEY_ANCHOR_TYPE, type);
    }

    @Override
    public boolean isTextLink() {
        // Any kind other than IMAGE_LINK, null included, counts as a text link.
        return getAnchorType() != AnchorType.IMAGE_LINK;
    }

    /** Whether the anchor text (or alt) is the given one, case and outer blanks aside. */
    public boolean isValidName(String name) {
        String own = getName();
        // Example: an own name of " Shoes " and a given "shoes" match; a null on either side never
        // matches.
        return own != null && name != null && own.trim().equalsIgnoreCase(name.trim());
    }

    public boolean isValideName(String name) {
        return isValidName(name);
    }

    /** Takes over the other link's URL, texts, banner and kind. */
    public void updateFrom(ILinkInfo other) {
        if (other == null) {
            return;
        }
        setDomain(other.getDomain());
        setName(other.getName());
        setDescription(other.getDescription());
        setBanner(other.getBanner());
        // The other link offers only a boolean, so the kind is rebuilt from isTextLink. A null
        // kind on the other side therefore arrives here as TEXT_LINK.
        setAnchorType(other.isTextLink() ? AnchorType.TEXT_LINK : AnchorType.IMAGE_LINK);
    }

    @Override
    public String toString() {
        // Lists show the anchor text, or the URL when no text is set; with neither set, the label
        // is the string "null".
        return getName() != null ? getName() : String.valueOf(getDomain());
    }
}
