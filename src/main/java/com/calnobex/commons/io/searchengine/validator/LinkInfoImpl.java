/*
 * Holds a link's target, name, description and banner as plain mutable fields. Whether the link
 * counts as a text link or an image link depends only on whether a banner is set.
 */
package com.calnobex.commons.io.searchengine.validator;

import com.calnobex.commons.util.UnicodeURL;

/** A link given by its values alone (no record), e.g. a link found on a page or any link to a site. */
public class LinkInfoImpl implements ILinkInfo {
    private UnicodeURL domain;
    private String name;
    private String description;
    private UnicodeURL banner;

    /**
     * Name, description and banner stay null, so the link is a text link. BacklinkValidator then
     * accepts any anchor text for it.
     */
    public LinkInfoImpl(UnicodeURL domain) {
        this.domain = domain;
    }

    public LinkInfoImpl(UnicodeURL domain, String name, String description, UnicodeURL banner) {
        this.domain = domain;
        this.name = name;
        this.description = description;
        this.banner = banner;
    }

    @Override
    public UnicodeURL getDomain() {
        return domain;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns this so that setters can be chained.
     */
    public LinkInfoImpl setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public LinkInfoImpl setDescription(String description) {
        this.description = description;
        return this;
    }

    @Override
    public UnicodeURL getBanner() {
        return banner;
    }

    @Override
    public boolean isTextLink() {
        // An image link whose banner is null still reports itself as a text link.
        return banner == null;
    }
}
